/*
 * Turns objects into template models: DomNodeBase values pass through, and anything else is cast
 * to a DOM Node and wrapped.
 */
package com.umeng.app.pro;

import org.w3c.dom.Node;

final class NodeWrapper implements freemarker.template.m {
    @Override
    public freemarker.template.g0 a(Object node) {
        if (node instanceof DomNodeBase) {
            return (DomNodeBase) node;
        }
        return DomNodeBase.wrap((Node) node);
    }
}
