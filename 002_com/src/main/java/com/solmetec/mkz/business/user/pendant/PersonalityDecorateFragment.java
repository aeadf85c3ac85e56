/*
 * Lets the user preview and apply an avatar pendant, acting as the view side of a presenter built
 * on a pendant repository. onViewCreated binds the views, reads the logged-in user's avatar and
 * creates the presenter. onActivityCreated then shows state 2 and asks the presenter to load, and
 * the presenter replies through showPendants, showError and showPendantDialog. Choosing a grid
 * cell previews the frame on the avatar and reports the choice to the presenter, which can reveal
 * the bottom action button. That button's tag carries the action string passed back to
 * applyPendant. Intents from the presenter come back through onActivityResult with request code
 * 16, which reselects the current cell.
 */
package com.solmetec.mkz.business.user.pendant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmetec.library.base.fragment.BaseDetailFragment;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.RouterUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.views.PendantView;
import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.PendantBean;
import com.solmetec.mkz.business.user.UserManager;

import java.util.List;

import rx.Observable;

/**
 * 个性装扮
 */

public class PersonalityDecorateFragment extends BaseDetailFragment implements PendantContractView, View.OnClickListener {

    PendantView pendantView;
    TextView vipButton;
    GridView pendantGrid;
    Button actionButton;
    LinearLayout bottomLayout;

    String avatarUrl;
    PendantPresenter presenter;
    PendantAdapter adapter;

    /**
     * Both presenter calls run on the first load and again on every retry.
     */
    private void loadData() {
        presenter.loadPendants();
        presenter.refresh();
    }

    /**
     * Passes the grid's current selection back to the presenter; the adapter exists only after
     * showPendants has run, so this must not be called earlier.
     */
    @Override
    public void showProgress() {
        PendantBean pendantBean = adapter.getSelectedItem();
        presenter.selectPendant(pendantBean);
    }

    @Override
    public void hideProgress() {
        // Hides the bottom bar only while the presenter has no pendant id; otherwise its
        // visibility is left as it is.
        if (StringUtils2.isEmpty(presenter.getPendantId())) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView(ViewGroup contentContainer) {
        return layoutInflater.inflate(R.layout.mkz_personalitydecorate_fragment, null);
    }

    @Override
    protected void onRetry() {
        loadData();
    }

    @Override
    protected View createErrorView(ViewGroup contentContainer) {
        // Inflated against the container without attaching it; tapping it shows state 2 and
        // reloads.
        View errorView = layoutInflater
                .inflate(com.aliyun.svideo.common.R.layout.mkz_layout_error_default_lr, contentContainer, false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(2);
                onRetry();
            }
        });
        return errorView;
    }

    @Override
    public void showPendants(List<PendantBean> pendants) {
        // A null or empty list selects state 3 and any other list state 1; the grid is rebuilt in
        // both cases.
        if (ListUtils.isEmpty(pendants)) {
            setState(3);
        } else {
            setState(1);
        }
        setupGrid(pendants);
    }

    @Override
    public void showError(Throwable throwable) {
        setState(4);
    }

    @Override
    public void showPendantDialog(String message, String action, boolean enabled) {
        // Shows the bar and stores the action on the button's tag, where onClick reads it.
        bottomLayout.setVisibility(View.VISIBLE);
        actionButton.setEnabled(enabled);
        actionButton.setText(message);
        actionButton.setTag(action);
    }

    @Override
    public void launchIntent(Intent intent) {
        // Code 16 is the request code onActivityResult checks for.
        startActivityForResult(intent, 16);
    }

    private void setupGrid(List<PendantBean> pendants) {
        // Each showPendants call creates a new adapter, so any selection held by the previous
        // adapter is dropped.
        adapter = new PendantAdapter(getActivity(), pendants, -1);
        pendantGrid.setAdapter(adapter);
        pendantGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPosition(position);
            }
        });
    }

    @Override
    public void selectPosition(int pos) {
        adapter.setSelectedPosition(pos);
        PendantBean pendantBean = adapter.getSelectedItem();
        // Only type 0 items set the bottom bar here, based on whether the presenter has a pendant
        // id; for other types it stays as it is until the presenter reacts to selectPendant.
        if (pendantBean.getType() == 0) {
            if (StringUtils2.isEmpty(presenter.getPendantId())) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
        // The preview uses the item's link over the user's avatar, and then the presenter is told
        // about the choice.
        pendantView.setAvatar(pendantBean.getLink(), avatarUrl, 101, 80);
        presenter.selectPendant(pendantBean);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setState(2);
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 16 reselects the same cell, which reruns the preview and
        // the presenter's selection; the adapter check covers a result that arrives before the
        // grid exists.
        if (resultCode == Activity.RESULT_OK && requestCode == 16 && adapter != null) {
            selectPosition(adapter.getSelectedPosition());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mkz_decorate_vip) {
            RouterUtils.startActivity("xmtj://mkz/chargeVip");
        } else if (v.getId() == R.id.mkz_pendant_action) {
            // The tag is whatever showPendantDialog stored, and it is null if that dialog was
            // never shown.
            String action = (String) v.getTag();
            presenter.applyPendant(action, adapter.getSelectedItem());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout header = view.findViewById(R.id.mkz_decorate_header);
        pendantView = view.findViewById(R.id.mkz_pendant_image);
        vipButton = view.findViewById(R.id.mkz_decorate_vip);
        vipButton.setOnClickListener(this);
        pendantGrid = view.findViewById(R.id.mkz_decorate_grid);
        bottomLayout = view.findViewById(R.id.mkz_pendant_bottom);
        actionButton = view.findViewById(R.id.mkz_pendant_action);
        actionButton.setOnClickListener(this);

        // The avatar is read once here and reused for every preview.
        avatarUrl = UserManager.getInstance().getUserInfo().getAvatar();
        // The first preview is drawn only when the avatar URL is non-empty, and it uses an empty
        // link.
        if (StringUtils2.isNotEmpty(avatarUrl)) {
            pendantView.setAvatar("", avatarUrl, 101, 80);
        }
        // Created here so the presenter exists before onActivityCreated calls loadData.
        presenter = new PendantPresenter2(new PendantRepositoryImpl(), this);
        if (StringUtils2.isEmpty(presenter.getPendantId())) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return bindToLifecycle();
    }
}
