// Stand-in for NoHttp Request: url, method, headers, parameters (GET: query string; POST: form, multipart when a
// Binary is added, or a JSON body) sent through OkHttp; the subclass parses the body.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class Request<T> {
    private final String mUrl;
    private final RequestMethod mMethod;
    private final Headers mHeaders = new Headers();
    private final Map<String, List<Object>> mParams = new LinkedHashMap<>();
    private String mJsonBody;
    private volatile boolean mCanceled;

    public Request(String url, RequestMethod requestMethod) {
        mUrl = url;
        mMethod = requestMethod;
    }

    public String url() {
        return mUrl;
    }

    public RequestMethod getRequestMethod() {
        return mMethod;
    }

    public Headers getHeaders() {
        return mHeaders;
    }

    public Request<T> setHeader(String key, String value) {
        mHeaders.set(key, value);
        return this;
    }

    private Request<T> param(String key, Object value) {
        List<Object> list = mParams.get(key);
        if (list == null) mParams.put(key, list = new ArrayList<>());
        list.add(value);
        return this;
    }

    public Request<T> add(String key, Binary binary) {
        return param(key, binary);
    }

    /** null values are left out, File becomes a FileBinary, a Collection gives one value per element. */
    public Request<T> add(Map<String, ?> params) {
        for (Map.Entry<String, ?> e : params.entrySet()) {
            Object v = e.getValue();
            for (Object o : v instanceof Collection ? (Collection<?>) v : java.util.Collections.singletonList(v)) {
                if (o instanceof File) param(e.getKey(), new FileBinary((File) o));
                else if (o instanceof Binary) param(e.getKey(), o);
                else if (o != null) param(e.getKey(), String.valueOf(o));
            }
        }
        return this;
    }

    public Request<T> setDefineRequestBodyForJson(String json) {
        mJsonBody = json;
        return this;
    }

    /**
     * In this stub the flag is only stored, and perform never reads it, so the request still runs;
     * in NoHttp a canceled request is stopped.
     */
    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

    okhttp3.Request build() {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder();
        for (Map.Entry<String, List<String>> e : mHeaders.toMap().entrySet())
            for (String v : e.getValue()) if (v != null) b.addHeader(e.getKey(), v);
        boolean multipart = false;
        for (List<Object> values : mParams.values())
            for (Object o : values) multipart |= o instanceof Binary;
        if (mMethod == RequestMethod.GET) {
            HttpUrl.Builder u = HttpUrl.get(mUrl).newBuilder();
            for (Map.Entry<String, List<Object>> e : mParams.entrySet())
                for (Object o : e.getValue()) if (o instanceof String) u.addQueryParameter(e.getKey(), (String) o);
            return b.url(u.build()).get().build();
        }
        RequestBody body;
        if (mJsonBody != null) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), mJsonBody);
        } else if (multipart) {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<Object>> e : mParams.entrySet())
                for (Object o : e.getValue()) {
                    if (o instanceof Binary) {
                        File f = ((Binary) o).getFile();
                        String type = URLConnection.guessContentTypeFromName(f.getName());
                        m.addFormDataPart(e.getKey(), f.getName(),
                                RequestBody.create(MediaType.get(type != null ? type : "application/octet-stream"), f));
                    } else {
                        m.addFormDataPart(e.getKey(), (String) o);
                    }
                }
            body = m.build();
        } else {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, List<Object>> e : mParams.entrySet())
                for (Object o : e.getValue()) f.add(e.getKey(), (String) o);
            body = f.build();
        }
        // Every RequestMethod other than GET is sent as a POST in this stub, unlike NoHttp, which
        // sends the method the request was made with (PUT, DELETE and so on).
        return b.url(mUrl).post(body).build();
    }

    /** Runs the request (on the calling, background thread) and parses the answer. */
    Response<T> perform() {
        Headers headers = new Headers();
        int code = -1;
        T result = null;
        Exception error = null;
        try {
            okhttp3.Request request = build();
            Logger.d(mMethod + " " + request.url());
            try (okhttp3.Response r = NoHttp.execute(request)) {
                code = r.code();
                for (String name : r.headers().names())
                    for (String v : r.headers(name)) headers.add(name, v);
                result = parseResponse(headers, r.body() != null ? r.body().bytes() : new byte[0]);
            }
        } catch (Exception e) {
            error = NoHttp.error(e);
            Logger.e(mUrl + ": " + e);
        }
        return new Response<>(code, headers, result, error);
    }
}
