/*
 * Bottom sheet that shows, read only, the charms currently in effect. The list comes only from the
 * "myUserdCharms" argument, with no network request and no item click handling. onCreate sets the
 * style, and onCreateView sizes the content and calls initViews, which fills the adapter and sets
 * the count in the title.
 */
package com.solmetec.mkz.business.shop.mycharm;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmetec.library.base.DeviceInfo;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.mkz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示正在使用的灵符列表
 */
public class MyUserdCharmFragment extends BottomSheetDialogFragment{

    private ImageView closeButton;
    private RecyclerView recyclerView;
    private MyCharmAdapter adapter;
    private ArrayList<MyCharmBean> charms;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mkz_fg_user_charm, container, false);
        View mContent = view.findViewById(R.id.id_app_content);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        // Same sizing as MyCharmFragment: the height is screenWidth * 480 / 667, for example 777px
        // on a 1080px-wide screen. The multiplication comes first so that integer division keeps
        // the value.
        params.height = DeviceInfo.screenWidth * 480 / 667;
        mContent.setLayoutParams(params);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        closeButton = (ImageView) view.findViewById(R.id.btn_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        charms = new ArrayList<>();
        // Missing arguments, or a null or empty list, leave the list empty, and the title then
        // shows a count of 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            List<MyCharmBean> myCharms = (List<MyCharmBean>) arguments.getSerializable("myUserdCharms");
            if (ListUtils.isNotEmpty(myCharms)) {
                charms.addAll(myCharms);
            }
        }
        // The title carries the number of charms; for example, 3 charms give "有3张灵符正在使用中…".
        titleView.setText("有"+charms.size() + "张灵符正在使用中…");
        adapter = new MyCharmAdapter(charms, getContext(), 1);
        recyclerView.setAdapter(adapter);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUserdCharmFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.charmDialog_3);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

}
