/*
 * Abstract base for Task implementations that adds no members of its own.
 */
package com.umeng.app.pro;

public abstract class BaseTaskWrapper implements Task {
}
