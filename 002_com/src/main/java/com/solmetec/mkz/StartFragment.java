/*
 * Shows the zzz_dialog_send_gift layout without attaching it to the container. It adds no logic
 * beyond what BaseRxFragment provides.
 */
package com.solmetec.mkz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmetec.library.base.fragment.BaseRxFragment;

public class StartFragment extends BaseRxFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zzz_dialog_send_gift,container,false);
    }
}
