/*
 * Shows a centred dialog explaining point expiry and passes its button taps to an ExpireListener.
 * newInstance puts the gravity and sizes into the arguments. onCreateView inflates the layout, and
 * onViewCreated binds the three tappable views to onClick and fills in the rich-text description.
 * The listener is set from outside before the dialog is shown and is cleared in onDetach, so taps
 * after detaching reach no listener.
 */
package com.solmetec.mkz.business.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.R;

public class IntergralExpireFragmentDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * 关闭
     */
    private TextView closeText;
    private ImageView closeIcon;
    private TextView descText;
    private ExpireListener listener;
    private TextView knowText;

    /**
     * Renders the string resource as HTML into descText. It needs descText to be bound already,
     * which is why onViewCreated calls it last.
     */
    private void setDescription() {
        String ruleStr = getActivity().getString(R.string.mkz_intergral_expire_des_sub);
        descText.setText(Html.fromHtml(ruleStr));
    }

    /**
     * Sizes are given in dp and converted to px here; any value of 0 or less is stored as -1
     * instead. For example, newInstance(280, 0) stores width dpToPx(280) and height -1, with
     * gravity always CENTER.
     */
    public static IntergralExpireFragmentDialog newInstance(int width, int height) {
        IntergralExpireFragmentDialog mDialogFragment = new IntergralExpireFragmentDialog();
        Bundle args = new Bundle();
        args.putInt("gravity", Gravity.CENTER);
        if (width > 0) {
            args.putInt("width", DisplayUtils.dpToPx(width));
        } else {
            args.putInt("width", -1);
        }
        if (height > 0) {
            args.putInt("height", DisplayUtils.dpToPx(height));
        } else {
            args.putInt("height", -1);
        }
        mDialogFragment.setArguments(args);
        return mDialogFragment;
    }

    public void setListener(ExpireListener listener) {
        this.listener = listener;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.know_tv:
                if (listener != null) {
                    listener.onKnowClick();
                }
                break;
            case R.id.closeDialog:
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            case R.id.closeIcon:
                if (listener != null) {
                    listener.onKnowClick();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Passing 0 sets no animation style, so the dialog appears and disappears without a
            // window animation.
            window.setWindowAnimations(0);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_expire_30, container, false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops later taps from calling into a host this dialog is no
        // longer attached to.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeIcon = (ImageView) view.findViewById(R.id.closeIcon);
        descText = (TextView) view.findViewById(R.id.desc_sub);
        knowText = (TextView) view.findViewById(R.id.know_tv);
        closeText = (TextView) view.findViewById(R.id.closeDialog);
        closeIcon.setOnClickListener(this);
        knowText.setOnClickListener(this);
        closeText.setOnClickListener(this);
        setDescription();
    }


    /**
     * Implemented by the host. Both callbacks are called from onClick, which runs on the main
     * thread.
     */
    public interface ExpireListener {
        void onKnowClick();

        void onCloseClick();
    }
}
