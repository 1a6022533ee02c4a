/*
 * OkHttp calls either onFailure or onResponse. onResponse checks the status, reads the body
 * through the overridable read, lets the task's listener parse it and stores the result on the
 * task before posting.
 */
package lib.b.d.a.a;

import java.io.IOException;

import lib.b.b.HttpResponse;
import lib.b.d.MainThreadDispatcher;
import lib.b.d.a.b.AbstractRequestTask;
import lib.network.error.CodedError;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Runs on OkHttp's thread: the listener parses the reply there, and the result or the error goes
 * to the main thread through the dispatcher. A cancelled call reports nothing.
 */
public class RequestTaskCallback implements Callback {
    protected final AbstractRequestTask task;
    protected final MainThreadDispatcher dispatcher;

    public RequestTaskCallback(AbstractRequestTask task, MainThreadDispatcher dispatcher) {
        this.task = task;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure becomes code -1 with the exception's message.
        if (!call.isCanceled())
            dispatcher.postError(task, new CodedError(-1, e.getMessage(), e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                // A non-2xx status is reported with its own code and message, and the body is not
                // read.
                dispatcher.postError(task, new CodedError(response.code(), response.message()));
                return;
            }
            HttpResponse httpResponse = read(response);
            // With no listener the result is null, but success is still posted.
            Object result = task.getListener() == null ? null : task.getListener().parseResponse(task.getId(), httpResponse);
            // Stored even for a cancelled call, so the task keeps the result either way.
            task.setResult(result);
            if (!call.isCanceled())
                dispatcher.postSuccess(task, result);
        } catch (Exception e) {
            // Exceptions from read or from parsing, including the listener's, become code -1.
            if (!call.isCanceled())
                dispatcher.postError(task, new CodedError(-1, e.getMessage(), e));
        } finally {
            // Runs on every path, including the early return, and releases the response.
            response.close();
        }
    }

    protected HttpResponse read(Response response) throws IOException {
        HttpResponse httpResponse = new HttpResponse();
        httpResponse.setContent(response.body().string());
        return httpResponse;
    }
}
