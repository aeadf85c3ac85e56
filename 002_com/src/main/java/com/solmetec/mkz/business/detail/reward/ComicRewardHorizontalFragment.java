/*
 * A bottom dialog that lets a reader send a gift to a comic. On view creation it shows the cached
 * balance and the weekly rank, and requests a gift ranking. The gifts it gets back, or a built-in
 * list of eight when the request fails or returns nothing, are split across two ViewPager pages.
 * Picking a gift on either page clears the other page's highlight and rebinds the action button to
 * either the charge screen or rewardGift, depending on whether the balance covers the price. A
 * successful send refreshes funds, hides the dialog behind the gift's GIF and closes it three
 * seconds later. Fund-update events keep the balance and button in sync until the fragment is
 * destroyed.
 */
package com.solmetec.mkz.business.detail.reward;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.MkzGiftCountListResult;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.EventBusMsgBean;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.network.CacheControls;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.ComicDetail;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.detail.OnTabSelectListener;
import com.solmetec.mkz.common.utils.RecordUserBehavior;
import com.solmetec.mkz.common.utils.ReadingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Create it through newInstance: onCreate reads the "comic", "source" and "chapter" arguments and
 * needs the argument bundle to exist.
 */
public class ComicRewardHorizontalFragment extends BaseDialogFragment {

    /**
     * Taken from the arguments in onCreate and read by showRank, rewardGift and the sub-pages;
     * rewardGift dereferences it without a null check.
     */
    private ComicDetail comicDetail;
    /**
     * Handed to each sub-page and used as the analytics event id when a gift is sent.
     */
    private String source;
    /**
     * Chapter id sent with each gift; set to "0" when the argument is empty or absent.
     */
    private String chapter;
    private RewardHorizontalSubFragment firstPage;
    private RewardHorizontalSubFragment secondPage;
    private List<Fragment> fragments;
    private TextView chargeText;

    private TextView balanceText;

    private LinearLayout rankLayout;
    private TextView rankNumber;
    private TextView rankText;

    /**
     * Optional; receives the price and cover URL after a successful send.
     */
    private OnTabSelectListener listener;

    /**
     * 赞赏按钮
     */
    private TextView actionButton;
    /**
     * Holds up to six gifts, shown on the first page.
     */
    private List<MkzGift> firstGifts;
    /**
     * Assigned only when the shown list has more than six gifts; it holds everything from index 6
     * on.
     */
    private List<MkzGift> secondGifts;
    private PagerAdapter2 pagerAdapter;

    private View rootView;
    private View giftEffectView;
    private ImageView gifView;
    private ImageView indicatorFirst;
    private ImageView indicatorSecond;
    private ViewPager viewPager;
    /**
     * The gift the action button acts on. The click handler reads it when tapped, so the latest
     * selection is the one sent.
     */
    private MkzGift selectedGift;

    /**
     * Reads the static library UserManager balance, so the text shows the last known value until a
     * fund-update event calls this again.
     */
    private void showBalance(){

        long balance = UserManager.balance;
        balanceText.setText("我的：元宝"+balance);
    }

    /**
     * Shows the rank only for values 1 to 99. For example, "5" shows "本周打赏榜第5名", while "0", "100"
     * or an empty rank hide the layout. INVISIBLE keeps the layout's space in the row.
     */
    private void showRank() {

        if (comicDetail == null || !StringUtils2.isNotEmpty(comicDetail.getPlay_rank())) {
            rankLayout.setVisibility(View.INVISIBLE);
        } else {
            int rank = Integer.parseInt(comicDetail.getPlay_rank());
            if (rank >= 100 || rank <= 0) {
                rankLayout.setVisibility(View.INVISIBLE);
            } else {
                rankLayout.setVisibility(View.VISIBLE);
                rankNumber.setText("" + rank);
                rankText.setText("本周打赏榜第" + rank + "名");
            }
        }

    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * Sends one unit of the selected gift at its price, on the io scheduler, and handles the
     * result on the main thread. The request is bound to the fragment's lifecycle. The analytics
     * event and behaviour record below run right away, not after the response, so they are logged
     * whether or not the send succeeds.
     */
    private void rewardGift(){
        MkzGift gift = selectedGift;
        if (gift == null) {
            return ;
        }
        com.solmetec.mkz.business.user.UserManager manager = com.solmetec.mkz.business.user.UserManager.getInstance();

        // Dismissed in both the success and the error callback.
        Dialog progressDialog = DialogUtils.showProgressDialog(getContext(), getString(com.aliyun.svideo.common.R.string.mkz_requesting), true, null);
        ComicApiClient.getInstance(getContext())
                .sendGift(manager.getUid(), manager.getSign(), comicDetail.getComicId(), chapter, gift.getId(), 1, gift.getPrice())
                .compose(this.<BaseResult>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult>() {
                    @Override
                    public void call(BaseResult result) {
                        progressDialog.dismiss();
                        // On success the daily task check and fund refresh run before onRewardSent
                        // starts the effect; on failure only the server's message is shown and the
                        // dialog stays open.
                        if (result.isSuccess()) {
                            UserDailyTasks.checkTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.REWARDAUTHOR);
                            com.solmetec.mkz.business.user.UserManager.getInstance().refreshFundInfo(getContext());
                            onRewardSent(gift.getPrice(), gift.getCover());
                        } else {
                            DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A request error closes the whole reward dialog as well as the progress
                        // dialog, then shows the failure toast.
                        dismissDialog();
                        progressDialog.dismiss();
                        DialogUtils.showToastMessage(getContext(), Integer.valueOf(com.aliyun.svideo.common.R.string.mkz_request_failure), false);
                    }
                });

        // The theme title comes from mapping the comic's label through ReadingUtils.lookupByIndex;
        // the reward amount is the gift price as a string.
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("comicTitle", comicDetail.getComicName());
        eventParams.put("authorTitle", comicDetail.getAuthorName());
        eventParams.put("themeTitle", ReadingUtils.lookupByIndex(comicDetail.getLabel()));
        eventParams.put("rewardAmount", String.valueOf(gift.getPrice()));
        MobclickAgent.onEvent(getActivity(), source, eventParams);

        // Records comic id, gift id and user id for behaviour tracking.
        MmtjData eventbean = MmtjData.build().setCid(comicDetail.getComicId())
                .setGiftID(gift.getId())
                .setUid(com.solmetec.mkz.business.user.UserManager.getInstance().getUid());
        RecordUserBehavior.getInstance().recordMmtjData(eventbean);
    }

    /**
     * Pager adapter over a fixed list of sub-page fragments; its count is zero when the list is
     * null or empty.
     */
    private class PagerAdapter2 extends CachedFragmentPagerAdapter {

        private List<Fragment> fragments;
        PagerAdapter2(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return ListUtils.isNotEmpty(fragments) ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when the list is null or empty; otherwise returns the fragment at that
            // position.
            return ListUtils.isNotEmpty(fragments) && fragments.size()>=position ? fragments.get(position) : null;
        }

    }

    /**
     * Fallback catalogue for when the ranking request fails or returns no gifts. The array is
     * flat, with seven strings per gift in the order id, title, price, cover, thumb, intro,
     * remark. Gift i therefore starts at index i*7; for example, gift 2 reads indices 14 to 20.
     * The loop bound 8 must match the number of rows in the array.
     */
    private static List<MkzGift> buildDefaultGifts(){
        String [] gifts = {
                "9","爱心猫粮","1","http://img.example/image/20171201/5a210a1e2f1cc-100x100.jpg","http://img.example/image/20180806/5b67bcd590cb1-100x100.png","","",
                "10","南瓜喵","10","http://img.example/image/20171204/5a24c3b13ae09-100x100.jpg","http://img.example/image/20180806/5b67bcc231388-100x100.png","","",
                "11","喵喵玩具","50","http://img.example/image/20171204/5a24c42c6f170-100x100.jpg","http://img.example/image/20180806/5b67bc8942639-100x100.png","","",
                "12","喵喵毛线","88","http://img.example/image/20171204/5a24c46b9d267-100x100.jpg","http://img.example/image/20180806/5b67bc76beb4f-100x100.png","","",
                "13","喵喵项圈","100","http://img.example/image/20171204/5a24c4ab8eb59-100x100.jpg","http://img.example/image/20180806/5b67bc6535896-100x100.png","","",
                "14","喵喵手纸","200","http://img.example/image/20171204/5a24c4cd354c2-100x100.jpg","http://img.example/image/20180806/5b67bc54584ce-100x100.png","","",
                "15","喵喵跑车","520","http://img.example/image/20171204/5a24c50323919-100x100.jpg","http://img.example/image/20180806/5b67bc3a6bf6e-100x100.png","","",
                "16","喵喵别墅","1314","http://img.example/image/20171204/5a24c52db5823-100x100.jpg","http://img.example/image/20180806/5b67bc19a06a4-100x100.png","","",
        };

        List<MkzGift> giftList = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            MkzGift gift = new MkzGift();
            gift.setId(gifts[i * 7 + 0]);
            gift.setTitle(gifts[i * 7 + 1]);
            // The price is passed as a string here, while getPrice returns an int elsewhere, so
            // the conversion happens inside the gift bean.
            gift.setPrice(gifts[i * 7 + 2]);
            gift.setCover(gifts[i * 7 + 3]);
            gift.setThumb(gifts[i * 7 + 4]);
            gift.setIntro(gifts[i * 7 + 5]);
            gift.setRemark(gifts[i * 7 + 6]);
            giftList.add(gift);
        }
        return giftList;
    }


    /**
     * Requests the first page of ten ranked gifts under a one-day cache policy. An error, a null
     * result or an empty list falls back to buildDefaultGifts, so showGifts always receives a
     * non-empty list. The callback is dropped once the lifecycle binding ends.
     */
    private void loadGifts(){

        ComicApiClient.getInstance(getContext()).getGiftRanking(CacheControls.oneDay,1,10).compose(this.<MkzGiftCountListResult>bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<MkzGiftCountListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showGifts(buildDefaultGifts());
                    }

                    @Override
                    public void onNext(MkzGiftCountListResult result) {
                        if(result == null || !ListUtils.isNotEmpty(result.getList())){
                            showGifts(buildDefaultGifts());
                        }else{
                            showGifts(result.getList());
                        }
                    }
                });
    }

    /**
     * Repeats the button binding of selectGift for the current selection. It runs after a
     * fund-update event, so a top-up switches the button from charge to reward without
     * reselecting. It does nothing before any gift is selected, for example while gifts are still
     * loading.
     */
    private void updateRewardButton(){
        MkzGift gift = selectedGift;
        if (gift == null ) {
            return;
        }

        int price = gift.getPrice();
        // A balance below the price routes to charging; with a balance of 50 and a price of 88,
        // the button opens the charge screen.
        if (UserManager.balance < price) {
            actionButton.setText(getText(com.aliyun.svideo.common.R.string.mkz_read_balance_less_to_charge2));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.startActivity("xmtj://mkz/chargeMoney");
                }
            });
        } else {
            actionButton.setText(getText(com.aliyun.svideo.common.R.string.mkz_novel_reward));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardGift();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        // Arguments are read here, before any view exists, so showRank and rewardGift can rely on
        // them later.
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        comicDetail = (ComicDetail) arguments.getSerializable("comic");
        source = arguments.getString("source");
        chapter = arguments.getString("chapter");
        if (TextUtils.isEmpty(chapter)) {
            chapter = "0";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_fragment_reward_horizontal, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMsgBean(111));
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated( View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root view and effect layout are kept so playCoverGif can swap them when the reward
        // animation starts.
        rootView = view.findViewById(com.aliyun.svideo.common.R.id.root);
        giftEffectView = view.findViewById(R.id.mkz_gif_layout);
        gifView = (ImageView) view.findViewById(R.id.mkz_gif_reward);

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        rankLayout = (LinearLayout) view.findViewById(R.id.rank_layout);
        rankLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the rank list on tab 6 only while a rank is being shown.
                if (rankLayout.getVisibility() == View.VISIBLE) {
                    RouterUtils.startActivity("xmtj://mkz/rank?current_tab=6");
                }

            }
        });
        rankNumber = (TextView) view.findViewById(R.id.rank_number);
        rankText = (TextView) view.findViewById(R.id.rank_text);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        indicatorFirst = (ImageView) view.findViewById(R.id.indicator_first);
        indicatorSecond = (ImageView) view.findViewById(R.id.indicator_second);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Two indicator dots match the two pages: position 0 highlights the first, any
                // other position the second.
                if (position == 0) {
                    indicatorFirst.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_banner_indicator_selected));
                    indicatorSecond.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_banner_indicator_unselected));
                } else {
                    indicatorFirst.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_banner_indicator_unselected));
                    indicatorSecond.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_banner_indicator_selected));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        chargeText = (TextView) view.findViewById(R.id.charge);
        chargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.startActivity("xmtj://mkz/chargeMoney");
            }
        });

        balanceText = (TextView) view.findViewById(R.id.my_money);
        actionButton = (TextView) view.findViewById(R.id.action);

        // All views must be looked up before these calls. loadGifts is asynchronous, so the action
        // button gets its text only when the gifts arrive.
        showBalance();
        loadGifts();
        showRank();

        // The subscription lasts until the DESTROY event. Only code 3 is handled; other codes are
        // ignored and errors are swallowed.
        com.solmetec.mkz.business.user.UserManager.getInstance().getEventSubject().compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer data) {

                // 3: the fund balance has been updated
                if(data.intValue() == 3){
                    showBalance();
                    updateRewardButton();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });

    }

    /**
     * Builds both pages from the list and selects its first gift. Ten gifts give six on the first
     * page and four on the second. Five gifts all go on the first page, and the second page gets
     * secondGifts as it stands. A null or empty list leaves the pager untouched.
     */
    private void showGifts(List<MkzGift> gifts) {
        if (gifts == null || gifts.isEmpty()) {
            return;
        }

        // the first page shows up to six gifts, the second page the rest
        firstGifts = new ArrayList<>(gifts.subList(0, Math.min(6, gifts.size())));
        if (gifts.size() > 6) {
            secondGifts = new ArrayList<>(gifts.subList(6, gifts.size()));
        }
        // A new fragment list and adapter are built on each call and replace the pager's adapter.
        fragments = new ArrayList<>();

        // The first page starts with index 0 highlighted and the second with -1, so only one gift
        // appears selected.
        firstPage = RewardHorizontalSubFragment.newInstance(comicDetail, firstGifts, 0, source);
        secondPage = RewardHorizontalSubFragment.newInstance(comicDetail, secondGifts, -1, source);

        fragments.add(firstPage);
        fragments.add(secondPage);
        pagerAdapter = new PagerAdapter2(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);


        // Each page clears the other page's highlight when one of its gifts is picked, so at most
        // one gift across both pages is highlighted.
        firstPage.setOnGiftSelectListener(new RewardHorizontalSubFragment.GiftSelectListener() {
            @Override
            public void onGiftSelected(MkzGift gift, int location) {
                selectGift(gift, location);
                if (secondPage != null) {
                    secondPage.setSelectedIndex(-1);
                }
            }
        });


        secondPage.setOnGiftSelectListener(new RewardHorizontalSubFragment.GiftSelectListener() {
            @Override
            public void onGiftSelected(MkzGift gift, int location) {
                selectGift(gift, location);
                if (firstPage != null) {
                    firstPage.setSelectedIndex(-1);
                }
            }
        });

        // Selects the first gift so the button matches the first page's initial highlight at index
        // 0.
        selectedGift = firstGifts.get(0);
        selectGift(selectedGift, 0);
    }

    /**
     * Appends the "!cover-400" suffix and loads the URL as a GIF with resource disk caching. When
     * ready, it hides the dialog content, shows the effect layout, plays the GIF once and
     * dismisses the dialog after 3000 ms. Returning false lets Glide place the drawable into
     * gifView. On a load failure nothing changes and the dialog stays open.
     */
    void playCoverGif(String url) {
        url = url + "!cover-400";
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(getContext())
                .asGif()
                .load(url)
                .apply(options)
                .addListener(new RequestListener<GifDrawable>() {


                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                        rootView.setVisibility(View.INVISIBLE);
                        giftEffectView.setVisibility(View.VISIBLE);

                        resource.setLoopCount(1);
                        giftEffectView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        },3000);

                        return false;
                    }
                })
             .into(gifView);
    }

    /**
     * Stores gravity, height and width keys next to the comic, chapter and source that onCreate
     * reads; the comic detail goes in as a Serializable.
     */
    public static ComicRewardHorizontalFragment newInstance(ComicDetail comicDetail, String chapter, String source) {

        ComicRewardHorizontalFragment fragment = new ComicRewardHorizontalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gravity", Gravity.BOTTOM);
        bundle.putInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
        bundle.putInt("width", ViewGroup.LayoutParams.MATCH_PARENT);
        bundle.putString("source", source);
        bundle.putString("chapter", chapter);
        bundle.putSerializable("comic", comicDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public ComicRewardHorizontalFragment setListener(OnTabSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Posts event code 55, starts the GIF effect from the gift's cover URL, then passes the amount
     * and URL to the listener if one is set.
     */
    public void onRewardSent(int amount, String gitUrl) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMsgBean(55));
        playCoverGif(gitUrl);
        if (listener != null) {
            listener.onTabSelected(amount, gitUrl);
        }
    }

    /**
     * Ignores null. It stores the gift as the current selection and rebinds the button. A balance
     * equal to the price counts as enough: with 88 and a price of 88, the button sends the reward.
     */
    private void selectGift(MkzGift gift, int location) {
        if (gift == null) {
            return;
        }
        selectedGift = gift;
        int price = gift.getPrice();
        if (UserManager.balance < price) {
            actionButton.setText(getText(com.aliyun.svideo.common.R.string.mkz_read_balance_less_to_charge2));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterUtils.startActivity("xmtj://mkz/chargeMoney");
                }
            });
        } else {
            actionButton.setText(getText(com.aliyun.svideo.common.R.string.mkz_novel_reward));
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardGift();
                }
            });
        }
    }

}
