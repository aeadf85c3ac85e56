/*
 * Bottom menu on the comic detail screen with share, vote, reward and cancel buttons. The comic
 * comes in as the serializable "comic" argument read in onCreate, and onViewCreated wires all four
 * buttons to onClick. Every branch of onClick dismisses the menu first. Share then runs
 * ShareHelper and logs an analytics event with the comic's name, author and type. Vote and reward
 * open ComicDonateVotelVerticalDialogFragment in mode 0 or 1 for a logged-in user; otherwise they
 * open the login screen.
 */
package com.solmetec.mkz.business.detail.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.business.social.share.ShareHelper;
import com.solmetec.mkz.business.user.LoginActivity;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.mkz.common.utils.ReadingUtils;

import java.util.HashMap;

public class ComicDetailMoreDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Stays null when there are no arguments; share then skips the analytics event, but the vote
     * and reward dialogs still receive null.
     */
    private ComicDetail comicDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The cast throws if "comic" holds some other Serializable type.
            comicDetail = (ComicDetail) arguments.getSerializable("comic");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_fragment_comic_detail_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.menu_share).setOnClickListener(this);
        view.findViewById(R.id.menu_month_ticket).setOnClickListener(this);
        view.findViewById(R.id.menu_pay).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_share:
                // The state-loss variant does not throw if the fragment state has already been
                // saved.
                dismissAllowingStateLoss();
                shareComic();
                if (comicDetail != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("comicTitle", comicDetail.getComicName());//漫画名称
                    map.put("authorTitle", comicDetail.getAuthorName());//作者名
                    // The label is turned into a readable type name through ReadingUtils before it
                    // goes into the event map.
                    map.put("themeTitle", ReadingUtils.lookupByIndex(comicDetail.getLabel()));//漫画类型
                    MobclickAgent.onEvent(getActivity(), "detailShare", map);
                }
                break;
            case R.id.menu_month_ticket:
                dismissAllowingStateLoss();
                if (UserManager.getInstance().isLogin()) {
                    // The second argument selects the dialog mode: 0 here for voting and 1 below
                    // for reward. The tag string names the entry point.
                    ComicDonateVotelVerticalDialogFragment.newInstance(comicDetail, 0, "detailVote").show(getFragmentManager(),"");
                } else {
                    startLogin();
                }
                break;
            case R.id.menu_pay:
                dismissAllowingStateLoss();
                if (UserManager.getInstance().isLogin()) {
                    ComicDonateVotelVerticalDialogFragment.newInstance(comicDetail, 1, "detailReward").show(getFragmentManager(),"");
                } else {
                    startLogin();
                }
                break;
            case R.id.cancel:
                dismissAllowingStateLoss();
                break;
        }
    }

    private void startLogin() {
        Context context = getContext();
        // Login is only started; no result is awaited, so the tapped action is not resumed after
        // the user logs in.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    private void shareComic() {
        ShareHelper.shareComic(getActivity(), this.comicDetail);
    }
}
