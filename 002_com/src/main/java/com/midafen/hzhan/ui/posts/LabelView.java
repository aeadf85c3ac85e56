/*
 * A LinearLayout that inflates a label layout into itself and shows a title with a delete icon.
 * bindLabel shows a bean's title and passes that same bean to the registered callback when delete
 * is tapped.
 */
package com.midafen.hzhan.ui.posts;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midafen.hzhan.R;
import com.solmetec.library.base.bean.HZhanInfoBean;

public class LabelView extends LinearLayout {


    TextView titleView;
    ImageView deleteView;

    LabelClickCallBack clickCallBack;

    /**
     * Every constructor calls this. It attaches the layout directly to this view and keeps the
     * title and delete views.
     */
    void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mkz_view_label, this,true);
        titleView = (TextView) view.findViewById(R.id.label_title);
        deleteView = (ImageView) view.findViewById(R.id.label_del);
    }

    public void setLabelClickCallBack(LabelClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public LabelView(Context context) {
        super(context);
        initView(context);
    }

    public LabelView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LabelView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * The callback must be set before delete is tapped, since the listener calls it without a null
     * check. Binding again replaces the listener with one for the new bean.
     */
    public void bindLabel(HZhanInfoBean hZhanInfoBean){
        titleView.setText(hZhanInfoBean.getTitle());
        deleteView.setOnClickListener(view -> {
            clickCallBack.delete(hZhanInfoBean);
        });
    }


    interface LabelClickCallBack{
        void delete(HZhanInfoBean hZhanInfoBean);
    }




}
