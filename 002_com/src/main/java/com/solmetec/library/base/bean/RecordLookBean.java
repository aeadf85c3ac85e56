/*
 * Holds page-view tracking data together with share details, kept from shrinking by @Keep. Two
 * public boolean flags and a public page class name sit beside private String fields that are
 * reached through getters and setters. Every field has a default of false or "", so no getter
 * returns null unless a setter was passed null. Times, page numbers and ids are all Strings, so
 * nothing here parses or checks them.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

/**
 * 页面观看模型
 *
 * 分享模型
 */
@Keep
public class RecordLookBean {

	/**
	 * This is a public mutable flag with no accessor and a default of false; callers read and
	 * write the field directly.
	 */
	public boolean isRecordLookEvent = false;

	public boolean isRecordBjLookEvent = false;

	/**
	 * Defaults to "" and, like the two flags, is read and written directly rather than through
	 * methods.
	 */
	public String pageClassName = "";

	/**
	 * 具体模块
	 */
	private String module 		= "";

	/**
	 * 首选页面
	 */
	private String page 		= "";

	/**
	 * 次选页面
	 */
	private String secondary_page = "";

	/**
	 * 所属Id
	 */
	private String main_id 		= "";

	/**
	 * 所属类型
	 */
	private String main_type 	= "";

	private String chapter_id   = "";

	/**
	 * The page number is kept as text with "" as its default, so it is never null unless it is set
	 * to null.
	 */
	private String chapterPageNumber="";

	private String comicTitle="";

	/**
	 * 开始时间
	 */
	private String start_time = "";

	/**
	 * 结束时间
	 */
	private String end_time = "";

	/**
	 * 分享url
	 */
	private String url = "";

	/**
	 * 点击复制的条目标题
	 */
	private String url_title = "";

	/**
	 * 是否永久偏好
	 */
	private String  is_shift = "";

	/**
	 * 微信好友，微信朋友圈，微博，QQ好友，QQ空间（跟友盟统计保持一至）
	 */
	private String from_type = "";

	/**
	 * 点击复制
	 */
	private String from_link = "";

	public String getChapterPageNumber() {
		return chapterPageNumber;
	}

	public String getChapter_id() {
		return chapter_id;
	}

	public String getComicTitle() {
		return comicTitle;
	}

	/**
	 * end_time and start_time are stored independently, and no check keeps the end after the
	 * start.
	 */
	public String getEnd_time() {
		return end_time;
	}

	public String getFrom_link() {
		return from_link;
	}

	public String getFrom_type() {
		return from_type;
	}

	public String getIs_shift() {
		return is_shift;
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

	public String getStart_time() {
		return start_time;
	}

	public String getUrl() {
		return url;
	}

	public String getUrl_title() {
		return url_title;
	}

	public void setChapterPageNumber(String chapterPageNumber) {
		this.chapterPageNumber = chapterPageNumber;
	}

	public void setChapter_id(String chapter_id) {
		this.chapter_id = chapter_id;
	}

	public void setComicTitle(String comicTitle) {
		this.comicTitle = comicTitle;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setFrom_link(String from_link) {
		this.from_link = from_link;
	}

	public void setFrom_type(String from_type) {
		this.from_type = from_type;
	}

	public void setIs_shift(String is_shift) {
		this.is_shift = is_shift;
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

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUrl_title(String url_title) {
		this.url_title = url_title;
	}
}
