package com.umeng.app.pro;

/**
 * One skinned attribute of a view created in code: its name ("background", "textColor") and the
 * resource it takes.
 */
public class nt {
    public String attrName;
    public int refResId;

    public nt(String attrName, int refResId) {
        this.attrName = attrName;
        this.refResId = refResId;
    }
}
