/*
 * Screen opened by AgreementActivity's five-tap gesture. Init fills a text view with fixed sample
 * version text, and two buttons drive hot patching. One hands a patch zip on external storage to
 * TinkerInstaller, and the other deletes that patch directory. The activity is the click listener
 * for both buttons, and the back image finishes it.
 */
package com.solmetec.mkz.view.mine.Setttings;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.solmetec.lib.base.BasePresenter;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.mkz.BaseActivity;
import com.solmetec.mkz.R;

import java.io.File;

public class AppInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_info;
    private ImageView iv_back;
    private Button btn_load_patch;
    private Button btn_delete_patch;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_info = (TextView) findViewById(R.id.tv_info);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_load_patch = (Button) findViewById(R.id.btn_load_patch);
        btn_delete_patch = (Button) findViewById(R.id.btn_delete_patch);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_app_info;
    }

    @Override
    public void addListeners() {
        btn_delete_patch.setOnClickListener(this);
        btn_load_patch.setOnClickListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void init() {
        tv_info.setText(getInfo());
    }

    /**
     * The version text is written out literally here rather than read from the package, so it
     * changes only when this string is edited.
     */
    private String getInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("示例应用：\n").append("VERSION_CODE:91").append("VERSION_NAME:1.1.1");
        return stringBuffer.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the full path of patch_signed_7zip.zip under mkz/tinker in external storage;
            // this screen does not fetch the file, so it must already be there.
            case R.id.btn_load_patch:
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/mkz/tinker/" + "patch_signed_7zip.zip");
                break;
            case R.id.btn_delete_patch:
                // Any exception from the deletion is printed and swallowed, so the screen gives no
                // sign of whether the directory was removed.
                try {
                    FileUtils.deleteFile(Environment.getExternalStorageDirectory() + "/mkz/tinker/", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
