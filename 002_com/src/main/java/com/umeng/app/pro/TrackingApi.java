package com.umeng.app.pro;

import com.solmetec.library.base.bean.BaseResult;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 保存日志数据的接口
 */
public interface TrackingApi {

    /**
     * 用户注册
     */
    @POST("bj/user/register")
    @FormUrlEncoded
    rx.Observable<BaseResult> userRegister(@FieldMap Map<String, Object> fields);

    /**
     * 用户登录
     */
    @POST("bj/user/login")
    @FormUrlEncoded
    rx.Observable<BaseResult> userLogin(@FieldMap Map<String, Object> fields);

    /**
     * 漫画阅读记录
     */
    @POST("bj/comic/read")
    @FormUrlEncoded
    rx.Observable<BaseResult> comicRead(@FieldMap Map<String, Object> fields);

    /**
     * 漫画搜索
     */
    @POST("bj/comic/search/")
    @FormUrlEncoded
    rx.Observable<BaseResult> searchComic(@FieldMap Map<String, Object> fields);

    /**
     * 切换到前台
     */
    @POST("bj/become/active/")
    @FormUrlEncoded
    rx.Observable<BaseResult> becomeActive(@FieldMap Map<String, Object> fields);

    /**
     * 切换到后台
     */
    @POST("bj/enter/background/")
    @FormUrlEncoded
    rx.Observable<BaseResult> enterBackground(@FieldMap Map<String, Object> fields);

    /**
     * 广告信息
     */
    @POST("bj/adverment/info/")
    @FormUrlEncoded
    rx.Observable<BaseResult> advertInfo(@FieldMap Map<String, Object> fields);

    /**
     * 页面相应
     */
    @POST("bj/app/view/screen/")
    @FormUrlEncoded
    rx.Observable<BaseResult> appViewScreen(@FieldMap Map<String, Object> fields);

    /**
     * 曝光接口日志上传
     */
    @FormUrlEncoded
    @POST("bj/section/exposure/")
    rx.Observable<BaseResult> sectionExposure(@FieldMap Map<String, Object> map);

    /**
     * 曝光漫画日志上传
     */
    @FormUrlEncoded
    @POST("bj/comic/exposure/")
    rx.Observable<BaseResult> comicExposure(@FieldMap Map<String, Object> map);

    /**
     * 曝光轮播图日志上传
     */
    @FormUrlEncoded
    @POST("bj/picture/exposure/")
    rx.Observable<BaseResult> pictureExposure(@FieldMap Map<String, Object> map);

    /**
     * 曝光焦点图日志上传
     */
    @FormUrlEncoded
    @POST("bj/focus/exposure/")
    rx.Observable<BaseResult> focusExposure(@FieldMap Map<String, Object> map);

    /**
     * 曝光故事日志上传
     */
    @FormUrlEncoded
    @POST("bj/story/exposure/")
    rx.Observable<BaseResult> storyExposure(@FieldMap Map<String, Object> map);

    /**
     * 点击自定义接口日志上传
     */
    @FormUrlEncoded
    @POST("bj/section/click/")
    rx.Observable<BaseResult> sectionClick(@FieldMap Map<String, Object> map);

    /**
     * 点击漫画日志上传
     */
    @FormUrlEncoded
    @POST("bj/comic/click/")
    rx.Observable<BaseResult> comicClick(@FieldMap Map<String, Object> map);

    /**
     * 点击轮播图日志上传
     */
    @FormUrlEncoded
    @POST("bj/picture/click/")
    rx.Observable<BaseResult> pictureClick(@FieldMap Map<String, Object> map);

    /**
     * 点击焦点图日志上传
     */
    @FormUrlEncoded
    @POST("bj/focus/click/")
    rx.Observable<BaseResult> focusClick(@FieldMap Map<String, Object> map);

    /**
     * 点击故事日志上传
     */
    @FormUrlEncoded
    @POST("bj/story/click/")
    rx.Observable<BaseResult> storyClick(@FieldMap Map<String, Object> map);

    /**
     * 章节点击
     */
    @FormUrlEncoded
    @POST("bj/chapter/read/")
    rx.Observable<BaseResult> readChapter(@FieldMap Map<String, Object> map);
}
