/*
 * A full-screen popup that congratulates the user on a new honour tier and lists the rights it
 * brings. initView inflates the layout, stretches the background to the screen size and wires the
 * close button to dismiss. bindData builds the text from a FirstRightBean and leaves the layout
 * untouched for null or any other type. It returns the view itself, so a call to showDialog can
 * follow.
 */
package com.solmetec.mkz.business.main.firstlook.vip;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.FirstRightBean;
import com.solmetec.mkz.business.shop.dialogview.BaseFramLayout;

import java.util.List;

public class FirstVipResultDialog extends BaseFramLayout {
    public FirstVipResultDialog(@NonNull Context context) {
        super(context);
    }

    private ImageView honourIcon;
    private TextView honourTitleView;
    private TextView rightsTextView;

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_first_vip_result_dialog, this, true);
        View itemBg = findViewById(R.id.item_bg);
        honourIcon = findViewById(R.id.honour_icon);
        honourTitleView = findViewById(R.id.honour_title);
        rightsTextView = findViewById(R.id.rights_txt);
        // The background is sized to the device screen dimensions so it covers the whole screen.
        itemBg.setLayoutParams(new FrameLayout.LayoutParams(DeviceInfo.screenWidth, DeviceInfo.screenHeight));
        findViewById(R.id.close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    @Override
    public <T> BaseFramLayout bindData(T info) {
        String rightsStr = "";
        if (null != info && info instanceof FirstRightBean) {
            FirstRightBean rightBean = (FirstRightBean) info;
            List<FirstRightBean.RightsBean> rights = rightBean.getRights();
            for (FirstRightBean.RightsBean right : rights) {
                if (right.getType().equals("2")) {
                    rightsStr = rightsStr + "每日任务手动领取" + right.getNum() + "星币";
                } else if (right.getType().equals("3")) {
                    String intervalStr = right.getNum();
                    if (StringUtils2.isNotEmpty(intervalStr)) {
                        int h = Integer.valueOf(intervalStr).intValue() / 3600;
                        rightsStr += ("\n" + "每隔" + h + "小时" + "免费抽1次抢先券");
                    }
                }
            }
            int type = rightBean.getHonour_type();
            // Honour types 1 to 3 pick the knight, duke or king icon; other values keep the
            // layout's icon.
            if (type == 1) {
                honourIcon.setImageResource(R.drawable.mkz_honour_icon_knight);
            } else if (type == 2) {
                honourIcon.setImageResource(R.drawable.mkz_honour_icon_duke);
            } else if (type == 3) {
                honourIcon.setImageResource(R.drawable.mkz_honour_icon_king);
            }
            String title = rightBean.getTitle();
            honourTitleView.setText("恭喜您成为" + title);
            rightsTextView.setText(rightsStr);
        }

        return this;
    }
}
