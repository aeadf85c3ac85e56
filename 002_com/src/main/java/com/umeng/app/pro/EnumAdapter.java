/*
 * Converts enum constants to their names and back. deserialize needs the enum's Class as the type
 * and throws IllegalArgumentException when no constant has that name.
 */
package com.umeng.app.pro;

import java.lang.reflect.Type;

public final class EnumAdapter implements ConverterIn, ConverterOut {

	@Override
	public final Object serialize(Object instantiated) {
		return ((Enum<?>) instantiated).name();
	}

	@Override
	public final Object deserialize(Object source, Type type) {
		@SuppressWarnings({ "rawtypes" })
		final Class<Enum> sourceType = (Class<Enum>) type;
		return Enum.valueOf(sourceType, source.toString());
	}

	@Override
	public final boolean supports(Class<?> type) {
		return Enum.class.isAssignableFrom(type);
	}

}
