/*
 * Downloads an update package described by the Apk passed in the intent and shows progress in
 * notification 102. On Android 7.0 and later it only opens the URL in an activity and stops.
 * Otherwise it removes any earlier file of the same name and sends the download request. A Handler
 * then redraws the notification every PROGRESS_DELAY using the percentage stored by onProgress.
 * Success shows an install hint, an error cancels the notification, and onDestroy drops pending
 * ticks.
 */
package lib.ut.service;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import java.io.File;

import lib.network.error.BaseError;
import lib.ut.BaseApp;
import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.model.Apk;
import lib.ut.util.DownloadDirs;
import lib.ut.util.NotificationHelper;
import lib.ys.Logger;
import lib.ys.util.DateFormatUtils;
import lib.ys.util.DeviceInfo;
import lib.ys.util.NotificationUtils;
import lib.ys.util.ParseUtil;
import lib.ys.util.res.ResourceHelper;

public class DownloadApkService extends ServiceWithBus {

    private static final long PROGRESS_DELAY = ParseUtil.toMillis(1);

    private Apk apk;
    private Notification notification;

    private Handler progressHandler;
    private int progress;

    @Override
    protected void handleIntent(Intent intent) {
        this.apk = (Apk) intent.getSerializableExtra("data");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            //7.0及以上用系统浏览器打开下载地址
            openUrl(apk.getString(Apk.ApkField.url));
            stopSelf();
            return;
        }

        //目录
        String dir = DownloadDirs.getDownloadDir();
        //文件名
        String name = DownloadDirs.getApkFileName(BaseApp.getUserType() + "v" + apk.getString(Apk.ApkField.version));
        // The name is built from user type, "v" and version; for example, "customer" and "2.1"
        // give "customerv2.1", which DownloadDirs turns into the file name.
        File apkFile = new File(dir, name);
        //开始前，将原先版本的清除
        if (apkFile.exists()) {
            apkFile.delete();
        }

        //安装Intent
        Intent intent1 = createInstallIntent(apkFile);

        //下载通知
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.layout_notification_download);
        views.setTextViewText(R.id.notification_download_tv_title, DeviceInfo.getAppName() + "v" + apk.getString(Apk.ApkField.version) + getString(R.string.notification_apk_download_extend));
        views.setTextViewText(R.id.notification_download_tv_time, DateFormatUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
        views.setTextViewText(R.id.notification_download_tv_progress, "0%");
        this.notification = NotificationUtils.show(102, NotificationHelper.buildViewNotification(this, intent1, R.drawable.ic_logo, views, ResourceHelper.getString(R.string.notification_ticker_app_download)).build());

        //开始下载
        request(0, ApiRequests.downloadRequest(apk.getString(Apk.ApkField.url), dir, name));

        this.progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each tick redraws the bar and percentage from the last stored progress, reposts
                // the notification, then schedules the next tick, so updates repeat until message
                // 0 is removed.
                DownloadApkService.this.notification.contentView.setProgressBar(R.id.notification_download_pb, 100, DownloadApkService.this.progress, false);
                DownloadApkService.this.notification.contentView.setTextViewText(R.id.notification_download_tv_progress, DownloadApkService.this.progress + "%");
                DownloadApkService.this.notification.flags |= 0x8000000;
                NotificationUtils.show(102, DownloadApkService.this.notification);

                sendEmptyMessageDelayed(0, PROGRESS_DELAY);
            }

        };
        progressHandler.sendEmptyMessageDelayed(0, PROGRESS_DELAY);

    }

    public static Intent createInstallIntent(File apkFile) {
        // 通过Intent安装APK文件
        Uri localUri = Uri.fromFile(apkFile);
        String type = getMimeType(apkFile);
        Intent intent1 = new Intent(Intent.ACTION_VIEW);
        intent1.addCategory(Intent.CATEGORY_DEFAULT);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.setDataAndType(localUri, type);
        return intent1;
    }

    public static String getMimeType(File file) {
        String name = file.getName();
        String suffix = name.substring(name.lastIndexOf(".") + 1, name.length());
        return suffix.equals("apk") ? "application/vnd.android.package-archive" : "*/*";
    }

    @Override
    public void onProgress(int what, float progress, long loadedSize) {
        Logger.debug(tag, "onNetworkProgress() progress = " + progress);
        // Truncated, so 42.7 shows as 42 on the next tick; the bar's maximum is 100, so the value
        // is treated as a percentage.
        this.progress = (int) progress;
    }

    @Override
    public void onSuccess(int what, Object result) {
        // The same id 102 is reused, so this view replaces the progress display.
        notification.contentView.setViewVisibility(R.id.notification_download_layout_progress, View.GONE);
        notification.contentView.setViewVisibility(R.id.notification_download_tv_install, View.VISIBLE);
        notification.flags |= 0x8000000;
        NotificationUtils.show(102, notification);

        stopSelf();
    }

    @Override
    public void onNetworkError(int what, BaseError error) {
        super.onNetworkError(what, error);
        NotificationUtils.cancel(102);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, queued ticks would keep reposting the notification after the service
        // stops.
        if (progressHandler != null && progressHandler.hasMessages(0)) {
            progressHandler.removeMessages(0);
        }
        progressHandler = null;
    }

    private Intent openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return intent;
    }
}
