/*
 * Builds one HTTP request from a Builder and sends it through a shared OkHttpClient. Body choice
 * goes in this order: GET query string, then JSON, then multipart when files exist, then a plain
 * form. The stored login token is sent as a header when one exists. The reply envelope is parsed
 * on OkHttp's worker thread, and its result is posted to the main thread.
 */
package com.ixvera.wuxianlife.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.api.NetUrlUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：GET 参数拼在地址上，POST 为表单（有文件时为 multipart），json() 时为 JSON。
 * 返回 {"code":200,"msg":"…","data":…}，回调在主线程。
 */
public class BaseOkHttpClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Builder mBuilder;

    private BaseOkHttpClient(Builder builder) {
        mBuilder = builder;
    }

    public static Builder newBuilder() {
        // sServerUrl is read when the builder is created, so a later change to it does not affect
        // this builder.
        return new Builder(NetUrlUtils.sServerUrl);
    }

    public void enqueue(Context context, final BaseCallBack<String> callBack) {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder();
        // With no provider (before MyApplication.onCreate has run) or no stored token, the request
        // is sent without the header.
        String token = MyApplication.mPreferenceProvider == null ? null : MyApplication.mPreferenceProvider.getToken();
        if (token != null) {
            request.header("token", token);
        }
        // HttpUrl.get throws IllegalArgumentException for a malformed joined address, on the
        // caller's thread and before any callback.
        HttpUrl.Builder url = HttpUrl.get(mBuilder.mBaseUrl + mBuilder.mUrl).newBuilder();
        if (!mBuilder.mPost) {
            for (Map.Entry<String, Object> e : mBuilder.mParams.entrySet()) {
                // A null value keeps the name without a value, for example "?key", instead of
                // dropping it.
                url.addQueryParameter(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
            request.get();
        } else if (mBuilder.mJson) {
            // json() wins over files: when it is set, any added files are not sent.
            request.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), new Gson().toJson(mBuilder.mParams)));
        } else if (!mBuilder.mFiles.isEmpty()) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : mBuilder.mParams.entrySet()) {
                // String.valueOf turns a null value into the text "null" here, while the form
                // branch below leaves null values out.
                body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
            for (Object[] file : mBuilder.mFiles) {
                // Each entry is {form field name, file name, File}, in the order addFile stores
                // them; the casts depend on that order.
                body.addFormDataPart((String) file[0], (String) file[1],
                        RequestBody.create(MediaType.get("application/octet-stream"), (File) file[2]));
            }
            request.post(body.build());
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, Object> e : mBuilder.mParams.entrySet()) {
                if (e.getValue() != null) {
                    body.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            request.post(body.build());
        }
        CLIENT.newCall(request.url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                MAIN.post(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                final JsonObject reply;
                try {
                    // string() reads and closes the body; a body that isn't JSON or isn't an
                    // object throws and is reported through onFailure, wrapped as an IOException
                    // when needed.
                    reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                } catch (IOException | RuntimeException e) {
                    final IOException failure = e instanceof IOException ? (IOException) e : new IOException(e);
                    MAIN.post(() -> callBack.onFailure(call, failure));
                    return;
                }
                // A missing code becomes -1, which goes to onError.
                final int code = reply.has("code") ? reply.get("code").getAsInt() : -1;
                final String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
                JsonElement data = reply.get("data");
                // Example: data "ok" gives ok, {"id":1} gives {"id":1}, and a null or missing data
                // gives "", so onSuccess never gets null.
                final String text = data == null || data.isJsonNull() ? ""
                        : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                // Only code 200 counts as success; any other code, including other 2xx values,
                // goes to onError with msg.
                MAIN.post(() -> {
                    if (code == 200) {
                        callBack.onSuccess(text, msg);
                    } else {
                        callBack.onError(code, msg);
                    }
                });
            }
        });
    }

    public static class Builder {
        private final String mBaseUrl;
        /**
         * LinkedHashMap keeps parameters in the order they were added; adding the same key again
         * replaces its value but keeps its first position.
         */
        private final Map<String, Object> mParams = new LinkedHashMap<>();
        private final java.util.List<Object[]> mFiles = new java.util.ArrayList<>();
        private String mUrl = "";
        private boolean mPost;
        private boolean mJson;

        Builder(String baseUrl) {
            mBaseUrl = baseUrl;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder addParam(String key, Object value) {
            mParams.put(key, value);
            return this;
        }

        public Builder addFile(String formKey, String fileName, File file) {
            mFiles.add(new Object[]{formKey, fileName, file});
            return this;
        }

        public Builder get() {
            mPost = false;
            return this;
        }

        public Builder post() {
            mPost = true;
            return this;
        }

        /**
         * json() matters only together with post(); a GET still sends its parameters in the query
         * string.
         */
        public Builder json() {
            mJson = true;
            return this;
        }

        public BaseOkHttpClient build() {
            return new BaseOkHttpClient(this);
        }
    }
}
