/*
 * Freemarker model factory that wraps a Jython PyObject in a PyObjectModel2; both casts throw
 * ClassCastException for other types.
 */
package com.umeng.app.pro;

import freemarker.ext.util.ModelFactory;
import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateModel;

import org.python.core.PyObject;

final class PyObjectWrapper implements ModelFactory {
   @Override
   public TemplateModel create(Object obj, ObjectWrapper wrapper) {
      return new PyObjectModel2((PyObject)obj, (TemplateObjectWrapper)wrapper);
   }
}
