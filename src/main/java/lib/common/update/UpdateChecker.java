/*
 * Runs an update check through the Umeng update agent and reports the result by status code. A
 * listener is registered first and the agent's c(context) call comes last. Status 0 passes the
 * response to the agent's a method. Statuses 1 to 3 show a short Toast unless silent is true, and
 * any other status does nothing.
 */
package lib.common.update;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 检查更新
 */
public class UpdateChecker {

    /**
     * @param context context
     * @param silent  是否静默，就是有没有更新的时候不显示Toast
     */
    public static void checkUpdate(final Context context, final boolean silent) {
        UmengUpdateAgent.c(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    // 有更新
                    case 0:
                        UmengUpdateAgent.a(context, updateInfo);
                        break;
                    // 没有更新
                    case 1:
                        // The silent flag only suppresses these Toasts; status 0 still hands the
                        // response to the agent.
                        if (!silent) {
                            Toast.makeText(context, "没有更新", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // 没有wifi
                    case 2:
                        if (!silent) {
                            Toast.makeText(context, "没有wifi连接， 只在wifi下更新",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // 超时
                    case 3:
                        if (!silent) {
                            Toast.makeText(context, "超时", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });

        // This call comes after the listener is set, so the switch above is already registered
        // when it is made.
        UmengUpdateAgent.c(context);
    }

}
