package com.umeng.app.pro;

import org.jaxen.UnresolvableException;
import org.jaxen.VariableContext;

/**
 * Holds no variables; every lookup is reported as unresolvable.
 */
final class EmptyVariableContext
	implements VariableContext
{
	public Object getVariableValue(String namespaceURI, String prefix, String localName)
		throws UnresolvableException
	{
		throw new UnresolvableException("Variable " + localName);
	}
}
