/*
 * Sends form POSTs through one shared OkHttpClient and delivers the results on the main thread.
 * Both postJson overloads build and enqueue the request through post, so OkHttp answers on a
 * background thread. There, readBody checks the status, reads the body and closes the response,
 * and every outcome is then posted through the main-looper Handler. The BeanCallback overload also
 * parses the body with Gson into the class the callback picks from the raw text, and turns any
 * failure into onError.
 */
package com.nordevex.sld.Utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类别     网络请求
 * Every backend call is a form POST of one field (key=value) to url. The answer, or the failure,
 * is handed to the callback on the main thread.
 */
public class HttpUtils {

    /**
     * One client is shared by all calls so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread OkHttp answered
     * on.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static <T> void postJson(String url, String key, String value, final BeanCallback<T> callback) {
        post(url, key, value, new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final T bean;
                try {
                    String body = readBody(response);
                    // toType sees the raw body first, so a callback can pick the target class from
                    // its content before Gson parses it.
                    bean = new Gson().fromJson(body, callback.toType(body));
                } catch (final Exception e) {
                    onError(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(bean);
                    }
                });
            }

            private void onError(final Call call, final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }
        });
    }

    public static void postJson(String url, String key, String value, final StringCallback callback) {
        post(url, key, value, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    // This overload does no parsing, so only an HTTP error status or a read
                    // failure goes to onError.
                    body = readBody(response);
                } catch (IOException e) {
                    onError(call, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body);
                    }
                });
            }

            private void onError(final Call call, final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }
        });
    }

    private static void post(String url, String key, String value, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(new FormBody.Builder().add(key, value).build())
                .build();
        // enqueue runs the call asynchronously, and OkHttp invokes the Callback on its own worker
        // thread.
        client.newCall(request).enqueue(callback);
    }

    /**
     * The body of a 2xx answer; any other status is an error.
     */
    private static String readBody(Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("request failed with code " + response.code());
            }
            return response.body().string();
        } finally {
            // Closing in finally releases the connection even when the status check throws.
            response.close();
        }
    }
}
