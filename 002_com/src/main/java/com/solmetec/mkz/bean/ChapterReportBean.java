/*
 * Builds one chapter-read event record, filled from user and device statics at construction.
 */
package com.solmetec.mkz.bean;

import android.os.Build;
import android.text.TextUtils;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

public class ChapterReportBean {
    private String uid;
    private String device_id;
    private String channel;
    private String os;
    private String os_version;
    private String app_version;
    private String access_session_id;
    private String comic_id;
    private String event_id;
    private String screen_id;
    private String ts;
    private String event_name;
    private String comic_name;
    private String read_type;
    private String screen_name;
    private String is_paid_content;//	string	是否付费阅读内容
    private String read_duration;//	string	在此停留时长
    private String min_chapter_page;//	图文漫最小页码
    private String max_chapter_page;//	图文漫最大页码
    private String start_chapter_page;//	本次浏览到达的第一页
    private String end_chapter_page;//	本次浏览到达的最后一页
    private String chapter_pages_num;//	      本漫画总页码
    private String chapter_id;
    private String chapter_name;
    private String start_ts ;
    private String chapter_start_ts;

    public ChapterReportBean(String comic_id, String comic_name,String read_type,String screen_name) {
        // The uid falls back in order: user id, then nickname, then "0" when both are empty.
        if(TextUtils.isEmpty(UserManager.userId)){
            if(StringUtils2.isNotEmpty(UserManager.nickname)){
                this.uid = UserManager.nickname;
            }else{
                this.uid = "0";
            }
        }else{
            this.uid = UserManager.userId;
        }
        // Each of these fields takes whatever DeviceInfo static is assigned to it here, and there
        // are no setters to change it later.
        this.device_id = DeviceInfo.channel;
        this.channel = DeviceInfo.appKey;
        this.os = "android";
        // The OS version is the SDK level as text, for example "30".
        this.os_version = String.valueOf(Build.VERSION.SDK_INT);
        this.app_version = DeviceInfo.osVersion;
        this.access_session_id = DeviceInfo.versionName;
        this.comic_id = comic_id;
        this.comic_name = comic_name;
        this.read_type = read_type;
        this.screen_name = screen_name;
        // Every instance carries event id "54" and name "app_chapter_read". Fields not set in the
        // constructor, such as the page, duration and timestamp fields, stay null.
        this.event_id = "54";
        this.event_name = "app_chapter_read";
    }
}
