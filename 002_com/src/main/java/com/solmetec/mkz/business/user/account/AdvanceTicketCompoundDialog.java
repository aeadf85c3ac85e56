/*
 * Bottom sheet, or a right-side panel in landscape, that combines advance tickets of one level
 * into tickets of a higher level for a diamond cost. The selected amount moves in steps of the
 * config's source count. orderNum is selected divided by that unit, and the cost is orderNum times
 * cost_num. refreshViews and the confirm click apply the same three checks: too few tickets does
 * nothing, too few diamonds opens charging, and otherwise the compound request is sent. On success
 * the user's funds and tickets are refreshed, then a result dialog (portrait) or a toast
 * (landscape) is shown.
 */
package com.solmetec.mkz.business.user.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.AdvanceCompoundBean;
import com.solmetec.library.base.bean.BaseUserFundInfo;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ActivityHolder;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.AnalyticsReporter;
import com.solmetec.mkz.CompoundConfigManager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CompoundConfig;
import com.solmetec.mkz.bean.priority.PriorityComicInfo;
import com.solmetec.mkz.business.main.preview.PriorityPreviewDialogs;
import com.solmetec.mkz.common.utils.DialogHelper;

import java.util.HashMap;

public class AdvanceTicketCompoundDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView closeButton;
    private ImageView helpButton;
    private TextView titleText;
    private ImageView decreaseButton;
    private TextView countText;
    private ImageView increaseButton;
    private TextView timesText;
    private TextView comicInfoText;
    private TextView costText;
    private TextView remainText;
    private TextView confirmButton;

    private String comicId;
    private String comicName;
    /**
     * Number of source-level tickets the user holds. It caps how far increase can go.
     */
    private int advanceTicketCount;
    private CompoundConfig compoundConfig;
    /**
     * Tickets chosen for combining. It starts at one unit and only changes by whole units.
     */
    private int selectedCount;
    /**
     * Set from the config's source count: the tickets used by one order.
     */
    private int unitCount;
    /**
     * Orders placed, recomputed in refreshViews as selectedCount / unitCount.
     */
    private int orderNum;
    private String starTicketName;
    /**
     * Read from fund info in onViewCreated. It stays 0 when that info is null, so a positive cost
     * then always shows the charge state.
     */
    private long diamondBalance;


    /**
     * Purchase report fields. They are logged in onCreate and sent with both the analytics call
     * and the compound request.
     */
    private HashMap<String, Object> mPayReportMap = new HashMap<>();// 购买埋点数据

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.help:
                DialogHelper.showCompoundRemarkDialog(
                        getActivity(),
                        CompoundConfigManager.getInstance().getConfigs(),
                        null);
                break;
            case R.id.increase: {
                // Increases only if the next unit still fits in the held tickets. With unit 3, 10
                // held and 9 selected, 12 exceeds 10 and nothing changes.
                if (selectedCount + unitCount <= advanceTicketCount) {
                    selectedCount = selectedCount + unitCount;
                    refreshViews();
                }
            }
            break;
            case R.id.decrease: {
                // Never drops below one unit: 6 becomes 3, but 3 stays at 3.
                if (selectedCount - unitCount >= unitCount) {
                    selectedCount = selectedCount - unitCount;
                    refreshViews();
                }
            }
            break;
            case R.id.confirm: {
                // This can hold when even one unit is more than the user owns, because
                // selectedCount starts at unitCount. The click is then ignored.
                if (advanceTicketCount < selectedCount) {
                    // 次数不足，不能合成
                } else if (diamondBalance < orderNum * compoundConfig.getCost_num()) {
                    // Short on diamonds for orderNum orders: the diamond charge screen opens
                    // instead of submitting.
                    RouterUtils.startActivity("xmtj://mkz/chargediamond");
                } else {
                    submitCompound();
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);

        // The arguments come from newInstance, which sets every key read here.
        Bundle args = getArguments();
        this.comicId = args.getString("comicId", "");
        this.comicName = getArguments().getString("comicName", "");
        this.advanceTicketCount = getArguments().getInt("advanceTicketCount", 0);
        this.compoundConfig = (CompoundConfig) getArguments().getSerializable("compoundConfig");

        // The map is replaced only when the argument really is a HashMap; otherwise the empty
        // default stays.
        if(getArguments().getSerializable("pay_report_map") instanceof HashMap){
            mPayReportMap = (HashMap<String,Object>) getArguments().getSerializable("pay_report_map");
        }

        // Each source field is logged as its value when it is a CharSequence, and as "" otherwise.
        LogUtils.debug("mPayReportMap","source_comic_id = " + ((mPayReportMap.get("source_comic_id") instanceof  CharSequence)? mPayReportMap.get("source_comic_id"):""));
        LogUtils.debug("mPayReportMap","source_chapter_id = " + ((mPayReportMap.get("source_chapter_id") instanceof  CharSequence)? mPayReportMap.get("source_chapter_id"):""));
        LogUtils.debug("mPayReportMap","source_page_type = " + ((mPayReportMap.get("source_page_type") instanceof  CharSequence)? mPayReportMap.get("source_page_type"):""));
        LogUtils.debug("mPayReportMap","source_page_id = " + ((mPayReportMap.get("source_page_id") instanceof  CharSequence)? mPayReportMap.get("source_page_id"):""));

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Applies the bottom-sheet enter and exit animation to the dialog window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.BottomDialogStyle);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_advance_compound_prop, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional and is told about every dismissal, whatever caused it.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.closeButton = (ImageView) view.findViewById(R.id.close);
        this.helpButton = (ImageView) view.findViewById(R.id.help);
        this.titleText = (TextView) view.findViewById(R.id.title);
        this.decreaseButton = (ImageView) view.findViewById(R.id.decrease);
        this.countText = (TextView) view.findViewById(R.id.advance_ticket_count);
        this.increaseButton = (ImageView) view.findViewById(R.id.increase);
        this.timesText = (TextView) view.findViewById(R.id.count_is_times);
        this.comicInfoText = (TextView) view.findViewById(R.id.comic_info);
        this.costText = (TextView) view.findViewById(R.id.cost);
        this.remainText = (TextView) view.findViewById(R.id.diamond_remain_text);
        this.confirmButton = (TextView) view.findViewById(R.id.confirm);

        closeButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        starTicketName = getActivity().getString(com.aliyun.svideo.common.R.string.mkz_star_ticket);
        // selectedCount and unitCount both start at the source count, so the first refresh shows
        // one order.
        selectedCount = compoundConfig.getSource_count();
        unitCount = compoundConfig.getSource_count();
        orderNum = 1;
        // Fund info comes from the user manager in this business package, not the library
        // UserManager imported above.
        BaseUserFundInfo info = com.solmetec.mkz.business.user.UserManager.getInstance().getFundInfo();
        if (info != null) {
            diamondBalance = info.getDiamond();
            remainText.setText(getActivity().getString(com.aliyun.svideo.common.R.string.mkz_remain, String.valueOf(info.getDiamond())));
        }
        titleText.setText("《" + comicName + "》" + compoundConfig.getSource_level() + starTicketName);
        this.timesText.setText(getActivity().getString(com.aliyun.svideo.common.R.string.mkz_count_is_times, compoundConfig.getSource_count()));
        // Draws the count, reward, cost and button state for the initial selection.
        refreshViews();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Portrait puts the dialog at the bottom, full width and wrapped height. Other orientations
     * put it on the right, 375dp wide and full height. Those values go into the arguments under
     * gravity, width and height, with the other fields.
     */
    public static AdvanceTicketCompoundDialog newInstance(Activity activity, String comicId, String comicName, int advanceTicketCount, CompoundConfig config,HashMap payReportMap) {
        AdvanceTicketCompoundDialog dialog = new AdvanceTicketCompoundDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("animation", R.style.BottomDialogStyle);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            bundle.putInt("gravity", Gravity.BOTTOM);
            bundle.putInt("width", WindowManager.LayoutParams.MATCH_PARENT);
            bundle.putInt("height", WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            bundle.putInt("gravity", Gravity.RIGHT);
            bundle.putInt("width", DisplayUtils.dpToPx(activity, 375));
            bundle.putInt("height", WindowManager.LayoutParams.MATCH_PARENT);
        }
        bundle.putString("comicId", comicId);
        bundle.putString("comicName", comicName);
        bundle.putInt("advanceTicketCount", advanceTicketCount);
        bundle.putSerializable("compoundConfig", config);
        bundle.putSerializable("pay_report_map", payReportMap);
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Set this before dismissal. Only one listener is kept, and a later call replaces it.
     */
    public void setDismissListener(DismissListener l) {
        this.dismissListener = l;
    }

    @Override
    protected void setupWindow(Dialog dialog) {
        super.setupWindow(dialog);
        // Assigns the base class's window field and sets the same animation style as
        // onCreateDialog.
        window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.BottomDialogStyle);
        }
    }

    /**
     * With unit 3, target_count 1, cost_num 10 and 6 selected: orderNum is 2, the reward shows
     * "*2" and the cost shows 20. The ticket check comes first, so a shortage of both tickets and
     * diamonds shows the ticket label.
     */
    private void refreshViews() {
        countText.setText("" + selectedCount);
        orderNum = selectedCount / unitCount;
        comicInfoText.setText("《" + comicName + "》" + compoundConfig.getTarget_level() + starTicketName + "*" + orderNum * compoundConfig.getTarget_count());
        costText.setText(String.valueOf(orderNum * compoundConfig.getCost_num()));

        if (advanceTicketCount < selectedCount) {
            confirmButton.setText(getActivity().getString(com.aliyun.svideo.common.R.string.mkz_ticket_not_enough_can_not_compound));
            confirmButton.setBackgroundResource(com.aliyun.svideo.common.R.drawable.mkz_bg_conner_18dp_color_ffc09f);
        } else if (diamondBalance < orderNum * compoundConfig.getCost_num()) {
            confirmButton.setText(getActivity().getString(com.aliyun.svideo.common.R.string.mkz_diamond_not_enough_to_charge));
            confirmButton.setBackgroundResource(com.aliyun.svideo.common.R.drawable.mkz_bg_conner_18dp_color_ff620e);
        } else {
            confirmButton.setText(getActivity().getString(com.aliyun.svideo.common.R.string.mkz_pay_and_compound));
            confirmButton.setBackgroundResource(com.aliyun.svideo.common.R.drawable.mkz_bg_conner_18dp_color_ff620e);
        }
    }

    /**
     * Reports the purchase to analytics before the request is made, so the report goes out whether
     * or not the compound succeeds.
     */
    private void submitCompound() {
        LogUtils.debug("compoundAdvanceTicket", "compoundAdvanceTicket advanceTicketCount = " + advanceTicketCount);
        LogUtils.debug("compoundAdvanceTicket", "compoundAdvanceTicket compoundConfig = " + new Gson().toJson(compoundConfig));
        LogUtils.debug("compoundAdvanceTicket", "compoundAdvanceTicket level=" + compoundConfig.getTarget_level() + "  count=" + selectedCount + "  unitCount=" + unitCount + "  order_num=" + selectedCount / unitCount);
        AnalyticsReporter.compoundAdvanceTicket(mPayReportMap);
        // Sends a fixed "104", the OS version, user id, login account, comic id, source level, the
        // order count selectedCount / unitCount and the report map.
        ComicApiClient.getInstance(getActivity())
                .compoundAdvance(
                        "104",
                        DeviceInfo.osVersion,
                        UserManager.getUserId(),
                        UserManager.getLoginAccount(),
                        comicId,
                        compoundConfig.getSource_level(),
                        selectedCount / unitCount,
                        mPayReportMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<AdvanceCompoundBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Any error, with or without a message, shows the same generic failure
                        // toast. The message is only logged.
                        String errorText = throwable != null && !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "";
                        LogUtils.debug("compoundAdvanceTicket", "compoundAdvanceTicket error throwable = " + errorText);
                        DialogUtils.showToastMessage(getActivity(), "合成失败！", false);
                    }

                    @Override
                    protected void onSuccess(AdvanceCompoundBean advanceCompoundNew) {
                        LogUtils.debug("compoundAdvanceTicket", "compoundAdvanceTicket" + new Gson().toJson(advanceCompoundNew));
                        if (advanceCompoundNew.isSuccess()) {
                            // Reloads funds and tickets so other screens show the new balances.
                            com.solmetec.mkz.business.user.UserManager.getInstance().refreshFundInfo(getActivity());
                            com.solmetec.mkz.business.user.UserManager.getInstance().refreshAdvanceTicket(getActivity());
                            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                PriorityComicInfo info = new PriorityComicInfo();
                                info.setTitle(advanceCompoundNew.getComic_title());
                                info.setComic_id(advanceCompoundNew.getComic_id());
                                info.setCover(advanceCompoundNew.getComic_cover());
                                info.setLevel(String.valueOf(compoundConfig.getTarget_level()));
                                // The result dialog is shown on the activity from ActivityHolder,
                                // and this dialog closes only when that one does.
                                PriorityPreviewDialogs.showPriorityTicketDialog(ActivityHolder.getInstance().getActivity(), info, advanceCompoundNew.getCount()).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        dismiss();
                                    }
                                });
                            } else {
                                DialogUtils.showToastMessage(getActivity(), getActivity().getString(com.aliyun.svideo.common.R.string.mkz_advance_ompound_success_tip,
                                        advanceCompoundNew.getComic_title(), advanceCompoundNew.getLevel(), advanceCompoundNew.getCount()), false);
                                dismiss();
                            }
                        } else {
                            // Shows the server's message when it has one, and otherwise the
                            // generic failure text. The dialog stays open for another try.
                            String errorText = !TextUtils.isEmpty(advanceCompoundNew.getMessage()) ? advanceCompoundNew.getMessage() : "合成失败！";
                            DialogUtils.showToastMessage(getActivity(), errorText, false);
                        }
                    }
                });

    }

    /**
     * Callback run from onDismiss each time this dialog is dismissed.
     */
    public interface DismissListener {
        void onDismissed();
    }

    private DismissListener dismissListener;
}
