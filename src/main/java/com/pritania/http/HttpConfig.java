/*
 * initHttp builds one OkHttpClient with 10-second connect, read and write timeouts and passes it
 * to both OkHttpUtils and Glide's URL loader, so API calls and image downloads go through the same
 * redirect interceptor.
 */
package com.pritania.http;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.pritania.BaseApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One OkHttpClient for OkHttpUtils and Glide. When the system property "pritania.server" is set
 * (e.g. http://127.0.0.1:8090), every request goes to its scheme, host and port instead, keeping
 * path and query.
 */
public class HttpConfig {

    private static final String SERVER_PROPERTY = "pritania.server";

    public void initHttp() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(HttpConfig::redirect)
                .build();
        OkHttpUtils.initClient(client);
        // Replacing the GlideUrl to InputStream loader makes Glide fetch images with this client,
        // so images follow the server property too.
        Glide.get(BaseApplication.getAppContext()).getRegistry()
                .replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    private static Response redirect(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The property is read on each request, so setting or clearing it takes effect without
        // rebuilding the client.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl base = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
