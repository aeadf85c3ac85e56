/*
 * A namespace context with no bindings. Only the empty prefix resolves, to the empty URI; any
 * other prefix yields null, and a null prefix throws IllegalArgumentException.
 */
package com.umeng.app.pro;

import org.jaxen.NamespaceContext;

final class EmptyNamespaceContext implements NamespaceContext {

    EmptyNamespaceContext() {
    }

    @Override
    public String translateNamespacePrefixToUri(String s) {
        if (null == s) {
            throw new IllegalArgumentException("null prefix");
        } else if ("".equals(s)) {
            return "";
        } else {
            return null;
        }
    }

}
