/*
 * Empty class with no fields or methods of its own.
 */
package com.solmetec.mkz.bean;

public class ChangeInfoBean {
}
