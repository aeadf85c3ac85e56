/*
 * Gives each dialog content view a lazily created full-screen Dialog that hosts the view itself.
 * Subclasses call the ClickListener with their own integer codes. Every constructor funnels into
 * the three-argument one, which calls the subclass's initView. bindData returns the view so
 * callers can fill it and chain into showDialog.
 */
package com.solmetec.mkz.business.shop.dialogview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.solmetec.mkz.R;

/**
 * 弹窗的简单抽象
 */
public abstract class BaseFramLayout extends FrameLayout {


    /**
     * Created by the first show call and reused afterwards; null until then.
     */
    Dialog dialog;
    ClickListener clickListener;

    public BaseFramLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * requestWindowFeature runs before any content is set, as Android requires. The window matches
     * its parent and has a transparent background, so the inflated layout alone decides what
     * shows.
     */
    Dialog createDialog() {
        Dialog dialog = new Dialog(getContext());


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();

        if (window != null) {
            window.setWindowAnimations(R.style.mkz_anim_dialog);
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        dialog.setCancelable(true);

        return dialog;

    }


    /**
     * Does nothing if the dialog was never shown.
     */
    public void dismissDialog() {

        if (dialog != null) {
            dialog.dismiss();
        }

    }


    /**
     * The view becomes the dialog's content only when the dialog is first created; later calls
     * reopen the same dialog.
     */
    public void showDialog() {

        if (dialog == null) {
            dialog = createDialog();
            dialog.setContentView(this);
        }
        dialog.show();
    }


    public interface ClickListener {
        void onClick(int type);
    }


    public BaseFramLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFramLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs inside this constructor, before a subclass's own field initializers and
        // constructor body. Fields assigned in initView must therefore not have initializers, or
        // the initializers would overwrite them.
        initView(context);
    }

    protected abstract void initView(Context context);

    public BaseFramLayout setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public abstract <T> BaseFramLayout bindData(T data);

    /**
     * isCancel applies only when this call creates the dialog; an existing dialog keeps its
     * earlier cancelable setting.
     */
    public void showDialogCancelable(boolean isCancel) {
        if (dialog == null) {
            dialog = createDialog();
            dialog.setContentView(this);
            dialog.setCancelable(isCancel);
        }
        dialog.show();
    }
}
