/*
 * Downloads a fixed update URL into the app's external downloads folder as Bell.jar, then passes
 * that file's path to b.a once the download manager reports completion. Each start command
 * enqueues a request, stores its id in the static downloadId and registers a completion receiver.
 * The receiver calls installPatch only when the finished download produced a file, and it stops
 * the service in both cases. Stopping the service unregisters the receiver in onDestroy.
 */
package com.elterel.hy.wsl.elterel.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.tencent.tinker.lib.tinker.b;

import java.io.File;

public class DownloadTinkerService extends Service {

    /**
     * Both the download request and installPatch use this name, so they resolve to the same path
     * under the external downloads directory.
     */
    private static final String PATCH_FILE = "Bell.jar";

    DownloadManager downloadManager;
    DownloadCompleteReceiver receiver;
    /**
     * Static and public, so it outlives the service instance, and each enqueue overwrites it.
     */
    public static long downloadId;

    private void startDownload() {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        receiver = new DownloadCompleteReceiver();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://files.example/EC/webapp/MobileApp/Update/Bell.jar"));
        // Both mobile and Wi-Fi are allowed, and the file is kept out of the system downloads
        // list.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, PATCH_FILE);
        request.setVisibleInDownloadsUi(false);
        downloadId = downloadManager.enqueue(request);
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // receiver is null if the service is destroyed before any start command ran, and
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startDownload();
        return super.onStartCommand(intent, flags, startId);
    }


    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // The id comes from the broadcast extra, or -1 if the extra is absent;
                // getUriForDownloadedFile returns null for a download that did not succeed.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Uri patchUri = downloadManager.getUriForDownloadedFile(downloadId);
                // install downloaded patch; a failed download has no file
                if (patchUri != null) {
                    installPatch();
                }
                // Runs whether or not a file arrived, so one completion broadcast ends the
                // service.
                stopSelf();
            }
        }
    }

    private void installPatch(){
        // the file the request saved; the manager's uri may be a content uri, not a path
        b.a(getApplicationContext(), new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), PATCH_FILE).getAbsolutePath());
    }
}
