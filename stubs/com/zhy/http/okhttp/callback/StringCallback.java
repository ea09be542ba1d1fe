// Stand-in for okhttputils' StringCallback: the answer of a request, delivered on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Request;

public abstract class StringCallback {
    /** A failed request or a non-2xx answer. */
    public abstract void onError(Request request, Exception e);

    /** The body of a 2xx answer. */
    public abstract void onResponse(String response);
}
