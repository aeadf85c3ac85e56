package com.umeng.app.pro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The inflater factory of a skinned screen. It inflates nothing itself; it keeps the views given
 * to the skin with their attributes and applies the current skin to them.
 */
public class wt implements LayoutInflater.Factory2 {
    private final List<SkinItem> items = new ArrayList<>();

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    /** Applies the current skin to every kept view. */
    public void a() {
        for (SkinItem item : items) {
            if (item.view != null) {
                item.applySkin();
            }
        }
    }

    /** Keeps the view with its attributes and applies the current skin to it at once. */
    public void a(Context context, View view, nt... dynamicAttrs) {
        SkinItem item = new SkinItem();
        item.view = view;
        for (nt dynamicAttr : dynamicAttrs) {
            SkinAttr attr = newAttr(dynamicAttr.attrName);
            if (attr == null) {
                continue;
            }
            attr.attrName = dynamicAttr.attrName;
            attr.attrValueRefId = dynamicAttr.refResId;
            attr.attrValueRefName = context.getResources().getResourceEntryName(dynamicAttr.refResId);
            attr.attrValueTypeName = context.getResources().getResourceTypeName(dynamicAttr.refResId);
            item.skinAttrs.add(attr);
        }
        items.add(item);
        item.applySkin();
    }

    /** Forgets all views. */
    public void b() {
        items.clear();
    }

    private static SkinAttr newAttr(String attrName) {
        if ("textColor".equals(attrName)) {
            return new TextColorAttrApplier();
        } else if ("background".equals(attrName)) {
            return new SkinAttr() {
                @Override
                public void apply(View view) {
                    if ("color".equals(attrValueTypeName)) {
                        view.setBackgroundColor(ThemeManager2.getInstance().getColor(attrValueRefId));
                    } else if ("drawable".equals(attrValueTypeName) || "mipmap".equals(attrValueTypeName)) {
                        Drawable drawable = ThemeManager2.getInstance().getDrawable(attrValueRefId);
                        view.setBackground(drawable);
                    }
                }
            };
        } else if ("listSelector".equals(attrName)) {
            return new SelectorStyleBinder();
        } else if ("divider".equals(attrName)) {
            return new DividerAttr();
        }
        return null;
    }
}
