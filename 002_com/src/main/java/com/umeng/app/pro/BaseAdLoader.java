/*
 * Base for ad loaders: it holds the AdContext and AdConfig of one request and sends every error to
 * the context's onLoadError. reportUnsupportedType raises error -10001, naming the ad type and ad
 * source.
 */
package com.umeng.app.pro;

public class BaseAdLoader {

    public AdConfig adRequest;
    public AdContext adContext;
    protected PermissionRequester config;

    public BaseAdLoader(AdContext adContext, AdConfig adRequest) {
        this.adContext = adContext;
        this.adRequest = adRequest;
        // This read requires a non-null adContext at construction.
        this.config = adContext.permissionRequester;
    }

    public void reportError(ApiError error){
        this.adContext.onLoadError(error,adRequest,true);
    }


    public void reportUnsupportedType(){
        reportError(new ApiError(-10001,"不支持的广告类型,请检查广告ID和接口是否一致: adType="+adContext.adType.getValue()+" adSource="+adRequest.getAdSource()));
    }
}
