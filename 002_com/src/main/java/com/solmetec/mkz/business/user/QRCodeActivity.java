package com.solmetec.mkz.business.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

/**
 * The QR code scanner the Mine tab opens for a result (written from its callers): the camera
 * preview of the scanner's CaptureFragment. A scanned text goes back as result_type 1 with
 * result_string, a camera that can't be opened as result_type 2.
 */
public class QRCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(new CaptureFragment.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap barcode, String result) {
                finishWith(1, result);
            }

            @Override
            public void onAnalyzeFailed() {
                finishWith(2, "");
            }
        });
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, captureFragment).commit();
    }

    private void finishWith(int resultType, String result) {
        Intent data = new Intent();
        data.putExtra("result_type", resultType);
        data.putExtra("result_string", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
