// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** EasyHttp.download(owner).method(GET).file(file).url(url).listener(l).start(): saves the reply body to the file. */
public final class DownloadRequest {

    private final LifecycleOwner owner;
    private HttpMethod method = HttpMethod.GET;
    private File file;
    private String url;
    private OnDownloadListener listener;

    DownloadRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public DownloadRequest method(HttpMethod method) {
        this.method = method;
        return this;
    }

    public DownloadRequest file(File file) {
        this.file = file;
        return this;
    }

    public DownloadRequest url(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            EasyUtils.post(() -> {
                if (!EasyUtils.isAlive(owner)) return;
                listener.onError(file, new Exception("下载地址无效：" + url));
                listener.onEnd(file);
            });
            return;
        }
        boolean noBody = method == HttpMethod.GET || method == HttpMethod.DELETE;
        Request request = new Request.Builder().url(httpUrl)
                .method(method.name(), noBody ? null : RequestBody.create(new byte[0], null)).build();
        Call call = EasyConfig.getInstance().getClient().newCall(request);
        EasyUtils.runOnMain(() -> {
            if (!EasyUtils.isAlive(owner)) return;
            LifecycleEventObserver observer = owner == null ? null : (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) call.cancel();
            };
            if (observer != null) owner.getLifecycle().addObserver(observer);
            listener.onStart(file);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    finish(observer, new Exception("下载失败：" + e.getMessage(), e));
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try (Response r = response) {
                        ResponseBody body = r.body();
                        if (!r.isSuccessful() || body == null) {
                            throw new Exception("服务器响应异常：" + r.code() + " " + r.message());
                        }
                        File parent = file.getParentFile();
                        if (parent != null && !parent.exists()) parent.mkdirs();
                        long total = body.contentLength();
                        long done = 0;
                        int last = -1;
                        byte[] buffer = new byte[8192];
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                done += n;
                                int progress = total > 0 ? (int) (done * 100 / total) : 0;
                                if (progress != last) {
                                    last = progress;
                                    EasyUtils.post(() -> {
                                        if (EasyUtils.isAlive(owner)) listener.onProgress(file, progress);
                                    });
                                }
                            }
                        }
                        finish(observer, null);
                    } catch (Exception e) {
                        finish(observer, e instanceof IOException ? new Exception("下载失败：" + e.getMessage(), e) : e);
                    }
                }
            });
        });
    }

    /** onComplete (error == null) or onError, then onEnd, on the main thread while the owner lives. */
    private void finish(LifecycleEventObserver observer, Exception error) {
        EasyUtils.post(() -> {
            if (observer != null) owner.getLifecycle().removeObserver(observer);
            if (!EasyUtils.isAlive(owner)) return;
            try {
                if (error == null) listener.onComplete(file);
                else listener.onError(file, error);
            } finally {
                listener.onEnd(file);
            }
        });
    }
}
