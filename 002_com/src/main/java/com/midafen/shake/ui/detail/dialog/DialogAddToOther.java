package com.midafen.shake.ui.detail.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midafen.shake.R;
import com.midafen.shake.bean.MyShakeBean;
import com.midafen.shake.bean.ShakeHomePageBean;
import com.midafen.shake.ui.crop.AddShakeFragment;

import java.util.List;

/**
 * The sheet that adds the chosen pages of a shake to other shakes of the user (opened by
 * ShakeDetailActivity). It holds AddShakeFragment, the picker the crop screen uses too.
 */
public class DialogAddToOther extends BaseDialogFragment {

    public static DialogAddToOther newInstance(List<MyShakeBean> myShakes, String coverUrl, List<ShakeHomePageBean> pages) {
        DialogAddToOther dialog = new DialogAddToOther();
        dialog.setArguments(AddShakeFragment.newInstance(myShakes, coverUrl, pages).getArguments());
        return dialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mkz_dialog_add_to_other, container, false);
        AddShakeFragment fragment = new AddShakeFragment();
        fragment.setArguments(getArguments());
        getChildFragmentManager().beginTransaction().replace(R.id.shake_detail_add_to_other, fragment).commit();
        return root;
    }
}
