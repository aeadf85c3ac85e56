/*
 * A non-cancelable bottom bar for editing a shake's pages, with two actions: remove the chosen
 * pages from this shake, or add them to another one. Remove starts disabled and grey, and the
 * screen calls setDeleteEnabled to switch its clickability, icon and text color together. Both
 * taps go straight to the DialogCallback without closing the bar.
 */
package com.midafen.shake.ui.detail.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.shake.R;

public class DialogEdit extends BaseDialogFragment {

    /**
     * Kept as fields so setDeleteEnabled can reach them; both are null until createContentView has
     * run.
     */
    LinearLayout deleteButton;
    TextView label;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        // This replaces all window flags with FLAG_NOT_FOCUSABLE.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike DialogBottom, no window height is set here, and dimming is turned off.
        windowParams.dimAmount = 0f;
        window.setAttributes(windowParams);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        View root = inflater.inflate(R.layout.mkz_shake_detail_dialog_edit, null);
        // The bar's content is full width and 55 dp tall.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, com.solmetec.library.utils.DisplayUtils.dpToPx(55f)));
        deleteButton = (LinearLayout) root.findViewById(R.id.shake_detail_dialog_delect_pic_from_shake);
        LinearLayout addToMy = (LinearLayout) root.findViewById(R.id.shake_detail_dialog_delect_add2other);
        label = (TextView) root.findViewById(R.id.shake_detail_dialog_delect_txt);

        label.setTextColor(Color.parseColor("#777777"));
        // Starts in the disabled look, the same as setDeleteEnabled(false) gives.
        label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bjdm_del_off, 0, 0, 0);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onRemoveFromShake();
                }
            }
        });
        // After the listener, which makes the view clickable again: delete stays off until
        // setDeleteEnabled(true).
        deleteButton.setClickable(false);

        addToMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAddToOther();
                }
            }
        });

        return root;
    }

    /**
     * Must be called after createContentView, since it dereferences deleteButton and label; true
     * gives the active icon and accent color, false the off icon and grey.
     */
    public void setDeleteEnabled(boolean enable) {
        deleteButton.setClickable(enable);
        label.setCompoundDrawablesWithIntrinsicBounds(enable ? R.drawable.ic_bjdm_del : R.drawable.ic_bjdm_del_off, 0, 0, 0);
        label.setTextColor(enable ? Color.parseColor("#FF620E") : Color.parseColor("#777777"));
    }
}
