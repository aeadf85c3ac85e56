/*
 * Holds a splash advert's timing, display, logo, skip and action settings as Strings, plus a list
 * of AdContent items. Numeric getters convert the String fields through ParseUtils with 0 as the
 * default, so callers get long or int values instead of raw text. The nested AdContent describes
 * one piece of content with its own action and a download flag.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 开屏
 */
@Keep
public class StartAdvert implements Serializable {

	private String id;
	private String is_skip;
	private String skip_title;
	private String type;
	private List<AdContent> content;
	private String start_time;
	private String show_count;
	private String update_time;
	private String end_time;
	private String create_time;
	private String title;
	private String show_time;
	private String logo_url;
	private String is_show_logo;
	private String status;
	private String action_url;

	/**
	 * 获取点击动作Url
	 *
	 * @return
	 */
	public String getAction_url() {
		return action_url;
	}

	public List<AdContent> getContent() {
		return content;
	}

	public long getCreateTime() {
		// Passes 0L as the default to ParseUtils.parseLong; the start and end times use the same
		// pattern.
		return ParseUtils.parseLong(create_time, 0L);
	}

	/**
	 * 结束时间
	 *
	 * @return
	 */
	public long getEndTime() {
		return ParseUtils.parseLong(end_time, 0L);
	}

	public String getId() {
		return id;
	}

	public String getIsShowLogo() {
		return is_show_logo;
	}

	public String getLogoUrl() {
		return logo_url;
	}

	/**
	 * 展示次数
	 *
	 * @return
	 */
	public int getShowCount() {
		return ParseUtils.parseIntOrDefault(show_count, 0);
	}

	public int getShowTime() {
		return ParseUtils.parseIntOrDefault(show_time, 0);
	}

	public String getSkipTitle() {
		return skip_title;
	}

	/**
	 * 开始时间
	 *
	 * @return
	 */
	public long getStartTime() {
		return ParseUtils.parseLong(start_time, 0L);
	}

	/**
	 * 标题
	 *
	 * @return
	 */
	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUpdateTime() {
		// Replaces a null or empty update_time with "" and stores it, so the first call may change
		// the field and the method never returns null.
		if (TextUtils.isEmpty(update_time)) {
			update_time = "";
		}
		return update_time;
	}

	/**
	 * @return is_skip 是否为 "1"
	 */
	public boolean isSkip() {
		// Any value other than exactly "1", including null, reads as false.
		return "1".equals(is_skip);
	}

	public void setUpdateTime(String update_time) {
		this.update_time = update_time;
	}

	@Keep
	public static class AdContent implements Serializable {
		private String type;
		private String url;
		private String action_url;

		private String action_type;

		public String getActionType() {
			return action_type;
		}

		/**
		 * 获取点击动作Url
		 *
		 * @return
		 */
		public String getActionUrl() {
			return action_url;
		}

		public String getType() {
			return type;
		}

		/**
		 * 获取广告Url
		 *
		 * @return
		 */
		public String getUrl() {
			return url;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * Public flag, false by default; it is not transient, so it is included when the object is
		 * serialized.
		 */
		public boolean isDownLoadSuccess;
	}
}
