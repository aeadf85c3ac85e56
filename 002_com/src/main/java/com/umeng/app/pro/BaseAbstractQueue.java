/*
 * Abstract queue base that joins java.util.AbstractQueue with the MessagePassingQueue interface.
 */
package com.umeng.app.pro;

import java.util.AbstractQueue;

abstract class BaseAbstractQueue<E> extends AbstractQueue<E> implements MessagePassingQueue<E> {
}
