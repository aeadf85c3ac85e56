/*
 * A mutable bean of three fields with plain getters and setters that store and return values
 * unchecked, null included.
 */
package com.welsara.business.analytics.api.bean;

/**
 * The recommendation trace the server attaches to items, sent back with behaviour reports.
 */
public class BhvData implements java.io.Serializable {
    private String scene_id;
    /**
     * Typed Object, so serializing an instance succeeds only if the value held here is
     * serializable too.
     */
    private Object trace_info;
    private String trace_id;

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public Object getTrace_info() {
        return trace_info;
    }

    public void setTrace_info(Object trace_info) {
        this.trace_info = trace_info;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }
}
