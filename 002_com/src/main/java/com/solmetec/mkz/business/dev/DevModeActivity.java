/*
 * Lets a developer choose the API host the app uses in dev mode. onCreate fills the host box from
 * DevPrefs and falls back to a fixed default when nothing is stored. The choose control offers a
 * fixed two-entry list whose pick overwrites the box. onBackPressed writes whatever the box then
 * holds back to DevPrefs.
 */
package com.solmetec.mkz.business.dev;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.umeng.app.pro.DevPrefs;
import com.solmetec.library.base.activity.BaseToolBarActivity;
import com.solmetec.library.utils.DialogUtils;
import com.solmetec.mkz.R;

public class DevModeActivity extends BaseToolBarActivity implements View.OnClickListener {
    private EditText hostInput;

    @Override
    public void onBackPressed() {
        // The box is saved before the inherited back handling runs. An empty box is stored as is,
        // and onCreate then shows the default again because it treats an empty stored value as
        // missing.
        DevPrefs.setDevHost(this,hostInput.getText().toString());
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_choose) {
            final String[] hosts = {"https://api.comics-cdn.example/","https://api.studio.example/",};
            DialogUtils.showListDialog(this, hosts, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the row index in the list dialog, so the rows must stay in the same
                    // order as the hosts array.
                    hostInput.setText(hosts[which]);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.aliyun.svideo.common.R.string.mkz_title_dev_mode);
        setContentView(R.layout.mkz_activity_dev_mode);
        hostInput = (EditText) findViewById(R.id.et_host);
        String host = DevPrefs.getDevHost(this);
        if (TextUtils.isEmpty(host)) {
            host="https://api.studio.example/";
        }
        hostInput.setText(host);
        findViewById(R.id.tv_choose).setOnClickListener(this);
    }
}
