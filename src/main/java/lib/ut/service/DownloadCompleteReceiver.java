/*
 * Handles a download-complete broadcast. When the finished download id matches the one saved under
 * "sp_download_id", it opens the file saved under "sp_download_url" with the package-archive type
 * if that file exists. It then resets both saved values, so a repeat broadcast for that id does
 * nothing.
 */
package lib.ut.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import lib.ut.prefs.ConfigPrefs;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long refernece = ConfigPrefs.getInstance().getLong("sp_download_id");
        String filePath = ConfigPrefs.getInstance().getString("sp_download_url");
        // The -1 default covers broadcasts that carry no download id.
        if (myDwonloadID != -1 && myDwonloadID == refernece) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            File file = new File(filePath);
            if (file.exists()) {
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
            ConfigPrefs.getInstance().putValue("sp_download_id", 0);
            ConfigPrefs.getInstance().putValue("sp_download_url", "");
        }
    }
}
