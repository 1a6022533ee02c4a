// Stand-in for the unserved OkHttp request helper's call: one real okhttp3.Call, started with b,
// cancelled with e; a().d() tells that it has finished or was cancelled.
package com.b.a.a.f;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class h {
    private final Call call;
    private volatile boolean done;

    public h(Call call) {
        this.call = call;
    }

    public h a() {
        return this;
    }

    public boolean d() {
        return done || call.isCanceled();
    }

    public void b(final Callback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                try {
                    callback.onFailure(c, e);
                } finally {
                    done = true;
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                try {
                    callback.onResponse(c, response);
                } finally {
                    done = true;
                }
            }
        });
    }

    public void e() {
        call.cancel();
    }
}
