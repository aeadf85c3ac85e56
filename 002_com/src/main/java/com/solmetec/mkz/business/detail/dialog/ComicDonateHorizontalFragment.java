/*
 * Shows the gift-donation panel for one comic as a two-page horizontal pager, with the user's
 * balance and a button that either sends the chosen gift or opens the recharge route.
 * onViewCreated binds the views, shows the balance and starts loadGifts. loadGifts passes the
 * fetched list, or the built-in defaultGifts list on error or empty data, to setGifts. setGifts
 * splits the gifts across two sub-fragments and preselects the first gift. Every selection goes
 * through selectGift, which rebinds the donate button by comparing UserManager.balance with the
 * gift price, and sendReward posts the gift, reports the outcome and closes the enclosing dialog.
 */
package com.solmetec.mkz.business.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midafen.novel.bean.MkzGift;
import com.midafen.novel.bean.MkzGiftCountListResult;
import com.midafen.novel.ui.detail.NovelDetailFragment;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.solmetec.library.base.activity.BaseRxActivity;
import com.umeng.app.pro.CachedFragmentPagerAdapter;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.fragment.BaseRxFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.mmtj.MmtjData;
import com.solmetec.mkz.bean.task.UserDailyTasks;
import com.solmetec.mkz.business.user.UserManager;
import com.solmetec.library.network.CacheControls;
import com.umeng.app.pro.ComicApiClient;
import com.solmetec.library.utils.FormatUtils;
import com.solmetec.mkz.common.utils.ReadingUtils;
import com.solmetec.mkz.common.utils.RecordUserBehavior;

import rx.functions.Action1;
import rx.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComicDonateHorizontalFragment extends BaseRxFragment implements View.OnClickListener {

    private TextView balanceText;
    private TextView donateButton;
    private TextView buyText;
    private ViewPager viewPager;
    private ImageView indicator1;
    private ImageView indicator2;

    /**
     * Read from the "comic" argument in onCreate; sendReward and the analytics map use its id,
     * name, author and label.
     */
    private ComicBean comicBean;
    /**
     * Gift the donate button acts on; set only by selectGift and null until setGifts has run,
     * which is why sendReward and updateDonateButton check it.
     */
    private MkzGift selectedGift;

    private List<Fragment> pagerFragments;
    private DonatePagerAdapter pagerAdapter;

    /**
     * The two pager pages; each page's selection listener clears the other page's selection, so at
     * most one gift shows as selected across both pages.
     */
    private ComicDonateHorizontalSubFragment firstPageFragment;
    private ComicDonateHorizontalSubFragment secondPageFragment;
    /**
     * Used as the analytics event id in sendReward and handed to each sub-fragment; onCreate falls
     * back to an empty string when the argument is absent.
     */
    private String source;

    /**
     * Stays null when neither the parent nor the target fragment qualifies in onAttach, so every
     * use is null-checked.
     */
    private DonateDialogCallback donateCallback;

    /**
     * Full list last given to setGifts, kept even when it is empty.
     */
    private List<MkzGift> gifts;
    private List<MkzGift> firstPageGifts;
    private List<MkzGift> secondPageGifts;

    /**
     * Closes the hosting dialog after a donation attempt; dismissAllowingStateLoss avoids the
     * exception a plain dismiss throws after state is saved, and nothing happens when the parent
     * is not a DialogFragment.
     */
    private void dismissParentDialog() {
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment wins when it implements the callback; the target is used only when
        // it is a NovelDetailFragment, and the cast assumes that class implements
        // DonateDialogCallback.
        if (getParentFragment() instanceof DonateDialogCallback) {
            donateCallback = (DonateDialogCallback) getParentFragment();
        } else if (getTargetFragment() instanceof NovelDetailFragment) {
            donateCallback = (DonateDialogCallback) getTargetFragment();
        }
    }

    /**
     * Create instances through here: onCreate reads getArguments() without a null check, so a
     * fragment built another way would fail there.
     */
    public static ComicDonateHorizontalFragment newInstance(ComicBean comicBean, String source) {
        ComicDonateHorizontalFragment fragment = new ComicDonateHorizontalFragment();
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putSerializable("comic", comicBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        comicBean = (ComicBean) arg.getSerializable("comic");
        source = arg.getString("source", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_layout_dialog_fragment_horizontal_comic_donate, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        indicator1 = (ImageView) view.findViewById(R.id.indicator1_iv);
        indicator2 = (ImageView) view.findViewById(R.id.indicator2_iv);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The pager always holds two pages, so any position other than 0 lights the second
        // indicator.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    indicator1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_bg_comic_donate_horizontal_indicator_selected));
                    indicator2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_bg_comic_donate_horizontal_indicator_unselected));
                } else {
                    indicator1.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_bg_comic_donate_horizontal_indicator_unselected));
                    indicator2.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.mkz_bg_comic_donate_horizontal_indicator_selected));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        buyText = (TextView) view.findViewById(R.id.tv_buy);
        // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing has to be
        // turned back on in the next line.
        buyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        buyText.getPaint().setAntiAlias(true);
        buyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same route the donate button opens when the balance cannot cover the selected
                // gift.
                RouterUtils.startActivity("xmtj://mkz/chargeMoney");
            }
        });
        balanceText = (TextView) view.findViewById(R.id.tv_balance);
        donateButton = (TextView) view.findViewById(R.id.btn_donate);
        donateButton.setOnClickListener(this);

        // The balance is shown at once from the cached UserManager value, before and independent
        // of the gift request.
        showBalance();
        loadGifts();
        // The subscription ends when the fragment is destroyed; the cast below assumes every event
        // is an Integer, and the error action swallows stream errors.
        UserManager.getInstance().getEventSubject()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Action1() {

                    @Override
                    public void call(Object o) {
                        Integer event = (Integer) o;
                        // event 3 refreshes the balance and the donate button
                        if (event.intValue() == 3) {
                            // The balance text is refreshed first, then the button is re-evaluated
                            // against that same balance for the current selection.
                            showBalance();
                            updateDonateButton();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {

                    }
                });
    }

    private void showBalance() {
        // Formats the static UserManager.balance into the localized balance string; it is not
        // fetched here.
        String balance = getString(R.string.mkz_novel_detail_money_balance, UserManager.balance);
        balanceText.setText(balance);
    }

    // 加载礼物
    private void loadGifts() {
        // The response may be served from a one-day cache; results are observed on the main thread
        // because setGifts touches views, and bindToLifecycle drops them once the fragment's
        // lifecycle has moved on. Both failure and an empty list fall back to defaultGifts, so the
        // pager always gets gifts.
        ComicApiClient.getInstance(getContext())
                .getGiftRanking(CacheControls.oneDay, 1, 10)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<MkzGiftCountListResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        setGifts(defaultGifts());
                    }

                    @Override
                    public void onNext(MkzGiftCountListResult data) {
                        if (data != null && ListUtils.isNotEmpty(data.getList())) {
                            setGifts(data.getList());
                        } else {
                            setGifts(defaultGifts());
                        }
                    }
                });
    }

    // 加载礼物
    private void setGifts(List<MkzGift> list) {
        // An empty or null list leaves the pager without an adapter and nothing selected.
        this.gifts = list;
        if (list == null || list.isEmpty()) return;

        // Page one takes at most six gifts. With the eight default gifts, page one gets indexes 0
        // to 5 and page two gets 6 and 7. With four gifts, all go to page one and secondPageGifts
        // is not assigned here. subList is copied so each page owns its own list.
        if (list.size() >= 6) {
            firstPageGifts = new ArrayList<>(list.subList(0, 6));
        } else {
            firstPageGifts = new ArrayList<>(list);
        }
        if (list.size() > 6) {
            secondPageGifts = new ArrayList<>(list.subList(6, list.size()));
        }

        pagerFragments = new ArrayList<>();
        // The third argument is the initial selected index: page one starts with its first gift
        // marked, page two with none.
        firstPageFragment = ComicDonateHorizontalSubFragment.newInstance(comicBean, firstPageGifts, 0, source);
        secondPageFragment = ComicDonateHorizontalSubFragment.newInstance(comicBean, secondPageGifts, -1, source);
        pagerFragments.add(firstPageFragment);
        pagerFragments.add(secondPageFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        pagerAdapter = new DonatePagerAdapter(getChildFragmentManager(), pagerFragments);
        viewPager.setAdapter(pagerAdapter);
        firstPageFragment.setListener(new ComicDonateHorizontalSubFragment.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(MkzGift gift, int index) {
                selectGift(gift, index);
                if (secondPageFragment != null) {
                    secondPageFragment.setSelectedIndex(-1);
                }
            }
        });
        secondPageFragment.setListener(new ComicDonateHorizontalSubFragment.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(MkzGift gift, int index) {
                selectGift(gift, index);
                if (firstPageFragment != null) {
                    firstPageFragment.setSelectedIndex(-1);
                }
            }
        });

        // 默认选中第一个
        selectedGift = firstPageGifts.get(0);
        // firstPageGifts is non-empty here because of the early return, so get(0) cannot fail;
        // this sets the button state for the first gift right away.
        selectGift(selectedGift, 0);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * The gift is copied into a final local so the callbacks, toast and analytics all refer to the
     * gift chosen at click time even if the selection changes during the request. A progress
     * dialog covers the request and is dismissed on both paths; one unit is sent at the gift's
     * price.
     */
    private void sendReward() {
        if (selectedGift != null) {
            final MkzGift gift = selectedGift;
            final UserManager userManager = UserManager.getInstance();
            final Dialog dialog = DialogUtils.showProgressDialog(getContext(), getString(R.string.mkz_requesting), true, null);
            ComicApiClient.getInstance(getContext())
                    .sendGift(userManager.getUid(), userManager.getSign(), comicBean.getComicId(), null, gift.getId(), 1, gift.getPrice())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Action1() {

                        @Override
                        public void call(Object o) {
                            // On success the daily-task check assumes the host activity is a
                            // BaseRxActivity, the user info is refreshed so the balance can
                            // update, and the callback receives the price. The parent dialog
                            // closes whether or not the server reported success.
                            BaseResult result = (BaseResult) o;
                            dialog.dismiss();
                            if (result.isSuccess()) {
                                UserDailyTasks.checkTaskStatus((BaseRxActivity) getActivity(), UserDailyTasks.TaskType.REWARDAUTHOR);
                                DialogUtils.showToastMessage(getContext(), getString(R.string.mkz_reward)
                                        + gift.getTitle() + getString(R.string.mkz_success), false);
                                UserManager.getInstance().refreshUserInfo(getContext());
                                if (donateCallback != null) {
                                    donateCallback.onDonateUpdated(gift.getPrice());
                                }
                            } else {
                                DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                            }
                            dismissParentDialog();
                        }
                    }, new Action1() {
                        // A transport error closes both dialogs and shows a generic failure toast;
                        // neither the callback nor refreshUserInfo runs.
                        @Override
                        public void call(Object o) {
                            dismissParentDialog();
                            dialog.dismiss();
                            DialogUtils.showToastMessage(getContext(), Integer.valueOf(R.string.mkz_request_failure), false);
                        }
                    });

            // Logged right after the request is issued, not in its callbacks, so the event is
            // recorded whatever the outcome; the event id is the source passed to newInstance.
            Map<String, String> eventMap = new HashMap<>();
            eventMap.put("comicTitle", comicBean.getComicName());
            eventMap.put("authorTitle", comicBean.getAuthorName());
            eventMap.put("themeTitle", ReadingUtils.lookupByIndex(comicBean.getLabel()));
            eventMap.put("rewardAmount", String.valueOf(gift.getPrice()));
            MobclickAgent.onEvent(getActivity(), this.source, eventMap);

            // Records the comic id, gift id and user id with the behavior recorder alongside the
            // analytics event.
            MmtjData data = MmtjData.build()
                    .setCid(comicBean.getComicId())
                    .setGiftID(gift.getId())
                    .setUid(UserManager.getInstance().getUid());
            RecordUserBehavior.getInstance().recordMmtjData(data);
        }
    }

    /**
     * Only a strictly lower balance switches to recharge. With balance 88, a gift priced 88 gets
     * the reward action and one priced 100 gets the recharge route. Each call replaces the
     * previous click listener, so the button always reflects the latest selection. A null gift
     * leaves both the selection and the button unchanged.
     */
    private void selectGift(MkzGift gift, int index) {
        if (gift != null) {
            this.selectedGift = gift;
            int price = gift.getPrice();
            if (UserManager.balance < price) {
                donateButton.setText(getText(R.string.mkz_read_balance_less_to_charge2));
                donateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterUtils.startActivity("xmtj://mkz/chargeMoney");
                    }
                });
            } else {
                donateButton.setText(getText(R.string.mkz_novel_reward));
                donateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendReward();
                    }
                });
            }
        }
    }

    /**
     * Repeats selectGift's decision for the current selection after a balance change; it does
     * nothing until a gift has been selected.
     */
    private void updateDonateButton() {
        if (selectedGift != null) {
            int price = selectedGift.getPrice();
            if (UserManager.balance < price) {
                donateButton.setText(getText(R.string.mkz_read_balance_less_to_charge2));
                donateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RouterUtils.startActivity("xmtj://mkz/chargeMoney");
                    }
                });
            } else {
                donateButton.setText(getText(R.string.mkz_novel_reward));
                donateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendReward();
                    }
                });
            }
        }
    }

    /**
     * Serves the fixed list of page fragments built in setGifts.
     */
    private class DonatePagerAdapter extends CachedFragmentPagerAdapter {

        private List<Fragment> pagerFragments;

        DonatePagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.pagerFragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when the list is null or empty; otherwise the fragment at that
            // position.
            if (ListUtils.isNotEmpty(pagerFragments) && pagerFragments.size() >= position) {
                return pagerFragments.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Reports 0 when the list is null or empty; setGifts always supplies two pages.
            return ListUtils.isNotEmpty(pagerFragments) ? pagerFragments.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Fallback gift list used when the ranking request fails or returns nothing. It always yields
     * eight gifts, which setGifts splits six on page one and two on page two.
     */
    private static List<MkzGift> defaultGifts() {
        List<MkzGift> list = new ArrayList<>(8);
        String[] ints = new String[]{
                "9", "爱心猫粮", "1", "http://images.example/image/20171201/5a210a1e2f1cc-100x100.jpg",
                "http://images.example/image/20180806/5b67bcd590cb1-100x100.png", "", "",
                "10", "南瓜喵", "10", "http://images.example/image/20171204/5a24c3b13ae09-100x100.jpg",
                "http://images.example/image/20180806/5b67bcc231388-100x100.png", "", "",
                "11", "喵喵玩具", "50", "http://images.example/image/20171204/5a24c42c6f170-100x100.jpg",
                "http://images.example/image/20180806/5b67bc8942639-100x100.png", "", "",
                "12", "喵喵毛线", "88", "http://images.example/image/20171204/5a24c46b9d267-100x100.jpg",
                "http://images.example/image/20180806/5b67bc76beb4f-100x100.png", "", "",
                "13", "喵喵项圈", "100", "http://images.example/image/20171204/5a24c4ab8eb59-100x100.jpg",
                "http://images.example/image/20180806/5b67bc6535896-100x100.png", "", "",
                "14", "喵喵手纸", "200", "http://images.example/image/20171204/5a24c4cd354c2-100x100.jpg",
                "http://images.example/image/20180806/5b67bc54584ce-100x100.png", "", "",
                "15", "喵喵跑车", "520", "http://images.example/image/20171204/5a24c50323919-100x100.jpg",
                "http://images.example/image/20180806/5b67bc3a6bf6e-100x100.png", "", "",
                "16", "喵喵别墅", "1314", "http://images.example/image/20171204/5a24c52db5823-100x100.jpg",
                "http://images.example/image/20180806/5b67bc19a06a4-100x100.png", "", ""
        };
        // each gift takes seven consecutive entries
        for (int i = 0; i < 8; i++) {
            // Fields are read in order: id, title, price, cover, thumb, intro, remark. Gift i
            // starts at i * 7, so the fourth gift (i = 3) reads entries 21 to 27. The last two
            // fields are empty strings for every default gift, and the price is passed as text.
            MkzGift gift = new MkzGift();
            int index = i * 7;
            gift.setId(ints[index++]);
            gift.setTitle(ints[index++]);
            gift.setPrice(ints[index++]);
            gift.setCover(ints[index++]);
            gift.setThumb(ints[index++]);
            gift.setIntro(ints[index++]);
            gift.setRemark(ints[index]);
            list.add(gift);
        }
        return list;
    }
}
