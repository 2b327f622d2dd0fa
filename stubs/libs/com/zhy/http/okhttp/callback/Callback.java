// Replacement for okhttputils (com.zhy.http.okhttp), which no registry serves: the result
// callback of RequestCall.execute.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * Turns a 2xx answer into the result; runs on the network thread. A thrown exception goes to
     * onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * Network failure, an answer outside 2xx, or a parse failure; runs on the main thread.
     */
    public abstract void onError(Call call, Exception e, int id);

    /**
     * The parsed result; runs on the main thread.
     */
    public abstract void onResponse(T response, int id);
}
