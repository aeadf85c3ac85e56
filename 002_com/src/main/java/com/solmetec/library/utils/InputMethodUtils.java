/*
 * Uses reflection to set to null up to four private View fields of the system InputMethodManager,
 * for fields whose view was created with the given context. A null context or a missing manager
 * makes the call a no-op.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtils {
    public InputMethodUtils() {
    }

    // Clears the input method manager's references to views of the given context
    public static void fixInputMethodLeak(Context context) {
        if(context != null) {
            String serviceName = "input_method";
            Object service = context.getSystemService(serviceName);
            InputMethodManager manager = (InputMethodManager)service;
            if(manager != null) {
                // Each name is looked up separately. If a field is missing or inaccessible, the
                // exception is caught and printed, and the loop moves on to the next name.
                String[] fieldNames = new String[]{"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};

                for(String fieldName : fieldNames) {
                    try {
                        Field field = manager.getClass().getDeclaredField(fieldName);
                        boolean accessible = field.isAccessible();
                        if(!accessible) {
                            field.setAccessible(true);
                        }

                        Object value = field.get(manager);
                        // Null values and non-View values are left untouched.
                        if(value != null && value instanceof View) {
                            View view = (View)value;
                            Context viewContext = view.getContext();
                            // The first field that holds a view from another context ends the
                            // whole method, so the names after it are not checked.
                            if(viewContext != context) {
                                return;
                            }

                            field.set(manager, null);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
