package com.umeng.app.pro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solmetec.mkz.R;
import com.solmetec.mkz.bean.update.AppUpdateInfo;

/**
 * Offers a new app version: its name, its change log and, when there is one, the award for
 * updating. The update button asks the host to install (the host checks the install permission
 * and calls install()); a forced update cannot be closed.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    public interface Callback {
        void onInstallRequested();
    }

    private Callback callback;
    private AppUpdateInfo updateInfo;
    private int awardCount;

    public UpdateDialog(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setAwardCount(int awardCount) {
        this.awardCount = awardCount;
    }

    public void setUpdateInfo(AppUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mkz_dialog_app_update);
        boolean force = updateInfo != null && updateInfo.isForceUdpate();
        setCancelable(!force);
        ((TextView) findViewById(R.id.tv_new_version)).setText(updateInfo == null ? "" : updateInfo.getLatestVersionName());
        ((TextView) findViewById(R.id.tv_update_log)).setText(updateInfo == null ? "" : updateInfo.getUpdateLog());
        TextView award = (TextView) findViewById(R.id.tv_award);
        award.setVisibility(awardCount > 0 ? View.VISIBLE : View.GONE);
        award.setText(getContext().getString(R.string.mkz_update_and_get_gift) + " ×" + awardCount);
        View close = findViewById(R.id.tv_close);
        close.setVisibility(force ? View.GONE : View.VISIBLE);
        close.setOnClickListener(this);
        findViewById(R.id.tv_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            dismiss();
        } else if (callback != null) {
            callback.onInstallRequested();
        } else {
            install();
        }
    }

    /**
     * Downloads the new version; ApkUpdater opens the installer when the download is done.
     */
    public void install() {
        if (updateInfo != null) {
            new ApkUpdater(getContext(), updateInfo.getDownloadUrl()).startDownload();
        }
        if (updateInfo == null || !updateInfo.isForceUdpate()) {
            dismiss();
        }
    }
}
