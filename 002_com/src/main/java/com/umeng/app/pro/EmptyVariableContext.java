package com.umeng.app.pro;

import org.jaxen.VariableContext;

/**
 * Declares no members of its own; it only supplies the VariableContext type.
 */
final class EmptyVariableContext
	implements VariableContext
{
}
