/*
 * Dialog view for one charm, working in two modes chosen by the charm field. With no active charm,
 * it shows the charm's type, comic title and usage text, and the cancel button is hidden. With an
 * active charm set through setCharm, it shows a single question about overwriting that charm.
 * setCharm must come before bindData, because bindData reads the field at bind time. The confirm
 * button hands off to BuyClickListener, which may call buyCharm here or open a second dialog of
 * this class.
 */
package com.solmetec.mkz.business.shop.mycharm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.schedulers.Schedulers;
import com.umeng.app.pro.ComicApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.umeng.app.pro.EventBusPoster;
import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.base.bean.BaseResult;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.library.utils.LogUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;
import com.solmetec.mkz.R;
import com.solmetec.mkz.business.shop.dialogview.BaseFramLayout;

/**
 * 灵符使用弹窗
 */

public class UserCharmDialog extends BaseFramLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Group the charm is applied to; BuyClickListener and buyCharm read it at click time.
     */
    String groupId;
    /**
     * Notified after a successful purchase; BuyResultCallback passes it on to the confirmation
     * dialog.
     */
    UserCharmDialog.BuySuccessListener callback;
    /**
     * The charm already in effect. A non-null value switches bindData into overwrite mode and
     * makes the confirm button apply the charm directly.
     */
    MyCharmBean charm = null;

    public UserCharmDialog(@NonNull Context context) {
        super(context);
    }

    public UserCharmDialog setCallback(UserCharmDialog.BuySuccessListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * An empty level is sent as "0". When the request completes, the server message is shown and
     * the dialog closes, whatever the outcome. A success also posts an app-wide event and calls
     * the callback. A failed request only shows a toast and leaves the dialog open.
     */
    public void buyCharm(MyCharmBean charm) {
        String level = charm.getLevel();
        if(StringUtils2.isEmpty(level)){
            level = "0";
        }
        ComicApiClient.getInstance(getContext())
                .exchangeGoods(charm.getComic_id(), level, UserManager.getUserId(), UserManager.getLoginAccount(),
                        String.valueOf(charm.getType()), groupId, "104", DeviceInfo.osVersion)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResult>() {
            @Override
            public void call(BaseResult result) {
                DialogUtils.showToastMessage(getContext(), result.getMessage(), false);
                if (result.isSuccess()) {
                    EventBusPoster.postEventCode(96);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
                dismissDialog();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.debug("buyCharm  error");
                DialogUtils.showToastMessage(getContext(), "使用失败，请稍后重试", false);
            }
        });
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_view_user_charm, this, true);
        iconView = (ImageView) findViewById(R.id.iv_charm_icon);
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.ll_charm_top);
        titleView = (TextView) findViewById(R.id.tv_charm_type);
        subtitleView = (TextView) findViewById(R.id.tv_charm_name);
        contentView = (TextView) findViewById(R.id.tv_charm_des);
        cancelButton = (TextView) findViewById(R.id.tv_user_charm_btn_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_user_charm_btn_confirm);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // Tapping the icon also closes the dialog.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Returns the base type, so after this call only BaseFramLayout methods, such as bindData, can
     * be chained.
     */
    public BaseFramLayout setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public UserCharmDialog setCharm(MyCharmBean charm) {
        this.charm = charm;
        return this;
    }

    @Override
    public <T> BaseFramLayout bindData(T t) {
        // Anything other than a MyCharmBean is ignored, which leaves the texts and the confirm
        // button unset.
        if (t != null && t instanceof MyCharmBean) {
            MyCharmBean charm = (MyCharmBean) t;
            String content = charm.getUse_introduce();
            String usingTitle = charm.getComic_title();
            String typeName;
            // Types 1 and 2 put the level in front of the name; for example, level "3" with type 1
            // gives "3星重抽符". Types 3 and 4 have fixed names, and any other type gets an empty
            // name.
            if (charm.getType() == 1) {
                typeName = charm.getLevel() + "星重抽符";
            } else if (charm.getType() == 2) {
                typeName = charm.getLevel() + "星必中符";
            } else if (charm.getType() == 3) {
                typeName = "转运符";
            } else if (charm.getType() == 4) {
                typeName = "心愿符";
            } else {
                typeName = "";
            }

            // Overwrite mode hides the title, the name and the icon, and shows the question at
            // 16sp.
            if (this.charm != null) {
                titleView.setVisibility(GONE);
                subtitleView.setVisibility(GONE);
                iconView.setVisibility(GONE);
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                // A level that is empty or "0" adds no star text to its part of the sentence. Both
                // parts use the new charm's type name.
                String using_level = charm.getLevel();
                String installTitle = this.charm.getLevel();
                if (StringUtils2.isEmpty(using_level) || using_level.equals("0")) {
                    using_level = "";
                } else {
                    using_level = charm.getLevel() + "星";
                }

                if (StringUtils2.isEmpty(installTitle) || installTitle.equals("0")) {
                    installTitle = "";
                } else {
                    installTitle = this.charm.getLevel() + "星";
                }

                // Example: a new type 1 charm for comic X at level 2, replacing one for comic Y at
                // level 0, reads "使用X2星重抽符会立即覆盖掉Y重抽符的效果，确定使用吗？".
                content = "使用" + usingTitle + using_level + typeName
                    + "会立即覆盖掉" + this.charm.getComic_title() + installTitle + typeName + "的效果，确定使用吗？";
                confirmButton.setText("确认使用");
            } else {
                // In info mode, the cancel button is hidden; the icon still closes the dialog.
                titleView.setText(typeName);
                cancelButton.setVisibility(GONE);
                subtitleView.setText(usingTitle);
            }
            contentView.setText(content);
            // The listener receives the charm being shown, not the active one.
            confirmButton.setOnClickListener(new BuyClickListener(this, charm));
        }
        return this;
    }


    public interface BuySuccessListener {
        void onSuccess();
    }
}
