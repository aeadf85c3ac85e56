/*
 * Converts in both directions by returning the value unchanged and ignoring any target type.
 * Whether a class is supported is left entirely to TypeChecker.
 */
package com.umeng.app.pro;

import java.lang.reflect.Type;

public final class IdentityConverter implements ConverterIn, ConverterOut {

	@Override
	public final Object identity( Object value ) {
		return value;
	}

	@Override
	public final boolean supportsType( Class<?> clazz ) {
		return TypeChecker.isSupported( clazz );
	}

	@Override
	public final Object identityWithType( Object value, Type type ) {
		return value;
	}
}
