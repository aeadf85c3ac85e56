/*
 * Plain holder for one color option: an id, a title, a value and three support fields, each a
 * String with its own getter and setter.
 */
package com.solmetec.library.base.bean;

public class TalkColorBean {

	/**
	 * No field has an initializer, so every getter returns null until its setter runs. The three
	 * support fields are Strings rather than booleans.
	 */
	private String color_id;
	private String support_baron;
	private String support_ordinary;
	private String support_viscount;
	private String title;
	private String value;

	public String getColor_id() {
		return color_id;
	}

	public void setColor_id(String color_id) {
		this.color_id = color_id;
	}

	public String getSupport_baron() {
		return support_baron;
	}

	public void setSupport_baron(String support_baron) {
		this.support_baron = support_baron;
	}

	public String getSupport_ordinary() {
		return support_ordinary;
	}

	public void setSupport_ordinary(String support_ordinary) {
		this.support_ordinary = support_ordinary;
	}

	public String getSupport_viscount() {
		return support_viscount;
	}

	public void setSupport_viscount(String support_viscount) {
		this.support_viscount = support_viscount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
