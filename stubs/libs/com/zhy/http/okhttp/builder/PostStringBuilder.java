// Replacement for okhttputils (com.zhy.http.okhttp), which no registry serves: builds a POST whose
// body is one string of the given media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {

    private String url;
    private String content;
    private MediaType mediaType;
    private final Headers.Builder headers = new Headers.Builder();

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder addHeader(String key, String val) {
        headers.add(key, val);
        return this;
    }

    /**
     * If no mediaType is set, this stub sends the body with no media type, unlike okhttputils,
     * which defaults to plain text.
     */
    public RequestCall build() {
        return new RequestCall(new Request.Builder()
                .url(url)
                .headers(headers.build())
                .post(RequestBody.create(mediaType, content))
                .build());
    }
}
