/*
 * Lazily builds one Retrofit instance on a shared OkHttpClient, with Gson parsing and RxJava
 * Observables, then hands out ApiService proxies from it.
 */
package com.zy.qudadid.network;

import com.squareup.okhttp.OkHttpClient;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class Net {
    private static OkHttpClient client = new OkHttpClient();
    public static Retrofit retrofit;

    public static ApiService getService() {
        // Built on the first call only; later calls reuse it, so the base URL and factories stay
        // fixed from then on.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Const.BASE_URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        }
        // Creates a new proxy from the cached instance on each call.
        return retrofit.create(ApiService.class);
    }

}
