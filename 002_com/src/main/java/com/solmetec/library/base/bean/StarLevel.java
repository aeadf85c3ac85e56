/*
 * Serializable pairing of an int level with a description, compared and hashed by level alone.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class StarLevel implements Serializable {

	private int level;
	private String des;

	/**
	 * Leaves level at 0 and des null.
	 */
	public StarLevel() {
	}

	public StarLevel(int level, String des) {
		this.level = level;
		this.des = des;
	}


	public String getDes() {
		return des;
	}

	public int getLevel() {
		return level;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (obj.getClass() != StarLevel.class) {
			return false;
		}
		StarLevel data = (StarLevel) obj;
		if (level == data.level) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The level itself is the hash, so two StarLevels with level 3 collide and are equal
		// whatever their des.
		return level;
	}
}
