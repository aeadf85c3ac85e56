/*
 * FreeMarker model factory that wraps each object in a PyNumberModel; the object must be a
 * PyObject and the wrapper a TemplateObjectWrapper, or the casts throw ClassCastException.
 */
package com.umeng.app.pro;

import freemarker.ext.util.ModelFactory;
import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateModel;

import org.python.core.PyObject;

final class PyObjectWrapperAdapter implements ModelFactory {
  @Override
  public TemplateModel create(final Object obj, final ObjectWrapper wrapper) {
    return new PyNumberModel((PyObject)obj, (TemplateObjectWrapper)wrapper);
  }
}
