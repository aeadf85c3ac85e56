/*
 * Keeps one process-wide stack of PageInfo entries that follows navigation and records a
 * navigation mode for the latest resolved page. enterPage turns a page name into an id through
 * RemoteConfig. It then returns the matching top entry, returns a matching deeper entry, or pushes
 * a new one. onActivityClosed pops every entry tied to a closing Activity. navMode, removedTop and
 * hostNavModes are shared between these paths. A pop that removes the top sets removedTop, which
 * the next enterPage reads and then clears. findPageIndex marks hosts with -1 so that a later top
 * match keeps the previous mode. Matching itself is left to PageInfo.verifyPage and verifyPopPage.
 */
package com.welsara.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.welsara.business.bean.PageInfo;

import java.util.Stack;

public class PageTracker {

    /**
     * When true, a top-of-stack match in resolvePage keeps the current navMode; enterPage clears
     * it after each resolution.
     */
    private boolean suppressed;
    /**
     * Mode of the last resolved page: 1 for a normal push, 2 when createNew was requested, 0 when
     * a deeper entry was reused or the top had just been removed.
     */
    private int navMode = 1;
    private boolean pendingPop;
    /**
     * Set by bindContext or by a positive hash passed to enterPage, and stamped onto every pushed
     * PageInfo.
     */
    private int targetHashCode;
    private int targetHostHashCode;
    /**
     * Host hash to its last navMode; -1 marks a host whose page was found below the top of the
     * stack.
     */
    private SparseIntArray hostNavModes = new SparseIntArray();
    /**
     * Set by a non-silent pop that removes the top entry; cleared at the end of enterPage.
     */
    private boolean removedTop;
    private Stack<PageInfo> pageStack = new Stack<>();

    /**
     * Used while pendingPop is set. It matches with the no-target flag forced to true and returns
     * the first hit from the top downward. It changes navMode only when nothing matches and a new
     * entry is pushed. A null top entry returns null without pushing.
     */
    private PageInfo findPage(int targetHashCode, int targetHostHashCode, String pageName, String pageId, boolean createNew) {
        if (!pageStack.empty()) {
            PageInfo pageInfo = pageStack.peek();
            if (pageInfo == null) {
                return null;
            }
            if (pageInfo.verifyPage(targetHashCode, true, targetHostHashCode, pageName, pageId)) {
                this.pendingPop = false;
                return pageInfo;
            }
            if (pageStack.size() > 1) {
                for (int i = pageStack.size() - 2; i >= 0; i--) {
                    PageInfo page = pageStack.elementAt(i);
                    if ((page != null) && page.verifyPage(targetHashCode, true, targetHostHashCode, pageName, pageId)) {
                        return page;
                    }
                }
            }
        }
        pendingPop = false;
        return pushPage(pageName, pageId, createNew);
    }


    /**
     * Holder idiom: the instance is created when PageTrackerHolder is first loaded, on the first
     * call.
     */
    public static PageTracker getInstance() {
        return PageTrackerHolder.INSTANCE;
    }

    //判断当前是否将堆载定移除了
    private boolean isTopRemoved() {
        return this.removedTop;
    }


    /**
     * Makes the context both target and host, so later pushes carry its hash in both slots; a null
     * context is ignored.
     */
    public void bindContext(Context context) {
        if (context == null) {
            return;
        }
        this.targetHashCode = context.hashCode();
        this.targetHostHashCode = this.targetHashCode;
    }

    private PageTracker() {
    }

    /**
     * Returns null for an empty name. removedTop and suppressed are cleared only after resolution,
     * so a top removal influences exactly the next call.
     */
    public PageInfo enterPage(String pageName, int targetHashCode, boolean createNew) {
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        boolean noTargetHash;
        // A non-positive hash keeps the previously bound target and has verifyPage treat the
        // target as absent.
        if (targetHashCode > 0) {
            this.targetHashCode = targetHashCode;
            noTargetHash = false;
        } else {
            noTargetHash = true;
        }
        String pageId = RemoteConfig.getInstance().getValue(pageName);
        PageInfo pageInfo = this.pendingPop ?
                findPage(this.targetHashCode, this.targetHostHashCode, pageName, pageId, createNew) :
                resolvePage(this.targetHashCode, this.targetHostHashCode, pageName, pageId, createNew, noTargetHash);
        this.removedTop = false;
        this.suppressed = false;
        return pageInfo;
    }

    private PageInfo pushPage(String pageName, String pageId, boolean createNew) {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageId(pageId);
        pageInfo.setPageName(pageName);
        pageInfo.setTargetHashCode(targetHashCode);
        pageInfo.setTargetHostHashCode(targetHostHashCode);
        pageStack.push(pageInfo);
        // The mode is recorded per positive host so that a later top match can restore it.
        navMode = createNew ? 2 : 1;
        if (targetHostHashCode > 0) {
            hostNavModes.append(targetHostHashCode, navMode);
        }
        return pageInfo;
    }

    public int getNavMode() {
        return navMode;
    }


    /**
     * On a top match, navMode becomes 0 if the top was just removed. It stays unchanged if the
     * host is marked -1 or updates are suppressed. Otherwise it takes the stored host mode.
     * Example: host 42 stored as 2, no removal, so navMode becomes 2. An unstored host reads back
     * 0 from SparseIntArray, giving 0. With no positive host, the mode is simply 2 or 1 from
     * createNew.
     */
    private PageInfo resolvePage(int targetHashCode, int targetHostHashCode, String pageName, String pageId, boolean createNew, boolean noTargetHash) {
        if (!pageStack.empty()) {
            PageInfo pageInfo = pageStack.peek();
            if (pageInfo == null) {
                return null;
            }
            if (pageInfo.verifyPage(targetHashCode, noTargetHash, targetHostHashCode, pageName, pageId)) {
                int mode = createNew ? 2 : 1;
                boolean marked = false;
                if (targetHostHashCode > 0) {
                    int stored = this.hostNavModes.get(targetHostHashCode);
                    marked = (stored == -1);
                    if (!(marked || isTopRemoved())) {
                        mode = stored;
                    }
                }
                // top page was removed: mode 0, else keep the previous mode for marked hosts or suppressed updates
                this.navMode = isTopRemoved() ? 0 : (marked || this.suppressed) ? this.navMode : mode;
                return pageInfo;
            }
            // Reusing a deeper entry leaves the entries above it on the stack and only reports
            // mode 0.
            int pageIndex = findPageIndex(targetHashCode, targetHostHashCode, pageName, pageId, noTargetHash);
            if (pageIndex >= 0) {
                this.navMode = 0;
                return this.pageStack.elementAt(pageIndex);
            }
        }

        return this.pushPage(pageName, pageId, createNew);
    }

    /**
     * Scans from second-from-top down to the bottom, so the top entry is never checked here; a hit
     * marks that page's host with -1.
     */
    private int findPageIndex(int targetHashCode, int targetHostHashCode, String pageName, String pageId, boolean noTargetHash) {
        if (pageStack.size() > 1) {
            int size = pageStack.size();
            for (int i = size - 2; i >= 0; i--) {
                PageInfo page = pageStack.elementAt(i);
                if ((page != null) && page.verifyPage(targetHashCode, noTargetHash, targetHostHashCode, pageName, pageId)) {
                    if (page.getTargetHostHashCode() > 0) {
                        hostNavModes.append(page.getTargetHostHashCode(), -1);
                    }
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Derives the name from the class: ClassifyActivity becomes Classify, then rank;
     * ReaderActivity becomes Reader. The activity hash serves as both target and host, and its
     * host mode entry is dropped before popping.
     */
    public void onActivityClosed(Activity activity) {
        if (!this.pageStack.empty() && activity != null) {
            String name = activity.getClass().getSimpleName();
            if (name.endsWith("Activity")) {
                name = name.substring(0, name.lastIndexOf("Activity"));
            }
            if ("Classify".equals(name)) {
                name = "rank";
            }
            int hashCode = activity.hashCode();
            this.hostNavModes.delete(hashCode);
            popPages(hashCode, hashCode, name, false);
        }
    }

    /**
     * Null entries never match.
     */
    private boolean matchPopPage(PageInfo pageInfo, int targetHashCode, int targetHostHashCode, String pageName, boolean silent) {
        return pageInfo != null && pageInfo.verifyPopPage(targetHashCode, targetHostHashCode, pageName, silent);
    }

    /**
     * Walks the whole stack from top to bottom and removes every matching entry, not only the
     * first. Descending indices stay valid after removeElementAt. Returns true on an empty stack,
     * otherwise whether at least one entry was removed. Names with the ranking prefix collapse to
     * one fixed name, as in RemoteConfig.getValue.
     */
    private boolean popPages(int targetHashCode, int targetHostHashCode, String pageName, boolean silent) {

        if (pageStack.empty()) {
            return true;
        }
        if (!TextUtils.isEmpty(pageName) && pageName.startsWith("rank-十大榜单-")) {
            pageName = "rank-十大榜单-榜单id";
        }
        boolean matchPopPage;
        int topIndex = pageStack.size() - 1;
        int index = topIndex;
        boolean removed = false;
        while (index >= 0) {
            PageInfo page = pageStack.elementAt(index);
            if (matchPopPage(page, targetHashCode, targetHostHashCode, pageName, silent)) {
                // Only a non-silent removal at the original top index counts as removing the top.
                if (!(silent || index != topIndex)) {
                    this.removedTop = true;
                }
                pageStack.removeElementAt(index);
                matchPopPage = true;
            } else {
                matchPopPage = removed;
            }
            index--;
            removed = matchPopPage;
        }
        return removed;
    }

    /**
     * Empty string for an empty stack or a null top; otherwise the top entry's name, which may
     * itself be null.
     */
    public String getCurrentPageName() {
        String pageName;
        pageName = "";
        if (!pageStack.empty()) {
            PageInfo pageInfo = pageStack.peek();
            if (pageInfo == null) {
                return "";
            }
            pageName = pageInfo.getPageName();
        }
        return pageName;
    }

    private static class PageTrackerHolder {
        private static PageTracker INSTANCE = new PageTracker();

    }
}
