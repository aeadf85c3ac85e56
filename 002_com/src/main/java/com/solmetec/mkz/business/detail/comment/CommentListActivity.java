/*
 * Hosts the comment list for one comic. The comic id and type come either from a deep-link Uri's
 * query parameters or from the extras that createIntent writes, and are handed to a
 * CommentListFragment placed in the content container. Right after the fragment is committed, a
 * logged-in user's liked comments for that comic are fetched on an IO thread and stored in a
 * shared cache keyed by comic id. Activity results are forwarded to the attached fragments,
 * because the fragment starts its login, reply and add screens through this activity's
 * startActivityForResult.
 */
package com.solmetec.mkz.business.detail.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.CommentLikeCache;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.base.bean.CommentLikeBean;
import com.solmetec.library.base.bean.UmengLookBean;
import com.solmetec.library.network.CommentApiClient;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentListActivity extends BaseToolBarActivity implements ScreenAutoTracker {
    public String comicId;
    public String type;

    /**
     * Writes the extras that onCreate reads when no Uri is attached; onCreate reads comic_id and
     * type, and comment_count is not read in this class.
     */
    public static Intent createIntent(Context context, String comicId, int commentCount, String type) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("comic_id", comicId);
        intent.putExtra("comment_count", commentCount);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected UmengLookBean createUmengLookBean() {
        return super.createUmengLookBean();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every fragment receives every result and filters by request code itself; this is how
        // CommentListFragment sees results for the 1301–1304 requests it started via
        // getActivity().
        for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.aliyun.svideo.common.R.layout.mkz_activity_content);
        if (this.getIntent() == null) {
            return;
        }

        this.type = this.getIntent().getStringExtra("type");
        // A Uri takes precedence: when present, type and comicId come from its query parameters,
        // with objectId supplying the comic id, and the extras are not used.
        if (this.getIntent().getData() != null) {
            this.type = this.getIntent().getData().getQueryParameter("type");
            this.comicId = this.getIntent().getData().getQueryParameter("objectId");
        } else {
            this.type = this.getIntent().getStringExtra("type");
            this.comicId = this.getIntent().getStringExtra("comic_id");
        }

        // Only type 401 gets the alternative back icon; any other value, including null, gets the
        // default one.
        if (TextUtils.equals(this.type, "401")) {
            this.setNavIcon(R.mipmap.ic_read_nav_return);
        } else {
            this.setNavIcon(com.aliyun.svideo.common.R.drawable.mkz_ic_nav_back_red1);
        }

        this.setTitle(this.getString(com.aliyun.svideo.common.R.string.mkz_comment_title));
        this.setDividerShown(false);
        CommentListFragment fragment = CommentListFragment.newInstance(this.comicId, this.type);
        fragment.setCommentCountListener(new CommentListFragment.CommentCountListener() {
            @Override
            public void onCommentCountChanged(int count) {
            }
        });
        this.getSupportFragmentManager().beginTransaction().replace(com.umeng.umcrash.R.id.content, fragment).commit();
        this.loadCommentLikes(this.comicId);
    }

    // Caches the logged-in user's likes for this comic's comments.
    private void loadCommentLikes(final String comicId) {
        UserManager userManager = UserManager.getInstance();
        // Skipped when not logged in, since the request needs the user's uid and sign; a failed
        // request leaves the cache as it was.
        if (UserManager.isLogin()) {
            // The request runs on Schedulers.io and the result is delivered on the main thread,
            // where it is cached under the comicId parameter captured by the callback.
            CommentApiClient.getCommentApi().getCommentLikes(userManager.getUid(), userManager.getSign(), comicId, this.type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CommentLikeBean>>() {
                @Override
                public void call(List<CommentLikeBean> commentLikeBeans) {
                    CommentLikeCache.getInstance().putCommentLikeBeans(comicId, commentLikeBeans);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();

        try {
            // Repeats onCreate's choice of source so the tracked cid matches the comic shown: the
            // Uri's objectId when a Uri is present, otherwise the comic_id extra.
            if (getIntent().getData() != null) {
                properties.put("cid", getIntent().getData().getQueryParameter("objectId"));
            } else {
                properties.put("cid", getIntent().getStringExtra("comic_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return properties;
    }
}
