/*
 * Holds one page-click tracking record and is kept from code shrinking by @Keep. Its nine String
 * fields all start as "", so a getter returns "" rather than null until a setter stores something
 * else. Setters copy the argument in unchanged, with no validation, and no field depends on
 * another.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * 用户行为埋点, 页面点击模型
 */
@Keep
public class RecordClickBean {

	/**
	 * 具体模块
	 */
	private String module 		= "";

	/**
	 * 首选页面
	 */
	private String page 		= "";

	/**
	 * 点击内容
	 */
	private String click_content = "";

	/**
	 * 次选页面
	 */
	private String secondary_page = "";

	/**
	 * 所属分类
	 */
	private String category = "";

	/**
	 * 分类标签
	 */
	private String category_location = "";

	/**
	 * 所属Id
	 */
	private String main_id 		= "";

	/**
	 * 所属类型
	 */
	private String main_type 	= "";

	/**
	 * 观看章节
	 */
	private String chapter_id   = "";

    /**
     * 获取 分类
     * @return
     */
	public String getCategory() {
        // Like every getter here, this returns the stored value directly, which is "" until
        // setCategory is called.
        return category;
    }

    /**
     * 分类标签
     * @return
     */
    public String getCategory_location() {
        return category_location;
    }

    /**
	 * 观看章节
	 *
	 * @return
	 */
	public String getChapter_id() {
		return chapter_id;
	}

	public String getClick_content() {
		return click_content;
	}

	public String getMain_id() {
		return main_id;
	}

	public String getMain_type() {
		return main_type;
	}

	public String getModule() {
		return module;
	}

	public String getPage() {
		return page;
	}

	public String getSecondary_page() {
		return secondary_page;
	}

    /**
     * 分类
     * @param category
     */
    public void setCategory(String category) {
        // A null argument is stored as is and replaces the "" default, so later getCategory calls
        // return null.
        this.category = category;
    }

    /**
     * 分类标签
     * @param category_location
     */
    public void setCategory_location(String category_location) {
        this.category_location = category_location;
    }

    /**
	 * 观看章节
	 *
	 * @param chapter_id
	 */
	public void setChapter_id(String chapter_id) {
		// The chapter id is kept as a String, so converting it to a number is left to the caller.
		this.chapter_id = chapter_id;
	}


	public void setClick_content(String click_content) {
		this.click_content = click_content;
	}

	public void setMain_id(String main_id) {
		this.main_id = main_id;
	}

	public void setMain_type(String main_type) {
		this.main_type = main_type;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setSecondary_page(String secondary_page) {
		this.secondary_page = secondary_page;
	}
}
