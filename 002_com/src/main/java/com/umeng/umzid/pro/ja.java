/*
 * Plain holder of strings written through setters whose parameters are named logo, title, image
 * and link. Each getter returns the field its same-named setter writes, and e() returns the same
 * field as d().
 */
package com.umeng.umzid.pro;

public class ja {
	private String a;

	private String b;

	private String c;

	private String d;

	private String e;

	public String a() {
		return c;
	}

	public void a(String logo) {
		this.c = logo;
	}

	public String b() {
		return a;
	}

	public void b(String title) {
		this.a = title;
	}

	public String c() {
		return d;
	}

	public void c(String image) {
		this.d = image;
	}

	public String d() {
		return e;
	}

	public void d(String link) {
		this.e = link;
	}

	public String e() {
		return e;
	}

}
