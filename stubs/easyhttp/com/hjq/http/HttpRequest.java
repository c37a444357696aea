// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One api request. Parameters are the api object's declared instance fields (null ones left out):
 * GET/DELETE put them in the query, POST/PUT in a JSON object, or in a multipart form when the
 * body type is FORM or a field holds a File / List of Files. @HttpHeader fields become headers.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class HttpRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final LifecycleOwner owner;
    private final HttpMethod method;
    private IRequestApi api;
    private RequestBody body;

    HttpRequest(LifecycleOwner owner, HttpMethod method) {
        this.owner = owner;
        this.method = method;
    }

    public HttpRequest api(IRequestApi api) {
        this.api = api;
        return this;
    }

    public HttpRequest api(String path) {
        return api(() -> path);
    }

    /** Sends this body instead of one built from the api's fields. */
    public HttpRequest body(RequestBody body) {
        this.body = body;
        return this;
    }

    public void request(OnHttpListener<?> listener) {
        OnHttpListener l = listener;
        Type type = EasyUtils.resultType(listener.getClass());
        Call call;
        try {
            call = EasyConfig.getInstance().getClient().newCall(build(l));
        } catch (Exception e) {
            EasyUtils.post(() -> {
                if (EasyUtils.isAlive(owner)) l.onFail(e);
            });
            return;
        }
        EasyUtils.runOnMain(() -> {
            if (!EasyUtils.isAlive(owner)) return;
            LifecycleEventObserver observer = owner == null ? null : (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) call.cancel();
            };
            if (observer != null) owner.getLifecycle().addObserver(observer);
            l.onStart(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    deliver(observer, () -> l.onFail(new Exception("网络请求失败：" + e.getMessage(), e)), l, call);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    Object result;
                    try (Response r = response) {
                        String text = r.body() != null ? r.body().string() : "";
                        EasyUtils.log(r.code() + " " + r.request().url() + "\n" + text);
                        if (!r.isSuccessful()) {
                            throw new Exception("服务器响应异常：" + r.code() + " " + r.message());
                        }
                        // Replies are parsed here with a plain Gson into the listener's type
                        // argument; the library hands them to the configured handler's
                        // requestSuccess instead.
                        result = EasyUtils.parse(text, type);
                        IRequestInterceptor interceptor = EasyConfig.getInstance().getInterceptor();
                        if (interceptor != null) result = interceptor.interceptResponse(api, result);
                        if (result == null) throw new Exception("数据解析异常：服务器返回内容为空");
                    } catch (Exception e) {
                        // Failures reach onFail as a plain Exception with a fixed message prefix;
                        // in the library, the configured handler's requestFail decides which
                        // exception is delivered.
                        Exception error = e instanceof IOException ? new Exception("网络请求失败：" + e.getMessage(), e) : e;
                        deliver(observer, () -> l.onFail(error), l, call);
                        return;
                    }
                    Object value = result;
                    deliver(observer, () -> l.onSucceed(value), l, call);
                }
            });
        });
    }

    /** Runs the outcome, then onEnd, on the main thread, unless the owner is destroyed by then. */
    private void deliver(LifecycleEventObserver observer, Runnable outcome, OnHttpListener l, Call call) {
        EasyUtils.post(() -> {
            if (observer != null) owner.getLifecycle().removeObserver(observer);
            if (!EasyUtils.isAlive(owner)) return;
            try {
                outcome.run();
            } finally {
                l.onEnd(call);
            }
        });
    }

    private Request build(OnHttpListener<?> listener) throws Exception {
        if (api == null) throw new IllegalArgumentException("请求接口未设置");
        EasyConfig config = EasyConfig.getInstance();
        IRequestServer server = config.getServer();
        String url = server.getHost() + server.getPath() + api.getApi();
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        for (Class<?> c = api.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields are skipped here only when they are static, transient or synthetic, or
                // have a $ in their name; the library also leaves out fields marked @HttpIgnore,
                // which this stub never checks.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.getName().contains("$")) continue;
                f.setAccessible(true);
                Object value = f.get(api);
                if (value == null) continue;
                HttpRename rename = f.getAnnotation(HttpRename.class);
                String name = rename != null ? rename.value() : f.getName();
                if (f.isAnnotationPresent(HttpHeader.class)) headers.put(name, String.valueOf(value));
                else if (!params.containsKey(name)) params.put(name, value);
            }
        }
        if (config.getInterceptor() != null) config.getInterceptor().interceptArguments(api, params, headers);

        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) throw new IllegalArgumentException("请求地址无效：" + url);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> h : headers.entrySet()) builder.addHeader(h.getKey(), h.getValue());
        if (method == HttpMethod.GET || method == HttpMethod.DELETE) {
            HttpUrl.Builder query = httpUrl.newBuilder();
            for (Map.Entry<String, Object> p : params.entrySet()) query.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
            builder.url(query.build()).method(method.name(), null);
            EasyUtils.log(method + " " + query.build());
        } else {
            RequestBody requestBody = body != null ? body : createBody(params);
            if (listener instanceof OnUpdateListener) requestBody = new ProgressBody(requestBody, (OnUpdateListener<?>) listener, owner);
            builder.url(httpUrl).method(method.name(), requestBody);
            EasyUtils.log(method + " " + httpUrl);
        }
        return builder.build();
    }

    private RequestBody createBody(Map<String, Object> params) {
        BodyType type = api instanceof IRequestType ? ((IRequestType) api).getType() : EasyConfig.getInstance().getServer().getType();
        boolean hasFiles = false;
        for (Object v : params.values()) hasFiles |= v instanceof File || isFileList(v);
        if (type != BodyType.FORM && !hasFiles) return RequestBody.create(EasyUtils.GSON.toJson(params), JSON);
        if (params.isEmpty()) return new FormBody.Builder().build();
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> p : params.entrySet()) {
            Object v = p.getValue();
            if (v instanceof File || isFileList(v)) {
                for (Object file : v instanceof File ? Collections.singletonList(v) : (List<?>) v) {
                    MultipartBody.Part part = EasyUtils.createPart(p.getKey(), (File) file);
                    if (part != null) form.addPart(part);
                }
            } else {
                form.addFormDataPart(p.getKey(), String.valueOf(v));
            }
        }
        return form.build();
    }

    private static boolean isFileList(Object value) {
        if (!(value instanceof List) || ((List<?>) value).isEmpty()) return false;
        for (Object o : (List<?>) value) if (!(o instanceof File)) return false;
        return true;
    }

    /** Wraps an upload body to report the percentage sent to an OnUpdateListener. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final OnUpdateListener<?> listener;
        private final LifecycleOwner owner;

        ProgressBody(RequestBody delegate, OnUpdateListener<?> listener, LifecycleOwner owner) {
            this.delegate = delegate;
            this.listener = listener;
            this.owner = owner;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int last = -1;

                @Override
                public void write(Buffer source, long count) throws IOException {
                    super.write(source, count);
                    written += count;
                    int progress = total > 0 ? (int) (written * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        EasyUtils.post(() -> {
                            if (EasyUtils.isAlive(owner)) listener.onProgress(progress);
                        });
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
