/*
 * Base for runnable tasks that carry MmtjData plus page tracking fields; run just calls the
 * subclass's execute. The constructor looks up a scene in ClickSceneRecorder, first by pageId and
 * then by defaultId. A found scene replaces pageId, pageType, pageName, sourceId and extra.
 */
package com.umeng.app.pro;

import android.text.TextUtils;

import com.welsara.business.analytics.api.bean.SceneIdInfo;
import com.solmetec.mkz.bean.mmtj.MmtjData;

public abstract class MmtjTask implements Runnable {
    protected MmtjData mmtjData;
    protected String pageId, pageType = "comic", pageName = "", sourceId = "";
    protected Object extra = null;

    public MmtjTask(MmtjData mmtData, String pageId) {
        this(mmtData, pageId, "");
    }

    public MmtjTask(MmtjData mmtData, String pageId, String defaultId) {
        bindData(mmtData, pageId, defaultId);
    }

    private void bindData(MmtjData mmtData, String pageId, String defaultId) {
        this.mmtjData = mmtData;
        this.pageId = pageId;
        // An empty pageId skips the first lookup. If no scene is found, the given pageId stays and
        // the other fields keep their defaults, with pageType set to "comic".
        SceneIdInfo idInfo = TextUtils.isEmpty(pageId) ? null : ClickSceneRecorder.getInstance().getScene(pageId);
        if (idInfo == null && !TextUtils.isEmpty(defaultId)) {
            idInfo = ClickSceneRecorder.getInstance().getScene(defaultId);
        }
        if (idInfo != null) {
            this.pageId = idInfo.getItemId();
            this.pageType = idInfo.getModuleId();
            this.pageName = idInfo.getSceneId();
            this.sourceId = idInfo.getPageId();
            this.extra = idInfo.getTraceInfo();
        }
    }

    @Override
    public void run() {
        execute();
    }

    /**
     * 任务执行
     */
    public abstract void execute();

}
