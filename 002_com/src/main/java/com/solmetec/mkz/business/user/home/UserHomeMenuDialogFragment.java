/*
 * A bottom-anchored dialog with confirm and cancel actions. newInstance puts bottom gravity,
 * wrap-content height and match-parent width into the arguments. The confirm callback comes from
 * the parent fragment, then the target fragment, or from setMenuListener, and it is cleared on
 * detach. Cancel dismisses the dialog, while confirm only notifies the listener and leaves the
 * dialog open.
 */
package com.solmetec.mkz.business.user.home;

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
import android.widget.TextView;

import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

public class UserHomeMenuDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView confirmText;
    private TextView cancelText;

    //接口callback
    private OnMenuActionListener menuListener;

    public static UserHomeMenuDialogFragment newInstance(Context context) {
        UserHomeMenuDialogFragment fragment = new UserHomeMenuDialogFragment();
        Bundle b = new Bundle();
        b.putInt("gravity", Gravity.BOTTOM);
        b.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        b.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins over the target fragment. If either implements the interface,
        // it replaces any listener set earlier through setMenuListener.
        if (getParentFragment() instanceof OnMenuActionListener) {
            menuListener = (OnMenuActionListener) getParentFragment();
        } else if (getTargetFragment() instanceof OnMenuActionListener) {
            menuListener = (OnMenuActionListener) getTargetFragment();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // dismissAllowingStateLoss still dismisses after the host has saved its state,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            // Confirm does not close the dialog itself, and the tap does nothing when no listener
            // was found or set.
            case R.id.confirm_tv:
                if (menuListener != null) {
                    menuListener.onConfirm();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, using the full-screen dialog theme.
        int style = BaseDialogFragment.STYLE_NO_TITLE;
        int theme = com.qq.e.R.style.DialogFullScreen;
        setStyle(style, theme);

        getArguments();
        UserManager.getInstance();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(0);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_user_home_menu, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach stops the dialog from holding its former parent or
        // target. A listener set by setMenuListener therefore lasts only until the next detach.
        menuListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelText = (TextView) view.findViewById(R.id.cancel_tv);
        cancelText.setOnClickListener(this);
        confirmText = (TextView) view.findViewById(R.id.confirm_tv);
        confirmText.setOnClickListener(this);
    }

    /**
     * If the parent or target fragment implements OnMenuActionListener, onAttach overrides this
     * value, so call it when neither does.
     */
    public void setMenuListener(OnMenuActionListener listener) {
        this.menuListener = listener;
    }

    public interface OnMenuActionListener {
        void onConfirm();
    }

}
