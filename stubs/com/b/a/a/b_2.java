// Stand-in for the unserved OkHttp request helper's client holder: keeps the app's one real
// OkHttpClient, makes calls on it and cancels calls by tag.
package com.b.a.a;

import com.b.a.a.f.h;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class b_2 {
    private static b_2 instance;
    private final OkHttpClient client;

    private b_2(OkHttpClient client) {
        this.client = client;
    }

    public static b_2 a(OkHttpClient client) {
        instance = new b_2(client);
        return instance;
    }

    public static b_2 a() {
        return instance;
    }

    public h newCall(Request request) {
        return new h(client.newCall(request));
    }

    public void a(Object tag) {
        for (Call call : client.dispatcher().queuedCalls())
            if (tag.equals(call.request().tag())) call.cancel();
        for (Call call : client.dispatcher().runningCalls())
            if (tag.equals(call.request().tag())) call.cancel();
    }
}
