// Replacement for okhttputils (com.zhy.http.okhttp), which no registry serves: runs one built
// request on the OkHttpUtils client and reports the result on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    /**
     * Passed unchanged to every callback method.
     */
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request asynchronously. The body is parsed on the network thread; onResponse or
     * onError then runs on the main thread. Answers outside 2xx go to onError.
     */
    public void execute(Callback callback) {
        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("HTTP " + response.code() + " from " + call.request().url()), callback);
                        return;
                    }
                    Object result = callback.parseNetworkResponse(response, id);
                    new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(Call call, Exception e, Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(call, e, id));
    }
}
