/*
 * A two-button confirm dialog that reports the user's choice through SureCancelCallback. The
 * callback comes from setCallback, or at attach time from a parent or target fragment that
 * implements it, and it is cleared on detach. createWithSize puts centre gravity and the window
 * size in pixels into the arguments. The buttons only forward to the callback; onClick itself
 * never dismisses the dialog.
 */
package com.solmetec.mkz.business.push;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.svideo.common.R;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.business.user.account.DiscountDialogFragment;

public class SureCancelDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private SureCancelCallback callback;
    private TextView cancelView, sureView;

    public interface SureCancelCallback {
        void onCancel();
        void onSure();
    }

    /**
     * Positive sizes are dp and are converted to pixels; zero or less means MATCH_PARENT, so
     * createWithSize(280, 0) gives dpToPx(280) wide and full height.
     */
    public static SureCancelDialogFragment createWithSize(int width, int height) {
        SureCancelDialogFragment fragment = new SureCancelDialogFragment();
        Bundle args = new Bundle();
        args.putInt("gravity", Gravity.CENTER);
        if (width > 0) {
            args.putInt("width", DisplayUtils.dpToPx(width));
        } else {
            args.putInt("width", LinearLayout.LayoutParams.MATCH_PARENT);
        }
        if (height > 0) {
            args.putInt("height", DisplayUtils.dpToPx(height));
        } else {
            args.putInt("height", LinearLayout.LayoutParams.MATCH_PARENT);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(SureCancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the callback wins over the target fragment; if neither
        // does, a callback set earlier with setCallback is kept.
        if(getParentFragment() instanceof SureCancelCallback){
            this.callback = (SureCancelCallback) getParentFragment();
        }else if(getTargetFragment() instanceof SureCancelCallback){
            this.callback = (SureCancelCallback) getTargetFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Zero as the animation resource turns off the window's enter and exit animation.
            window.setWindowAnimations(0);
        }
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_clear_all_msg_red_dot, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(com.umeng.umcrash.R.id.title);
        cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        sureView = view.findViewById(R.id.sure);
        sureView.setOnClickListener(this);
        ImageView bottom_iv = view.findViewById(R.id.bottom_iv);
        setupViews();
    }

    private void setupViews() {
    }

    /**
     * Clicks with a null callback do nothing, and the dialog stays open unless the callback closes
     * it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case R.id.sure:
                if (callback != null) {
                    callback.onSure();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the callback on detach stops the dialog from holding its host, so setCallback
        // must be called again after re-attaching unless a parent or target supplies it.
        callback = null;
    }
}
