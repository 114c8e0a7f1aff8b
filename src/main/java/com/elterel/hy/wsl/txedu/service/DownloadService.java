/*
 * Downloads the app's APK from Constants_api.DOWNLOADING_APK_URL into the external downloads
 * folder and, when it is done, opens it with an ACTION_VIEW intent carrying the APK MIME type. A
 * start command enqueues the request, stores its id in the static downloadId and registers a
 * completion receiver. Before registering, it unregisters any receiver left from an earlier start
 * on the same instance. When the completion broadcast yields a file uri, the receiver launches the
 * view intent. It calls stopSelf whether or not a file arrived, and onDestroy removes the
 * receiver.
 */
package com.elterel.hy.wsl.txedu.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.elterel.hy.wsl.txedu.R;
import com.elterel.hy.wsl.txedu.application.Constants_api;

public class DownloadService extends Service {



    DownloadManager downloadManager;
    DownloadCompleteReceiver receiver;
    public static long downloadId;

    private void startDownload() {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Repeated start commands reuse this instance; dropping the old receiver first keeps only
        // one registered, so the single unregister in onDestroy covers it.
        if (receiver != null)
            unregisterReceiver(receiver);
        receiver = new DownloadCompleteReceiver();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(Constants_api.DOWNLOADING_APK_URL));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // The file name is the app_name string resource plus .apk.
        request.setDestinationInExternalFilesDir(DownloadService.this, Environment.DIRECTORY_DOWNLOADS, getString(R.string.app_name)+".apk");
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

        private void openDownloadedFile(Uri downloadedFileUri) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because startActivity is called from a service context, which has no task to
            // launch the activity into.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(downloadedFileUri, "application/vnd.android.package-archive");
            startActivity(intent);
            // onReceive calls stopSelf again right after this returns.
            stopSelf();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Falls back to -1 when the extra is missing; a download that did not succeed
                // gives a null uri, and the null check below skips the install screen for it.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Uri downloadedFileUri = downloadManager.getUriForDownloadedFile(downloadId);
                // open downloaded file; a failed download has no file
                if (downloadedFileUri != null) {
                    openDownloadedFile(downloadedFileUri);
                }
                stopSelf();
            }
        }
    }

}
