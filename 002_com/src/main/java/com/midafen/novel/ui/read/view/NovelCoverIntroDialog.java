/*
 * Full-screen dialog showing an optional icon, an optional title and a text body, each tinted
 * through ThemeManager for day or night. The views are built in onCreate from fields set by the
 * constructors and setIconRes, so those values must be in place before the dialog is first shown.
 * Tapping the dismiss view or the root closes it.
 */
package com.midafen.novel.ui.read.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.R;
import com.midafen.novel.ui.read.ThemeManager;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.StringUtils2;

public class NovelCoverIntroDialog extends Dialog {

    private String content;
    @DrawableRes
    private int iconRes;
    private String title;

    public NovelCoverIntroDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupViews();
    }

    public void setupViews() {
        setContentView(R.layout.full_dialog_view);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        findViewById(R.id.novel_cover_intro).setBackgroundResource(ThemeManager.getNightResource(R.drawable.mkz_bg_novel_introduce_dialog));
        ImageView imageView = (ImageView) findViewById(R.id.iv_icon);
        if (this.iconRes != 0) {
            imageView.setImageResource(this.iconRes);
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        // An empty title leaves whatever text the layout defines.
        if (StringUtils2.isNotEmpty(this.title)) {
            titleView.setText(this.title);
        }
        // Title and content share one colour resource, resolved to its night variant when the
        // theme calls for it.
        titleView.setTextColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.novel_cover_intro_dialog_title_color)));
        TextView contentView = (TextView) findViewById(R.id.content);
        contentView.setText(this.content);
        contentView.setTextColor(BaseApplication.getInstance().getResources().getColor(ThemeManager.getNightResource(R.color.novel_cover_intro_dialog_title_color)));
        findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NovelCoverIntroDialog.this.dismiss();
            }
        });
        // The root fills the window, so a tap there that no clickable child handles also
        // dismisses.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NovelCoverIntroDialog.this.dismiss();
            }
        });
    }

    public NovelCoverIntroDialog(Context context, String content) {
        // Both text constructors use the full_Dialog style; this one leaves the title unset.
        this(context, R.style.full_Dialog);
        this.content = content;
    }

    public NovelCoverIntroDialog(Context context, String title, String content) {
        this(context, R.style.full_Dialog);
        this.content = content;
        this.title = title;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
