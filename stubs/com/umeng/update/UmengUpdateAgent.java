/* Stand-in for the Umeng update agent (update service, not rebuilt). There is no update server:
 * a check answers only what answer() was given (a test's own call), and nothing otherwise. */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;
    private static Integer status;
    private static UpdateResponse response;

    public static void answer(int updateStatus, UpdateResponse updateInfo) {
        status = updateStatus;
        response = updateInfo;
    }

    /** A switch of the update service; nothing here reads it. */
    public static void c(boolean on) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Starts a check. */
    public static void c(Context context) {
        if (status != null && listener != null)
            listener.onUpdateReturned(status, response);
    }

    /** Shows the update prompt. */
    public static void a(Context context, UpdateResponse updateInfo) {
        new AlertDialog.Builder(context).setTitle(updateInfo.version).setMessage(updateInfo.updateLog).show();
    }
}
