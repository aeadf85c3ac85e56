/*
 * Handles the outcome of a Tinker patch attempt. It logs the result and stops the patch process.
 * On success it deletes the raw patch file and ends its own process, either at once if the app is
 * in the background or when the screen next turns off. Whatever the outcome, it then removes the
 * patch download folder on external storage. ScreenOffWaiter registers a one-shot receiver for the
 * screen-off broadcast that runs a listener.
 */
package com.solmetec.mkz.tinker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.solmetec.library.utils.FileUtils;
import com.solmetec.mkz.tinker.util.ForegroundChecker;

import java.io.File;

/**
 * 处理补丁结果，新补丁安装后重启进程
 */
public class SampleResultService extends DefaultTinkerResultService {

    private static final String TAG = "Tinker.SampleResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is only logged, and the process kill and folder cleanup below are skipped
        // as well.
        if (result == null) {
            TinkerLog.e(TAG, "SampleResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "SampleResultService receive result: %s", result.toString());

        //kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            // success, restart process
            if (checkIfNeedKill(result)) {
                // The process is killed only in the background or once the screen is off, which
                // keeps the restart out of the user's sight.
                if (ForegroundChecker.isBackground()){
                    TinkerLog.i(TAG,"it is in background, just restart process");
                    killApp();
                }else {
                    TinkerLog.i(TAG,"tinker wait screen to restart process");
                    // The waiter object is not kept; the registered receiver holds the listener
                    // until the screen turns off.
                    new ScreenOffWaiter(getApplicationContext(), new ScreenOffWaiter.ScreenOffListener() {
                        @Override
                        public void onScreenOff() {
                            killApp();
                        }
                    });
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }

        //支持热修复后 删除热修复下载目录该次文件包
        try {
            // This runs for failed patches too, so the downloaded patch files are cleared after
            // every result.
            File file = new File(Environment.getExternalStorageDirectory()+ "/mkz/tinker/");
            FileUtils.deleteFile(file.getPath(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void killApp(){
        TinkerLog.i(TAG,"app is background now, i can kill quietly");
        // Ending the current process means the next launch loads the newly installed patch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    static class ScreenOffWaiter {

        interface ScreenOffListener {
            void onScreenOff();
        }

        ScreenOffWaiter(Context context, final ScreenOffListener listener) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent == null ? "" : intent.getAction();
                    TinkerLog.i(TAG, "ScreenReceiver action [%s] ", action);

                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // Unregistering on the first screen-off makes the waiter fire only once.
                        context.unregisterReceiver(this);
                        if (listener != null) {
                            listener.onScreenOff();
                        }
                    }
                }
            }, filter);
        }

    }

}
