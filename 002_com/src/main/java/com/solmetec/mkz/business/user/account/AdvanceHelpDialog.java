/*
 * Help dialog that reads a JSON array of compound configs from the "data" argument and lists each
 * config's remark as a numbered line. The sure button closes it.
 */
package com.solmetec.mkz.business.user.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmetec.library.base.fragment.BaseDialogFragment;
import com.solmetec.library.utils.DisplayUtils;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.CompoundConfig;

import java.util.ArrayList;
import java.util.List;

public class AdvanceHelpDialog extends BaseDialogFragment{

    ViewGroup contentContainer;
    /**
     * Filled once in onCreate and read in onViewCreated. It stays empty when there are no
     * arguments, and then no rows are added.
     */
    List<CompoundConfig> configs = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Bundle args = getArguments();
        if (args != null) {
            String dataJson = args.getString("data");
            Gson gson = new Gson();
            // A TypeToken keeps the generic element type, so Gson builds CompoundConfig objects
            // rather than maps.
            List<CompoundConfig> list = gson.fromJson(dataJson, new TypeToken<List<CompoundConfig>>(){}.getType());
            configs.addAll(list);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mkz_dialog_advance_help, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentContainer = (ViewGroup) view.findViewById(com.aliyun.svideo.common.R.id.content_view);
        TextView sureButton = (TextView) view.findViewById(com.aliyun.svideo.common.R.id.sure);

        // One TextView per config, added in list order. Two configs give "1、…" and "2、…", numbered
        // from 1.
        for (int i = 0; i < configs.size(); i++) {
            TextView textView = new TextView(getActivity());
            textView.setTextColor(ContextCompat.getColor(getActivity(), com.aliyun.svideo.common.R.color.mkz_black1));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setText((i+1) + "、" + configs.get(i).getRemark());
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 6dp top margin separates rows; the first row gets none so it sits flush with the
            // container top.
            llp.setMargins(0, i == 0 ? 0 : DisplayUtils.dpToPx(getActivity(), 6), 0, 0);
            textView.setLayoutParams(llp);
            contentContainer.addView(textView);
        }

        // The only action the dialog offers is dismissing itself.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
