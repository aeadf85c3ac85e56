/*
 * Value object holding one item's scene context (item, scene, module, page, position, trace info)
 * tied to a target hash. It offers null-safe match helpers and a cloneable copy.
 */
package com.welsara.business.analytics.api.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class SceneIdInfo implements Cloneable {
    private Object traceInfo;
    private String position;
    // 当前页面ID
    private String pageId;
    private String moduleId;
    private String itemId;
    private String sceneId;
    /**
     * Compared with == by matchesTargetHashCode; 0 until set.
     */
    private int targetHashCode;

    public void setTargetHashCode(int targetHashCode) {
        this.targetHashCode = targetHashCode;
    }

    public String getItemId() {
        return itemId;
    }

    public String getModuleId() {
        return moduleId;
    }

    /**
     * Object.clone makes a shallow copy, so traceInfo is shared between the copy and the original.
     */
    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getTargetHashCode() {
        return targetHashCode;
    }

    public String getPageId() {
        return pageId;
    }

    public Object getTraceInfo() {
        return traceInfo;
    }

    /**
     * Prints only the target hash, item id and scene id.
     */
    @Override
    public String toString() {
        return "SceneIdInfo{targetHashCode=" + targetHashCode + ", itemId='" + itemId + '\'' + ", sceneId='" + sceneId + '\'' + '}';
    }

    public void setTraceInfo(Object traceInfo) {
        this.traceInfo = traceInfo;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null argument matches an unset item id.
     */
    public boolean matchesItemId(String itemId) {
        return TextUtils.equals(itemId, getItemId());
    }

    public String getPosition() {
        return this.position;
    }

    public boolean matchesTargetHashCode(int targetHashCode) {
        return this.targetHashCode == targetHashCode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Both ids must match, and null equals null for each one.
     */
    public boolean matchesItemAndScene(String itemId, String sceneId) {
        return TextUtils.equals(itemId, getItemId()) && TextUtils.equals(sceneId, getSceneId());
    }
}
