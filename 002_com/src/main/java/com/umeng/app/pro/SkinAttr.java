/*
 * Describes one view attribute that can be reskinned, with its name and the id, name and type name
 * of the value it refers to; each subclass defines how apply puts it on a view.
 */
package com.umeng.app.pro;

import android.view.View;

/**
 * 每一个换肤对应的属性
 */
public abstract class SkinAttr {
    public String attrName;//属性名称

    public int attrValueRefId;//属性对应的 id

    public String attrValueRefName;//属性对应的 name

    public String attrValueTypeName;//属性对应的 typeName

    public abstract void apply(View view);

    @Override
    public String toString() {
        // Lists all four fields on separate lines, and unset string fields print as null.
        return "SkinAttr \n" +
            "[\n" +
            "attrName=" + attrName + ", \n" +
            "attrValueRefId=" + attrValueRefId + ", \n" +
            "attrValueRefName=" + attrValueRefName + ", \n" +
            "attrValueTypeName=" + attrValueTypeName + "\n" +
            "]";
    }
}
