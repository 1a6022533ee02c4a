/*
 * Runs requests keyed by an int type, keeping at most one entry per type in activeTasks. start
 * picks a task class from the request method, calls buildCall, records the result, then hands it a
 * callback bound to the main-thread handler. cancel calls e() on the recorded entry and forgets
 * it. cancelAll passes the target to b_2.a().a.
 */
package lib.b.d.a;

import android.util.SparseArray;

import com.b.a.a.f.h;

import lib.b.b.HttpMethod;
import lib.b.b.HttpRequest;
import lib.b.b.RequestListener;
import lib.b.d.BaseHttpCallback;
import lib.b.d.a.a.DownloadTaskCallback;
import lib.b.d.a.a.RequestTaskCallback;
import lib.b.d.a.b.AbstractRequestTask;
import lib.b.d.a.b.DownloadRequestTask;
import lib.b.d.a.b.GetRequestTask;
import lib.b.d.a.b.PostRequestTask;
import lib.b.d.a.b.PutRequestTask;

public class RequestDispatcher extends BaseHttpCallback {

    private SparseArray<h> activeTasks = new SparseArray<>();

    public RequestDispatcher(Object target) {
        super(target);
    }

    @Override
    public void start(HttpRequest request, int type, RequestListener listener) {
        h task;

        // a still-running request of the same type blocks a new one
        if (activeTasks.get(type) != null) {
            // When a().d() on the stored entry is false, start returns without starting anything;
            // when true, the old entry is dropped and replaced below.
            if (!activeTasks.get(type).a().d())
                return;
            else
                activeTasks.remove(type);
        }

        AbstractRequestTask abstractRequestTask = null;
        switch (request.getMethod()) {
            case HttpMethod.GET:
                abstractRequestTask = new GetRequestTask(request, getTarget(), type, listener);
                break;

            case HttpMethod.POST:
                abstractRequestTask = new PostRequestTask(request, getTarget(), type, listener);
                break;

            case HttpMethod.PUT:
                abstractRequestTask = new PutRequestTask(request, getTarget(), type, listener);
                break;
            case HttpMethod.DOWNLOAD:
                abstractRequestTask = new DownloadRequestTask(request, getTarget(), type, listener);
                break;
        }
        task = abstractRequestTask.buildCall();

        // Recorded before b() is called, so a later start or cancel for this type sees this entry.
        activeTasks.put(type, task);

        // Download requests get DownloadTaskCallback and all other methods get
        // RequestTaskCallback, both sharing this dispatcher's main-thread handler.
        if (request.getMethod() == HttpMethod.DOWNLOAD)
            task.b(new DownloadTaskCallback(abstractRequestTask, getHandler()));
        else
            task.b(new RequestTaskCallback(abstractRequestTask, getHandler()));
    }

    @Override
    public void cancel(int type) {
        if (activeTasks.get(type) != null) {
            activeTasks.get(type).e();
            activeTasks.remove(type);
        }
    }

    @Override
    public void cancelAll() {
        // Works by target rather than by type, so it does not clear activeTasks.
        com.b.a.a.b_2.a().a(getTarget());
    }
}
