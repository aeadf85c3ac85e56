// Stand-in for the QR code scanner screen (camera scanning through a scanner library that is not
// served; this host has no camera): it closes at once, cancelled, so the caller gets no code.
package com.solmetec.mkz.business.user;

import android.app.Activity;
import android.os.Bundle;

public class QRCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
