/*
 * Static rules dialog. initView inflates the rule layout and wires its close button to dismiss,
 * and bindData ignores its argument.
 */
package com.solmetec.mkz.business.shop.dialogview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import com.solmetec.mkz.R;

public class CharmRuleDialogView extends BaseFramLayout implements View.OnClickListener {
    public CharmRuleDialogView(Context context) {
        // Chains through this(...) so every path reaches the three-argument constructor, where
        // BaseFramLayout calls initView.
        this(context, null);
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mkz_dialog_efficacious_charm_rules, this, true);
        findViewById(R.id.charm_rule_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charm_rule_close:
                dismissDialog();
                break;
            default:
                break;

        }
    }

    public CharmRuleDialogView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CharmRuleDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this so callers can chain showDialog, as with the other dialog views.
     */
    @Override
    public <T> BaseFramLayout bindData(T data) {
        return this;
    }
}
