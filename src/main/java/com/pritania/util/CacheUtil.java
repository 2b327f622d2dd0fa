/*
 * Stores objects as JSON text files and reads them back, doing the file work in AsyncTask
 * background tasks. Each key is formatted into a file name that starts with "_cache" and ends with
 * the platform app id and ".txt". cache writes the JSON. getCache reads it back, parses it with a
 * caller-given Type and hands the result to a Callback on the main thread. cleanCache clears
 * Glide's disk cache and deletes every "_cache" file.
 */
package com.pritania.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.pritania.common.ConfigManager;

import java.io.File;
import java.lang.reflect.Type;

public class CacheUtil<T> {

    private static volatile CacheUtil _instance;
    /**
     * Built once when the class loads, so ConfigManager must already hold the app id; key "video"
     * gives "_cachevideo+" followed by the id and ".txt".
     */
    private static final String FILE_NAME_TEMP = "_cache%s+"+ ConfigManager.getInstance().getPlatformAppId()+".txt";

    public static final String FILE_VIDEO = "video";
    public static final String FILE_PIC = "pic";
    public static final String FILE_PIC_DETAIL = "pic_detail";
    public static final String FILE_VIDEO_DETAIL = "video_detail";
    public static final String FILE_DOWNLOAD = "download";
    public static final String FILE_PRODUCT = "product";

    public static CacheUtil getInstance() {
        if (_instance == null) {
            synchronized (CacheUtil.class) {
                if (_instance == null) {
                    _instance = new CacheUtil();
                }
            }
        }
        return _instance;
    }

    public void getCache(final String key, final Callback callback, final Type type) {
        AsyncTask<String, Integer, T> asyncTask = new AsyncTask<String, Integer, T>() {
            @Override
            protected T doInBackground(String... params) {
                String json = FileUtil.loadData(String.format(FILE_NAME_TEMP, key));
                // A missing or empty file reaches the callback as null rather than failing.
                if (TextUtils.isEmpty(json)) {
                    return null;
                }
                return JsonUtil.toBean(json, type);
            }

            @Override
            protected void onPostExecute(T t) {
                super.onPostExecute(t);
                // Runs on the main thread; callback must be non-null.
                callback.call(t);
            }
        };
        asyncTask.execute();
    }

    public interface Callback<T> {
        void call(T t);
    }

    public static void cache(final String key, final Object data) {
        try {
            AsyncTask<String, Integer, String> asyncTask = new AsyncTask<String, Integer, String>() {
                @Override
                protected String doInBackground(String... params) {
                    FileUtil.saveData(String.format(FILE_NAME_TEMP, key), JsonUtil.obj2Json(data));
                    return null;
                }
            };
            asyncTask.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void cleanCache(final Context context) {
        try {
            AsyncTask<String, Integer, String> asyncTask = new AsyncTask<String, Integer, String>() {
                @Override
                protected String doInBackground(String... params) {
                    // Glide's disk cache clear must run off the main thread, which this background
                    // task satisfies.
                    Glide.get(context).clearDiskCache();
                    File[] files = FileUtil.getFiles();
                    if (files == null)
                        return null;
                    for (File file : files) {
                        // The prefix test also matches cache files written under any other
                        // platform app id.
                        if (file.isFile() && file.getName().startsWith("_cache")) {
                            file.delete();
                        }
                    }
                    return null;
                }
            };
            asyncTask.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
