/*
 * Shows a dialog listing VIP rights passed in through its arguments, and lets a logged-in user
 * claim them all with one tap. newInstance packs the list and a content height chosen from the
 * list size into a Bundle. onCreate reads them back, and onViewCreated applies the height and
 * fills the list adapter. onClick either dismisses the dialog or calls receiveGifts, which sends
 * one request per right, counts the successes and reports 0, 1 or 2 with a toast to the listener
 * found in onAttach or given through setListener.
 */
package com.solmetec.mkz.business.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;
import com.umeng.app.pro.BaseListAdapter;
import com.umeng.app.pro.ComicApiClient;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.base.bean.VipRightBean;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.user.UserManager;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 领取礼包弹窗
 */
public class BlackGiftReceiveDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    /**
     * Read from the arguments in onCreate, so it stays null when there are no arguments or the key
     * is absent; both the adapter and receiveGifts use this same list.
     */
    private List<VipRightBean> vipRightBeans;
    /**
     * Pixel height forced onto the content layout; it falls back to 223dp when the arguments give
     * none.
     */
    private int contentHeight;


    private LinearLayout contentLayout;

    private ImageView closeButton;
    private TextView receiveButton;
    ListView listView;
    UserManager userManager;

    /**
     * May stay null, and then every result callback and every result toast is skipped.
     */
    private ReceiveResultListener resultListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the target fragment, so a parent that implements
        // the interface wins over the target.
        if (getParentFragment() instanceof ReceiveResultListener) {
            resultListener = (ReceiveResultListener) getParentFragment();
        } else if (getTargetFragment() instanceof ReceiveResultListener) {
            resultListener = (ReceiveResultListener) getTargetFragment();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        Bundle mBundle = getArguments();
        int contentWidth = DisplayUtils.dpToPx(getActivity(), 260);
        contentHeight = DisplayUtils.dpToPx(getActivity(), 223);

        if (mBundle != null) {
            // The default is needed because newInstance writes no content_height for an empty
            // list, so an empty list gets the 223dp height.
            contentHeight = mBundle.getInt("content_height", DisplayUtils.dpToPx(getActivity(), 223));
            contentWidth = mBundle.getInt("content_width", DisplayUtils.dpToPx(getActivity(), 260));
            vipRightBeans = (List<VipRightBean>) mBundle.getSerializable("vip_right_bean_list");
        }
        userManager = UserManager.getInstance();
        // Dismisses only when the user is logged out and the list is empty; a logged-out user with
        // rights still sees the dialog, but receiveGifts ignores the tap.
        if (!UserManager.isLogin() && ListUtils.isEmpty(vipRightBeans)) {
            dismissAllowingStateLoss();
        }
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(0);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_black_gift_receive, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentLayout= ((LinearLayout) view.findViewById(R.id.content));
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // Changes the existing params object in place, so the layout keeps its other values and
        // only its height is replaced.
        layoutParams.height = contentHeight;
        contentLayout.invalidate();
        closeButton = (ImageView) view.findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        receiveButton = (TextView) view.findViewById(R.id.get_gift);
        receiveButton.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.lv_list);
        initAdapter();
    }

    private void initAdapter() {
        VipRightAdapter rightAdapter = new VipRightAdapter(getActivity());
        listView.setAdapter(rightAdapter);
        // The data is set after the adapter is attached; the list may be null when no arguments
        // were given.
        rightAdapter.setData(vipRightBeans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismissAllowingStateLoss();
                break;
            case R.id.get_gift:
                receiveGifts();
                break;
            default:
                break;
        }
    }

    private void receiveGifts() {
        // Returns silently with no toast or callback, so nothing tells the caller why nothing
        // happened.
        if (!UserManager.isLogin() || ListUtils.isEmpty(vipRightBeans)) {
            return;
        }
        // Taken before the requests start and used later to tell a partial result from a full one.
        final int total = vipRightBeans.size();
        // flatMap runs the requests concurrently, so replies can come back in any order, and
        // toList emits one list only after all of them complete. Any single failed request sends
        // the whole chain to onError, so there is no partial count in that case. The work runs on
        // the io scheduler, results arrive on the main thread for the toasts, and bindToLifecycle
        // ties the subscription to this fragment.
        Observable.from(vipRightBeans).flatMap((Func1<VipRightBean, Observable<BaseResult>>) vipRightBean -> ComicApiClient.getInstance(getContext()).receiveVipRight(userManager.getUid(), userManager.getSign(), vipRightBean.getRights_id())).compose(bindToLifecycle()).toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<BaseResult>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The failure toast is shown only when a listener exists, so with no listener the
                // failure passes without any message.
                if (resultListener != null) {
                    DialogUtils.showToast(getActivity(), getString(R.string.mkz_receive_failed), false);
                    resultListener.onReceiveResult(0);
                }
            }

            @Override
            public void onNext(List<BaseResult> baseResults) {
                // Counts the results whose isSuccess is true, whatever order they arrived in.
                int successCount = 0;
                if (ListUtils.isNotEmpty(baseResults)) {
                    for (int i = 0; i < baseResults.size(); i++) {
                        if (baseResults.get(i).isSuccess()) {
                            successCount++;
                        }
                    }
                }
                // With 3 rights the outcomes are: 0 successes give code 0, 2 successes give code
                // 1, and 3 successes give code 2.
                if (successCount == 0 && resultListener != null) {
                    DialogUtils.showToast(getActivity(), getString(R.string.mkz_receive_failed), false);
                    resultListener.onReceiveResult(0);
                } else if (successCount > 0 && successCount < total && resultListener != null) {
                    DialogUtils.showToast(getActivity(), getString(R.string.mkz_receive_part_success), false);
                    resultListener.onReceiveResult(1);
                } else if (successCount == total && resultListener != null) {
                    DialogUtils.showToast(getActivity(), getString(R.string.mkz_receive_success), false);
                    resultListener.onReceiveResult(2);
                }
            }
        });
    }

    class VipRightAdapter extends BaseListAdapter<VipRightBean> {

        public VipRightAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row view keeps its holder in its tag, so a recycled row skips the findViewById
            // lookups.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mkz_list_item_vip_right, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VipRightBean vipRightBean = getItem(position);
            // A title "Card" with mod 3 shows as "Cardx3"; when mod is 0 or there is no right
            // bean, only the title is shown.
            if (vipRightBean.getRightBean() != null && vipRightBean.getRightBean().getMod() > 0) {
                holder.title.setText(vipRightBean.getTitle() + "x" + vipRightBean.getRightBean().getMod());
            } else {
                holder.title.setText(vipRightBean.getTitle());
            }
            holder.subTitle.setText(vipRightBean.getTitle_viscount());
            return convertView;
        }

        private class ViewHolder {
            final TextView title;
            final TextView subTitle;

            ViewHolder(View convertView) {
                title = ((TextView) convertView.findViewById(R.id.title));
                subTitle = ((TextView) convertView.findViewById(R.id.sub_title));

            }
        }
    }

    /**
     * beans must be non-null because its size is read. One right gives a 223dp height, two give
     * 298dp, and three or more give 328dp; an empty list stores no height, so onCreate falls back
     * to its default.
     */
    public static BlackGiftReceiveDialogFragment newInstance(Context context, List<VipRightBean> beans) {
        BlackGiftReceiveDialogFragment dialogFragment = new BlackGiftReceiveDialogFragment();
        Bundle bundle = new Bundle();
        if (beans.size() == 1) {
            bundle.putInt("content_height", DisplayUtils.dpToPx(context, 223));
        } else if (beans.size() == 2) {
            bundle.putInt("content_height", DisplayUtils.dpToPx(context, 298));
        } else if (beans.size() >= 3) {
            bundle.putInt("content_height", DisplayUtils.dpToPx(context, 328));
        }
        bundle.putInt("content_width", DisplayUtils.dpToPx(context, 260));
        bundle.putInt("width", com.solmetec.library.utils.DisplayUtils.getScreenWidth(context));
        bundle.putInt("height", com.solmetec.library.utils.DisplayUtils.getScreenHeight(context));
        // The cast requires the passed list to be Serializable at runtime, as an ArrayList is.
        bundle.putSerializable("vip_right_bean_list", (Serializable) beans);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the reference cleared, a result that arrives after detach reaches no listener and
        // shows no toast.
        resultListener = null;
    }
    /**
     * A listener set here before the fragment attaches is overwritten in onAttach if the parent or
     * target fragment implements the interface.
     */
    public void setListener(ReceiveResultListener listener) {
        resultListener = listener;
    }

    /**
     * resultCode: 0 failed, 1 partly received, 2 all received
     */
    public interface ReceiveResultListener {
        void onReceiveResult(int resultCode);
    }
}
