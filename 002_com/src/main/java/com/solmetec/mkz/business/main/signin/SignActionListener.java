/*
 * Callback interface that hands a single action name string to its implementer.
 */
package com.solmetec.mkz.business.main.signin;

public interface SignActionListener {
	void onAction(String actionName);
}
