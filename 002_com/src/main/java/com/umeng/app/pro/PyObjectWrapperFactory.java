/*
 * FreeMarker model factory that wraps a Jython PyObject in a PyObjectTemplateModel. The object
 * must be a PyObject and the wrapper a TemplateObjectWrapper, or the casts throw
 * ClassCastException.
 */
package com.umeng.app.pro;

import freemarker.ext.util.ModelFactory;
import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateModel;

import org.python.core.PyObject;

final class PyObjectWrapperFactory implements ModelFactory {

    @Override
    public TemplateModel create(Object object, ObjectWrapper wrapper) {
        return new PyObjectTemplateModel((PyObject) object, (TemplateObjectWrapper) wrapper);
    }

}
