/*
 * Full-screen panel on a black background with a back button and a link. The back button finishes
 * the hosting Activity; the link starts the gallery route and then finishes the Activity too.
 * bindActions reveals an extra row whose buttons forward to a DialogCallback. Both finish calls
 * cast the view's Context to Activity, so the view must be inflated with an Activity context or
 * the cast throws.
 */
package com.midafen.shake.ui.detail.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.shake.R;
import com.midafen.shake.ui.detail.dialog.BaseDialogFragment;
import com.solmetec.library.utils.RouterUtils;

public class FullSlodOutView extends LinearLayout {


	public FullSlodOutView(Context context) {
		super(context);
		initView(context);
	}

	public FullSlodOutView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FullSlodOutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).
				inflate(R.layout.mkz_full_slod_out_layout, this, true);
		setBackgroundColor(0xFF000000);
		ImageView backBtn = (ImageView) findViewById(R.id.shake_detail_slod_out_back);
		TextView slodOutTxt = (TextView) findViewById(R.id.shake_detail_slod_out_get_more);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});

		slodOutTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gallery route starts first and the current screen then finishes, so going
				// back from the gallery does not return here.
				RouterUtils.startActivity("app://gallery/");
				((Activity) getContext()).finish();
			}
		});
		// An empty click listener makes the panel clickable, so it consumes taps and touches do
		// not reach the views underneath.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	/**
	 * This reveals the edit row and wires its feedback button to stateView.onFeedback and its
	 * delete button to stateView.onDelete.
	 */
	public void bindActions(final BaseDialogFragment.DialogCallback stateView){
		// Calling this again replaces both listeners rather than adding more, and stateView stays
		// referenced by them for as long as the view lives.
		findViewById(R.id.shake_ll_detail_slod_out_edit).setVisibility(View.VISIBLE);
		findViewById(R.id.shake_tv_detail_slod_out_feedback).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stateView.onFeedback();
			}
		});
		findViewById(R.id.shake_tv_detail_slod_out_del).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				stateView.onDelete();
			}
		});
	}
}
