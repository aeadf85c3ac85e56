package com.umeng.app.pro;

import android.view.View;
import android.widget.Button;

import com.midafen.novel.R;
import com.midafen.novel.bean.NovelPage;
import com.solmetec.library.greendao_bean.dependbean.NovelChapter;

/**
 * The pay page of a VIP chapter in the scrolling reader (written from NovelPageAdapter's uses;
 * nothing in the tree held it): the common pay page (title, opening text, price) with "open VIP"
 * and "buy this chapter" buttons. Both buttons carry the chapter as their tag; the adapter's click
 * listener handles them (need_login_buy_vip, need_login).
 */
public class ChapterPayViewHolder extends PayPageViewHolder {

    public final Button buyVipButton;
    public final Button buyButton;

    public ChapterPayViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        buyVipButton = (Button) itemView.findViewById(R.id.need_login_buy_vip);
        buyButton = (Button) itemView.findViewById(R.id.need_login);
        buyVipButton.setOnClickListener(listener);
        buyButton.setOnClickListener(listener);
    }

    @Override
    public void bindPage(NovelPage page) {
        super.bindPage(page);
        NovelChapter chapter = page.getCurrentChapter();
        buyVipButton.setTag(chapter);
        buyButton.setTag(chapter);
    }
}
