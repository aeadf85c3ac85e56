/*
 * Pairs one view with the skin attributes to apply to it; applySkin passes the view to each
 * attribute in list order.
 */
package com.umeng.app.pro;

import com.solmetec.library.utils.ListUtils;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要换肤的item 类 包含一个view 和  多个(属性 : 对应的 动态属性值)
 */
public class SkinItem {

	/** 需要换肤的view*/
	public View view;
	
	/** 换肤的属性*/
	public List<SkinAttr> skinAttrs = new ArrayList<>();
	
	/**
	 * 将换肤属性应用到View上
	 */
	public void applySkin(){
		if(ListUtils.isEmpty(skinAttrs)){
			return;
		}
		for (SkinAttr at : skinAttrs) {
			at.apply(view);
		}
	}
	
	public void resetSkin(){
		if(ListUtils.isEmpty(skinAttrs)){
			return;
		}
		for (SkinAttr at : skinAttrs) {
		}
	}

	@Override
	public String toString() {
		// view must be set before this is called, because its class name is read.
		return "SkinItem [view=" + view.getClass().getSimpleName() + ", attrs=" + skinAttrs + "]";
	}
	
}
