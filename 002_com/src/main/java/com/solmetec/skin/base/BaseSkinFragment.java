/*
 * Fragment that passes addSkinViews on to its host when the host implements st. It inflates with
 * the activity's inflater, so views pass through the factory installed there.
 */
package com.solmetec.skin.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.umeng.app.pro.nt;
import com.umeng.app.pro.st;

public class BaseSkinFragment extends Fragment implements st{
	private st skinView;
	@Override
	public void addSkinViews(View v,
			nt... dynamicAttrs) {
		// The host did not implement st, so views cannot be registered.
		if(skinView==null)throw new RuntimeException("IDynamicNewView should be implements !");
		skinView.addSkinViews(v, dynamicAttrs);
	}
	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return getActivity().getLayoutInflater();
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			skinView = (st) context;
		} catch (ClassCastException e) {
			// A failed cast is not an error here; it only surfaces later, in addSkinViews.
			skinView=null;
		}
	}
}
