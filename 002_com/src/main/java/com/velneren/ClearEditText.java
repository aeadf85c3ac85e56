/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties the field when a touch ends on that icon. The icon is shown and hidden by swapping the
 * right compound drawable, so touch handling treats a filled right slot as a visible icon.
 */
package com.velneren;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    private void initClearIcon() {
        // Index 2 is the right slot in the left, top, right, bottom order, so an icon already set
        // in the layout is reused.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {          //如果没有设置右边的图标，设置为默认图标
            clearIcon = getResources().getDrawable(R.drawable.icon_edit_del);
        }

        // setCompoundDrawables, which setClearIconVisible uses, draws with the drawable's own
        // bounds, so they are set to the intrinsic size here or the icon would take no space.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        //默认都隐藏该图标
        setClearIconVisible(false);
        setOnFocusChangeListener(this);          //设置焦点改变事件
        addTextChangedListener(this);           //添加内容改变事件
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the icon only if there is text; losing focus always hides it.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        setClearIconVisible(text.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            // The hit zone is the strip between the icon's left edge and the right padding: with a
            // width of 400, right padding 10 and a 40 px icon, x must lie strictly between 350 and
            // 390.
            boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                if (event.getAction() == MotionEvent.ACTION_UP) {           //在图标区域内抬起时才触发
                    this.setText("");
                }
            }
        }

        // The event is still passed on, so cursor and focus handling work as usual even after
        // clearing.
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(createShakeAnimation(5));
    }

    //左右晃动 counts 1秒钟晃动多少下
    public static Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator repeats the 0 to 10 px sideways move as a sine wave, so with 5 the
        // view swings back and forth five times over the 1000 ms.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
