/*
 * Presents a DOM processing instruction to templates, putting its target in the node name and
 * using its data as the string value. isEmpty always returns true.
 */
package com.umeng.app.pro;

import org.w3c.dom.ProcessingInstruction;

/**
 * Wraps a {@link ProcessingInstruction} into a template node model.
 */
class ProcessingInstructionModel extends DomNodeBase implements freemarker.template.m0 {

    public ProcessingInstructionModel(ProcessingInstruction pi) {
        super(pi);
    }

    @Override
    public String getNodeName() {
        // A target of "xml-stylesheet" yields "@pi$xml-stylesheet".
        return  new StringBuffer().append("@pi$").append( ((ProcessingInstruction)node).getTarget()).toString();
    }

    @Override
    public String getAsString() {
        return ((ProcessingInstruction)node).getData();
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
    
}
