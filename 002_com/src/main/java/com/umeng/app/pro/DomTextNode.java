/*
 * Wraps a DOM character-data node as a FreeMarker scalar: the name is "@comment" for Comment nodes
 * and "@text" otherwise, and the value is the node's data.
 */
package com.umeng.app.pro;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;

import freemarker.template.TemplateScalarModel;

class DomTextNode extends DomNodeBase implements TemplateScalarModel {
	public DomTextNode(CharacterData n) {
		super(n);
	}

	@Override
	public String getNodeName() {
		return node instanceof Comment ? "@comment" : "@text";
	}

	@Override
	public String getAsString() {
		return ((CharacterData) node).getData();
	}

	@Override
	public boolean isEmpty() {
		return true;
	}
}
