/*
 * FreeMarker ModelFactory that wraps each object in a PyObjectModel. It casts obj to PyObject and
 * the wrapper to TemplateObjectWrapper, so other types throw ClassCastException.
 */
package com.umeng.app.pro;

import org.python.core.PyObject;

import freemarker.ext.util.ModelFactory;
import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateModel;

final class PyObjectModelFactory implements ModelFactory {
	@Override
	public TemplateModel create(Object obj, ObjectWrapper tow) {
		return new PyObjectModel((PyObject) obj, (TemplateObjectWrapper) tow);
	}
}
