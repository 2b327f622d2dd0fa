package com.pritania.util;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * okhttputils Callback that parses the body into T. T is read from the anonymous subclass, as in
 * new GenericsCallback<VideoBean>(new JsonGenericsSerializator()) {...}.
 */
public abstract class GenericsCallback<T> extends Callback<T> {

    private final JsonGenericsSerializator mSerializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        mSerializator = serializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String json = response.body().string();
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return mSerializator.transform(json, type);
    }
}
