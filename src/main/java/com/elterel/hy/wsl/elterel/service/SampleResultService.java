/*
 * Takes the outcome of a patch attempt as a PatchResult, reports it to the user and decides when
 * the process restarts after a successful upgrade. A null result returns early. Otherwise b.a is
 * called, a toast is posted to the main thread, and a stored counter is bumped on success. For a
 * successful upgrade patch, the raw patch file is passed to SharePatchFileUtil.b. When b(result)
 * holds, the process is killed at once if TinkerUtils reports the app in the background, or after
 * the next screen-off broadcast if not. A result where both flags are false ends with
 * Tinker.a(...).q().
 */
package com.elterel.hy.wsl.elterel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.elterel.hy.wsl.elterel.application.BellSchApplicationLike;
import com.elterel.hy.wsl.elterel.utils.tinker.TinkerUtils;
import com.tencent.tinker.lib.b.a_2;
import com.tencent.tinker.lib.b.b;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class SampleResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.SampleResultService";

    @Override
    public void a(final PatchResult result) {
        if (result == null) {
            a_2.a(TAG, "SampleResultService received null result!!!!");
            return;
        }
        a_2.c(TAG, "SampleResultService receive result: %s", result.toString());

        b.a(getApplicationContext());
        // A toast needs a looper thread, and posting to the main looper gives it one whichever
        // thread calls a.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess) {
                    // Reads tinker_version with a default of 0 and writes back one more, so the
                    // first success stores 1; apply writes asynchronously.
                    BellSchApplicationLike.upDateSp.edit().putInt("tinker_version", BellSchApplicationLike.upDateSp.getInt("tinker_version", 0) + 1).apply();
                    Toast.makeText(getApplicationContext(), "修复成功,将在下次启动时更新", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_LONG).show();
                }
            }
        });

        // for a successful upgrade patch, delete the raw file and restart the process
        if (result.isSuccess && result.isUpgradePatch) {
            File rawFile = new File(result.rawPatchFilePath);
            // The exists check skips the call when the path no longer points to a file.
            if (rawFile.exists()) {
                a_2.c(TAG, "save delete raw patch file");
                SharePatchFileUtil.b(rawFile);
            }

            // restart at once in the background, otherwise when the screen turns off
            if (b(result)) {
                if (TinkerUtils.isBackground()) {
                    a_2.c(TAG, "it is in background, just restart process");
                    killProcessQuietly();
                } else {
                    a_2.c(TAG, "tinker wait screen to restart process");
                    // The waiter is not stored anywhere; its registered receiver holds the
                    // listener until the screen-off broadcast arrives.
                    new ScreenOffWaiter(getApplicationContext(), new ScreenOffWaiter.OnScreenOffListener() {
                        @Override
                        public void onScreenOff() {
                            killProcessQuietly();
                        }
                    });
                }
            } else {
                a_2.c(TAG, "I have already install the newly patch version!");
            }
        }

        // Independent of the upgrade branch above, and only reached when isSuccess and
        // isUpgradePatch are both false.
        if (!result.isSuccess && !result.isUpgradePatch) {
            Tinker.a(getApplicationContext()).q();
        }
    }

    /**
     * Kills the current process by its own pid, so no code after this call runs.
     */
    private void killProcessQuietly() {
        a_2.c(TAG, "app is background now, i can kill quietly");
        Process.killProcess(Process.myPid());
    }


    /**
     * Registers a receiver for ACTION_SCREEN_OFF when it is constructed, then calls the listener
     * on the first matching broadcast.
     */
    static class ScreenOffWaiter {

        interface OnScreenOffListener {
            void onScreenOff();
        }

        ScreenOffWaiter(Context context, final OnScreenOffListener l) {
            IntentFilter screenOffFilter = new IntentFilter();
            screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent yields an empty action, which fails the equals check below
                    // instead of throwing.
                    final String action = intent == null ? "" : intent.getAction();
                    a_2.c(TAG, "ScreenReceiver action [%s] ", action);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // The receiver unregisters itself before calling the listener, so each
                        // waiter fires the listener at most once.
                        context.unregisterReceiver(this);
                        if (l != null) {
                            l.onScreenOff();
                        }
                    }
                }
            }, screenOffFilter);
        }
    }
}
