package com.umeng.app.pro;

import java.security.PrivilegedAction;

/**
 * Reads one system property as a PrivilegedAction. The result is a String, or null when the
 * property is unset.
 */
final class SystemPropertyAction
	implements PrivilegedAction
{
	/**
	 * System property name
	 */
	private final String propertyName;

	/**
	 * Creates a new system property access action
	 *
	 * @param propertyName system property name
	 */
	SystemPropertyAction(String propertyName)
	{
		this.propertyName = propertyName;
	}

	/**
	 * <p>
	 * Performs the System.getProperty operation, with null as the default
	 * value when the property is not defined.
	 * </p>
	 *
	 * @return an object representing the result of the requested system property
	 *         access
	 */
	public Object run()
	{
		// The null default makes an unset property yield null rather than an empty string.
		return System.getProperty(this.propertyName, null);
	}
}
