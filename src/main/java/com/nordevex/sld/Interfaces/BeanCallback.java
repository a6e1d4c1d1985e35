package com.nordevex.sld.Interfaces;

import okhttp3.Call;

/**
 * Answer of a HttpUtils request: the body is parsed with Gson into the class toType names, and
 * delivered to onResponse on the main thread; a failed request or an unreadable body goes to
 * onError.
 */
public abstract class BeanCallback<T> {

    public abstract Class<T> toType(String response);

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
