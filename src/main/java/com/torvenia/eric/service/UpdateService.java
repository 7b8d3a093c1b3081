/*
 * Started through Builder.start with a URL, it downloads on a background thread into update.apk in
 * the app's downloads directory, updating a progress notification and posting
 * DownloadProgressEvent on the app event bus. On success it opens the package installer; on
 * failure the event carries the URL, which getFallbackIntent can open in a browser. The
 * downloading flag allows one download at a time, and the service stops itself when the download
 * ends either way.
 */
package com.torvenia.eric.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.torvenia.eric.R;
import com.torvenia.eric.app.ApiManager;
import com.torvenia.eric.main.common.base.DownloadProgressEvent;
import com.torvenia.eric.service.util.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK from the given URL, showing the progress in a notification and posting
 * it as DownloadProgressEvent (status 0 while running, 1 with the file path when done, -1 with
 * the download URL when it failed).
 */
public class UpdateService extends Service {

    private static final String EXTRA_URL = "download_url";
    /**
     * The same id for every update, so each progress notification replaces the previous one.
     */
    private static final int NOTIFY_ID = 1024;
    /**
     * A fixed name, so each download overwrites the previous APK.
     */
    private static final String APK_NAME = "update.apk";

    private boolean downloading;

    public static class Builder {
        private final String downloadUrl;

        private Builder(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public static Builder create(String downloadUrl) {
            return new Builder(downloadUrl);
        }

        public void start(Context context) {
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(EXTRA_URL, downloadUrl);
            context.startService(intent);
        }
    }

    /** Opens the package installer for a downloaded APK. */
    public static Intent getInstallIntent(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the intent is started from a Service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file Uri handed to another app throws FileUriExposedException, so a
            // content Uri from the FileProvider whose authority is the package name plus
            // ".fileprovider" is used, with a read grant for the installer.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /** After a failed download: opens the download URL in the browser. */
    public static Intent getFallbackIntent(String downloadUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart with a null intent or with no URL does nothing.
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        // One download at a time; a second start while downloading is ignored.
        if (TextUtils.isEmpty(url) || downloading) {
            // Not sticky: if the process is killed, the download is not started again.
            return START_NOT_STICKY;
        }
        downloading = true;
        // The network I/O runs off the main thread, where Android forbids it.
        new Thread(() -> download(url), "update-download").start();
        return START_NOT_STICKY;
    }

    private void download(String url) {
        NotificationHelper notification = new NotificationHelper(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a notification can only be posted on a channel.
            notification.createNotificationChannel();
        }
        notification.initNotification(getString(R.string.update_downloading), android.R.drawable.stat_sys_download,
                R.mipmap.ic_launcher, 0);
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to internal storage when external storage is unavailable.
        File file = new File(dir != null ? dir : getFilesDir(), APK_NAME);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // -1 when the server sends no length; then every percent below stays 0.
            long total = connection.getContentLength();
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Long arithmetic keeps done * 100 from overflowing; e.g. 500,000 of 2,000,000
                    // bytes gives 25.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Updates only when the whole percent changes, so a download posts at most
                    // about 101 notifications and events.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        notification.setProgress(percent);
                        notification.setContentText(percent + "%");
                        notification.postNotification(NOTIFY_ID);
                        post(new DownloadProgressEvent(0, percent, percent + "%", null));
                    }
                }
            }
            // Reached only after the try-with-resources closed the file, so the installer sees it
            // complete.
            notification.cancelNotification(NOTIFY_ID);
            post(new DownloadProgressEvent(1, 100f, getString(R.string.update_download_install), file.getAbsolutePath()));
            startActivity(getInstallIntent(this, file.getAbsolutePath()));
        } catch (Exception e) {
            notification.cancelNotification(NOTIFY_ID);
            post(new DownloadProgressEvent(-1, 0f, getString(R.string.update_download_failed), url));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Cleared on the download thread, so a later start can download again.
            downloading = false;
            stopSelf();
        }
    }

    private static void post(DownloadProgressEvent event) {
        ApiManager.getEventBus().post(event);
    }
}
