/*
 * Activity that only runs the base toolbar activity's creation, adding no behaviour of its own.
 */
package com.solmetec.mkz.business.main.signin;

import android.os.Bundle;

import com.solmetec.library.base.activity.BaseToolBarActivity;

public class SignRuleActivity extends BaseToolBarActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
