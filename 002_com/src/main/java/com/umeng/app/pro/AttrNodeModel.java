/*
 * Wraps a DOM attribute as a template scalar whose string value is the attribute value. Attributes
 * without a namespace keep their plain node name as the qualified name. Namespaced ones get a
 * prefix from the current Environment joined to the local name with a colon.
 */
package com.umeng.app.pro;

import freemarker.core.Environment;
import freemarker.template.TemplateScalarModel;

import org.w3c.dom.Attr;

class AttrNodeModel extends DomNodeBase implements TemplateScalarModel {

    public AttrNodeModel(Attr node) {
        super(node);
    }

    @Override
    String getQualifiedName() {
        String nsUri = node.getNamespaceURI();
        if (nsUri == null || nsUri.equals("")) {
            return node.getNodeName();
        }
        Environment env = Environment.g();
        String prefix;
        if (nsUri.equals(env.c())) {
            prefix = "D";
        } else {
            prefix = env.c(nsUri);
        }
        if (prefix == null) {
            // A namespace with no known prefix yields null rather than an unprefixed name.
            return null;
        }
        return new StringBuffer().append(prefix).append(":").append(node.getLocalName()).toString();
    }

    @Override
    public String getAsString() {
        return ((Attr) node).getValue();
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public String getLocalName() {
        String s = node.getLocalName();
        // Falls back to the node name when the local name is null or empty, as happens for DOM
        // nodes created without namespace support.
        return ((s != null) && !s.equals("")) ? s : node.getNodeName();
    }

}
