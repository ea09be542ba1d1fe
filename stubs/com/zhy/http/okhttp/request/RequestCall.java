// Stand-in for okhttputils' RequestCall: sends a built request and answers on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** Sends the request on okhttp's threads; the callback runs on the main looper. */
    public void execute(final StringCallback callback) {
        // Unlike okhttputils, this stub calls no onBefore or onAfter around the request.
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callback.onError(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String body = response.body().string();
                    if (response.isSuccessful()) {
                        main.post(() -> callback.onResponse(body));
                    } else {
                        // A non-2xx answer reaches onError with only its status code in the
                        // message.
                        final IOException e = new IOException("HTTP " + response.code());
                        main.post(() -> callback.onError(request, e));
                    }
                } catch (final IOException e) {
                    main.post(() -> callback.onError(request, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
