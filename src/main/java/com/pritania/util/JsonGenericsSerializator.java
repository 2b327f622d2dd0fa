package com.pritania.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns a response body into the type a GenericsCallback declares, with Gson.
 */
public class JsonGenericsSerializator {

    private final Gson mGson = new Gson();

    public <T> T transform(String response, Type type) {
        return mGson.fromJson(response, type);
    }
}
