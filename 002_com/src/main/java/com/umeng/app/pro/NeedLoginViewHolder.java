/*
 * Pay-page holder with a login button; the listener passed in is attached once, and each bind tags
 * the button with the page's current chapter so the shared listener can read it, then recolours
 * the button for the current theme.
 */
package com.umeng.app.pro;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

public class NeedLoginViewHolder extends PayPageViewHolder {

    public Button loginButton;

    public NeedLoginViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        loginButton = itemView.findViewById(R.id.need_login);
        loginButton.setOnClickListener(listener);
    }

    @Override
    public void bindPage(NovelPage page) {
        // The parent binding runs first, then the button is tagged and restyled.
        super.bindPage(page);
        NovelChapter chapter = page.getCurrentChapter();
        loginButton.setTag(chapter);
        loginButton.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), ThemeManager.getNightResource(R.color.read_pay_btn_color)));
        loginButton.setBackgroundResource(ThemeManager.getNightResource(R.drawable.mkz_novel_bg_btn_buy));
    }
}
