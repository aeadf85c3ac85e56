package com.welsara.business.bean;

import android.text.TextUtils;

/**
 * One entered page on PageTracker's stack: its name and id, and the hash of the object that
 * showed it and of the activity hosting it.
 */
public class PageInfo {
    private String pageId;
    private String pageName;
    private int targetHashCode;
    private int targetHostHashCode;

    /**
     * The same page: same name (and id, when one is given), and, unless noTargetHash, the same
     * target and host.
     */
    public boolean verifyPage(int targetHashCode, boolean noTargetHash, int targetHostHashCode, String pageName, String pageId) {
        if (!TextUtils.equals(this.pageName, pageName)) {
            return false;
        }
        if (!TextUtils.isEmpty(pageId) && !TextUtils.equals(this.pageId, pageId)) {
            return false;
        }
        return noTargetHash || (this.targetHashCode == targetHashCode && this.targetHostHashCode == targetHostHashCode);
    }

    /** A page to drop when its host closes: shown by that host, or of that name. */
    public boolean verifyPopPage(int targetHashCode, int targetHostHashCode, String pageName, boolean silent) {
        return this.targetHostHashCode == targetHostHashCode || TextUtils.equals(this.pageName, pageName);
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getTargetHashCode() {
        return targetHashCode;
    }

    public void setTargetHashCode(int targetHashCode) {
        this.targetHashCode = targetHashCode;
    }

    public int getTargetHostHashCode() {
        return targetHostHashCode;
    }

    public void setTargetHostHashCode(int targetHostHashCode) {
        this.targetHostHashCode = targetHostHashCode;
    }
}
