/*
 * A FileProvider subclass with no members, so all of its behavior is inherited.
 */
package com.solmetec.mkz.common.utils;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {

}
