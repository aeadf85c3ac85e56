// Stand-in for Tinker's result service (hot-fix; not rebuilt): no patch ever reports to it.
package com.tencent.tinker.lib.service;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;

public abstract class DefaultTinkerResultService extends IntentService {

    public DefaultTinkerResultService() {
        super("TinkerResultService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    public abstract void onPatchResult(PatchResult result);

    public boolean checkIfNeedKill(PatchResult result) {
        return false;
    }

    public void deleteRawPatchFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
