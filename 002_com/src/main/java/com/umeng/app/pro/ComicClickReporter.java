package com.umeng.app.pro;

import android.text.TextUtils;
import android.view.View;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.UmengClickBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.library.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ComicClickReporter {
    static ComicClickReporter instance;

    /**
     * Keyed by copyDes, the comic id, and filled by cacheComic when a comic's detail loads. A key
     * with no cached comic makes reportClick return without reporting.
     */
    private Map<String, ComicBean> comicCache = new HashMap<>();

    public ComicClickReporter(){
        System.out.print("UmendComicDetailPage");
    }

    /**
     * Creates the shared instance lazily. The constructor prints a marker string to standard
     * output each time it runs.
     */
    public static ComicClickReporter getInstance() {
        if (instance == null) {
            synchronized (ComicClickReporter.class) {
                instance = new ComicClickReporter();
            }
        }
        return instance;
    }

    public void cacheComic(ComicBean comicBean) {
        comicCache.put(comicBean.getComicId(), comicBean);
    }

    //把当前页面的pageId提前传进来
    public void reportClick(String copyDes, View view, String elementText, final Class pageClass) {
        final ComicBean bean = comicCache.get(copyDes);
        if (bean == null) {
            return;
        }
        //bean存在，需要匹配当前点击的是什么，判断是合乎逻辑的一级点击
        if (isReportableElement(elementText)) {
            LogUtils.debug("当前点是 = " + (TextUtils.isEmpty(elementText) ? "" : elementText));
            UmengClickBean clickBean = new UmengClickBean();
            clickBean.setLogin_type("");
            // The page id is the fully qualified name of pageClass.
            clickBean.setCurrent_page_id(pageClass.getName());

            clickBean.setComic_id(bean.getComicId());
            clickBean.setComic_name(bean.getComicName());
            clickBean.setCopyright_type(copyrightTypeName(bean.getCopyright()));
            clickBean.setUploader_Uname(bean.getAuthorName());
            clickBean.setElement_text(elementText);
            clickBean.setEventId(UmengClickBean.EVENT_COMIC_DETAIL_CLICK);
            FormatUtils.postEvent(44, clickBean);
        }
    }

    /**
     * The like and comment elements ("点赞", "评论", "发表评论") count only when the current look page id
     * from BaseApplication is the comic detail activity or the login activity. Any other text
     * returns true. A null element throws NullPointerException from the String switch.
     */
    public boolean isReportableElement(String element) {
        switch (element) {
            case "点赞":
            case "评论":
            case "发表评论":
                UmengLookBean bean = BaseApplication.getLookBean();
                return "com.solmetec.mkz.business.detail.ComicDetailActivity".equals(bean.getCurrent_page_id())
                        || "com.solmetec.mkz.business.user.LoginActivity".equals(bean.getCurrent_page_id());
            default:
                return true;
        }
    }

    public static void reportDetailClick(String pageId, View view, String elementText,
                                         String comicId, String comicName, String copyright, String uploader) {
        UmengClickBean clickBean = new UmengClickBean();
        clickBean.setLogin_type("");
        clickBean.setCurrent_page_id(pageId);

        clickBean.setComic_id(comicId);
        clickBean.setComic_name(comicName);
        clickBean.setCopyright_type("" + copyright);
        clickBean.setUploader_Uname(uploader);
        clickBean.setElement_text(elementText);
        clickBean.setEventId(UmengClickBean.EVENT_COMIC_DETAIL_CLICK);
        FormatUtils.postEvent(44, clickBean);
    }

    /**
     * Maps 1, 2 and 3 to fixed labels, so 2 gives "合作". Any other value gives an empty string.
     */
    public static String copyrightTypeName(int copyright) {
        return copyright == 1 ? "独家" : (copyright == 2 ? "合作" : (copyright == 3 ? "网友上传" : ""));
    }
}
