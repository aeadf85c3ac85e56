/*
 * Shows a tinted notice text and, below it, a horizontal row of up to ten comics similar to the
 * one passed in. onCreate reads the "title" and "comic_id" extras, colours the notice and starts
 * loadComics, whose result reaches showComics on the main thread. A single onClick serves both the
 * notice and every recommended item, telling them apart by view id and by the ComicBean stored as
 * each item's tag.
 */
package com.solmetec.mkz.business.read;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ImageQualityUtil;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.NetworkUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicBeanNoCountResult;
import com.solmetec.mkz.business.detail.ComicDetailActivity;
import com.solmetec.mkz.common.utils.ReadingUtils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ComicUnshelvesActivity extends BaseToolBarActivity implements View.OnClickListener {

    private String comicId;
    private TextView unshelvesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitle(title);

        setContentView(R.layout.mkz_activity_comic_unshelves);
        String fullText = getString(R.string.mkz_comic_unshelves);
        SpannableString spannableString = new SpannableString(fullText);
        ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.parseColor("#B4B4B4"));
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#FF7830"));
        // Characters 0 and 1 turn grey, character 2 keeps the default colour and the rest from
        // index 3 turn orange. The string must be at least 3 characters long, or setSpan throws.
        spannableString.setSpan(graySpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(orangeSpan, 3, fullText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        unshelvesText = (TextView) findViewById(R.id.mkz_tv_unshelves_text);
        unshelvesText.setText(spannableString);
        unshelvesText.setOnClickListener(this);

        // Must be set before loadComics, which sends it as the request key; the notice click also
        // reads it later.
        comicId = intent.getStringExtra("comic_id");
        loadComics();
    }

    private void loadComics() {
        // When offline, only a cached response is accepted; when online, a CacheControls.cacheKey
        // policy built from 0 and 86400 is used.
        String cacheControl = NetworkUtils.isConnected(this)
                ? CacheControls.cacheKey(0, 86400) : CacheControls.forceCache;
        // Requests page 1 with 10 items on an io thread, waits one second, then maps the result to
        // a plain list. Views are touched only after observeOn switches to the main thread.
        ComicApiClient.getInstance(this)
                .getSimilarComics(comicId, 1, 10, cacheControl)
                .delay(1L, TimeUnit.SECONDS)
                .map(new Func1<ComicBeanNoCountResult, List<ComicBean>>() {
                    @Override
                    public List<ComicBean> call(ComicBeanNoCountResult comicResult) {
                        return comicResult.getDataList(10);
                    }
                })
                .compose(bindToDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ComicBean>>() {
                    @Override
                    public void call(List<ComicBean> comics) {
                        showComics(comics);
                    }
                }, new Action1<Throwable>() {
                    // A failed request is ignored, so showComics never runs and no recommendations
                    // appear.
                    @Override
                    public void call(Throwable error) {
                        // no-op
                    }
                });
    }

    private void showComics(List<ComicBean> comics) {
        LinearLayout listWrapLayout = (LinearLayout) findViewById(R.id.mkz_ll_item_wrap_comics);
        View recommendDiver = findViewById(R.id.mkz_view_item_recommend_divider);
        // With no results the divider is hidden and the row stays empty.
        if (ListUtils.isEmpty(comics)) {
            recommendDiver.setVisibility(View.GONE);
        } else {
            recommendDiver.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            int margin = DisplayUtils.dpToPx(this, 10.0f);
            int wrapWidth = DisplayUtils.dpToPx(this, 96.0f);
            int wrapHeight = DisplayUtils.dpToPx(this, 128.0f);
            int wrapPadding = DisplayUtils.dpToPx(this, 24.0f);
            // Every item shares these params: 96dp wide and 152dp tall (128dp cover plus 24dp for
            // the name), with a 10dp right margin between items.
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(wrapWidth, wrapHeight + wrapPadding);
            params.rightMargin = margin;

            for (ComicBean comic : comics) {
                // Inflated without attaching so addView below can apply the shared params.
                View item = inflater.inflate(R.layout.mkz_layout_detail_recommend_item,
                        listWrapLayout, false);
                // onClick reads this tag to know which comic was tapped.
                item.setTag(comic);
                item.setOnClickListener(this);
                ImageView img = (ImageView) item.findViewById(R.id.comic_img);
                ViewGroup.LayoutParams lp = img.getLayoutParams();
                lp.width = wrapWidth;
                lp.height = wrapHeight;
                img.setLayoutParams(lp);
                ImageQualityUtil.loadImagePlaceholder(this, ImageQualityUtil.getImageUrl(comic.getCover(), "!cover-200-x"),
                        img, R.drawable.mkz_bg_loading_img_3_4);
                TextView name = (TextView) item.findViewById(R.id.comic_name);
                name.setText(comic.getComicName());

                listWrapLayout.addView(item, params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mkz_tv_unshelves_text) {
            startActivity(ComicDetailActivity.getComicIntent(comicId));
        }

        // The notice text gets no tag here, so only item views pass this check. Opening the
        // clicked comic's detail comes first, then an analytics event records its name, author and
        // a theme title derived from its label.
        if (v.getTag() instanceof ComicBean) {
            startActivity(ComicDetailActivity.getComicIntent(((ComicBean) v.getTag()).getComicId()));
            ComicBean comicBean = (ComicBean) v.getTag();
            HashMap<String, String> params = new HashMap<>();
            params.put("comicTitle", comicBean.getComicName());
            params.put("authorTitle", comicBean.getAuthorName());
            params.put("themeTitle", ReadingUtils.lookupByIndex(comicBean.getLabel()));
            MobclickAgent.onEvent(this, "detailAuthorProduction", params);
        }
    }
}
