/*
 * Renders the title bar of the shake detail screen: a back button, a centred title and a
 * right-hand button whose label also records its state. For the viewer's own shake, the right
 * button toggles between edit and cancel. For other shakes, it switches between grid and page
 * display, and each change is reported to the ShakeDetailCallback. initLayout itself calls
 * initData and bindEvents, so the click wiring and slide animations are set up during layout.
 */
package com.midafen.shake.ui.detail.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midafen.shake.R;
import com.midafen.shake.ui.detail.ShowType;
import com.midafen.shake.ui.detail.ShakeDetailCallback;
import com.solmetec.library.utils.DisplayUtils;

public class ShakeDetailTopView extends ShakeBaseDetailView implements View.OnClickListener {

    private RelativeLayout titleRoot;
    ShakeDetailCallback callback;
    private TextView rightText;
    private TextView titleText;

    public ShakeDetailTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShakeDetailTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeDetailTopView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_layout_shake_detail_top, this, true);
        // Colour 0 is fully transparent, so content behind the bar shows through.
        setBackgroundColor(0);
        rightText = (TextView)findViewById(R.id.shake_detail_title_right);
        titleText = (TextView)findViewById(R.id.shake_detail_title_center);
        titleRoot = (RelativeLayout) findViewById(R.id.shake_detail_title_root);
        // Runs after rightText is found, because initData registers a listener on it.
        initData();
        bindEvents();

    }

    @Override
    public void initData() {
        findViewById(R.id.shake_detail_title_left).setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shake_detail_title_left) {
            if (callback != null) {
                callback.onBackClick();
            }
        }else if(v.getId() == R.id.shake_detail_title_right){
            if (callback != null) {
                if (getIsSelf()){                                      //自己的作品：编辑与取消切换
                    // The current label holds the state. When it reads cancel, the click calls
                    // onCancelClick and leaves the label for the caller to reset; otherwise the
                    // label becomes cancel before onEditPicturesClick runs.
                    if (getResources().getString(R.string.shake_cancel).equals(rightText.getText())){
                        callback.onCancelClick();
                    }else {
                        setTitleRightTxtCancel(true);
                        callback.onEditPicturesClick();
                    }
                }else {              //列表与全屏切换
                    ShowType showType ;
                    // A full-screen label means the grid is showing, so the click moves to PAGE;
                    // any other label moves to GRID. The label is updated before the callback
                    // hears the new type.
                    if (getResources().getString(R.string.shake_full_screen).equals(rightText.getText())){
                        showType = ShowType.PAGE;
                    }else {
                        showType = ShowType.GRID;
                    }
                    setShakeDetailTitleRight(showType);
                    callback.onShowTypeChanged(showType);
                }
            }
        }

    }

    /**
     * Grows the bar by the padding and pushes its content down by the same amount; for example, 24
     * px of padding at density 2 gives 88 + 24 = 112 px. The cast requires titleRoot's parent to
     * be a FrameLayout.
     */
    public void setRootPadding(int padding) {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) titleRoot.getLayoutParams();
        param.height = DisplayUtils.dpToPx(44) + padding;
        titleRoot.setPadding(0, padding, 0, 0);
    }

    public void setShakeDetailCallBack(ShakeDetailCallback callback) {
        this.callback = callback;
    }

    public void setShakeDetailTitleRight(ShowType type) {
        // For one's own shake, the type is ignored and the label returns to edit. Otherwise the
        // label names the mode the next click switches to, and types other than GRID and PAGE
        // leave it unchanged.
        if (getIsSelf()) {
            setTitleRightTxtCancel(false);

        } else {
            if (type == ShowType.GRID) {
                rightText.setText(R.string.shake_full_screen);
                rightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_dm_qp, 0, 0, 0);

            } else if (type == ShowType.PAGE) {
                rightText.setText(R.string.shake_list);
                rightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_nav_dm_lb, 0, 0, 0);
            }
        }

    }

    public void setTitleRightTxtCancel(boolean cancel){
        if (cancel){
            rightText.setText(R.string.shake_cancel);
        }else {
            rightText.setText(R.string.shake_edit_pic);
        }
        // Clears the compound drawables, since the edit and cancel labels carry no icon.
        rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void bindEvents() {
        // Fills the inherited show/hide animation fields with the top slide resources.
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_top_slide_out_anim);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_top_slide_in_anim);
    }
}
