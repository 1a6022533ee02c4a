/* Stand-in for the Umeng social SDK's background task queue. */
package com.umeng.socialize.common;

public class TaskRunner {
    public static void runInBackground(Runnable task) {
        new Thread(task).start();
    }
}
