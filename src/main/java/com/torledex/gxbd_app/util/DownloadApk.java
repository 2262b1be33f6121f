package com.torledex.gxbd_app.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.torledex.gxbd_app.R;

/**
 * Downloads an app update with the system DownloadManager into the app's downloads directory.
 */
public class DownloadApk {

    private static DownloadApk instance;
    private Context context;

    public static DownloadApk getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadApk();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** Enqueues the download of url, described by message, and tells the user it started. */
    public void download(String url, String message) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(context.getString(R.string.app_name));
        request.setDescription(message);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                uri.getLastPathSegment());
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
        ToastUtil.showMessage(context, "开始下载");
    }
}
