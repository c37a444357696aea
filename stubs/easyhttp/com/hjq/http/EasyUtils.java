// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.FileContentResolver;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** Shared helpers: multipart parts, Gson parsing, main-thread delivery. */
public final class EasyUtils {

    static final Gson GSON = new Gson();
    private static Handler handler;

    private EasyUtils() {
    }

    /** A form-data part holding the file (a FileContentResolver is read through its Uri); null if it can't be read. */
    public static MultipartBody.Part createPart(String key, File file) {
        if (file == null) return null;
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        MediaType type = MediaType.parse(mime != null ? mime : "application/octet-stream");
        RequestBody body;
        if (file instanceof FileContentResolver) {
            FileContentResolver resolver = (FileContentResolver) file;
            body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return type;
                }

                @Override
                public void writeTo(BufferedSink sink) throws java.io.IOException {
                    InputStream in = resolver.openInputStream();
                    if (in == null) throw new java.io.FileNotFoundException(String.valueOf(resolver.getContentUri()));
                    try (Source source = Okio.source(in)) {
                        sink.writeAll(source);
                    }
                }
            };
        } else if (file.isFile() && file.canRead()) {
            body = RequestBody.create(file, type);
        } else {
            return null;
        }
        return MultipartBody.Part.createFormData(key, file.getName(), body);
    }

    static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else post(r);
    }

    static synchronized void post(Runnable r) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }

    static boolean isAlive(LifecycleOwner owner) {
        return owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    static void log(String message) {
        // Logs go straight to Log.d under the tag EasyHttp; the library routes them through the
        // log strategy and tag set on EasyConfig.
        if (EasyConfig.getInstance().isLogEnabled()) Log.d("EasyHttp", message);
    }

    /** The type argument the listener's class gives OnHttpListener (Object when raw or unresolved). */
    static Type resultType(Class<?> listenerClass) {
        Type t = findListenerArgument(listenerClass, new HashMap<>());
        return t instanceof Class || t instanceof ParameterizedType ? t : Object.class;
    }

    private static Type findListenerArgument(Type type, Map<TypeVariable<?>, Type> bindings) {
        Class<?> raw;
        Map<TypeVariable<?>, Type> env = new HashMap<>();
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            raw = (Class<?>) p.getRawType();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            Type[] args = p.getActualTypeArguments();
            for (int i = 0; i < vars.length; i++) {
                Type a = args[i];
                env.put(vars[i], a instanceof TypeVariable && bindings.containsKey(a) ? bindings.get(a) : a);
            }
            if (raw == OnHttpListener.class) return env.get(vars[0]);
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
            if (raw == OnHttpListener.class) return Object.class;
        } else {
            return null;
        }
        for (Type i : raw.getGenericInterfaces()) {
            Type t = findListenerArgument(i, env);
            if (t != null) return t;
        }
        return raw.getGenericSuperclass() == null ? null : findListenerArgument(raw.getGenericSuperclass(), env);
    }

    /** Parses a reply body into the type; String and Object accept any text. */
    static Object parse(String body, Type type) throws Exception {
        if (type == String.class) return body;
        if (type == Object.class) {
            try {
                Object o = GSON.fromJson(body, Object.class);
                return o != null ? o : body;
            } catch (RuntimeException e) {
                return body;
            }
        }
        Object result;
        try {
            result = GSON.fromJson(body, type);
        } catch (RuntimeException e) {
            throw new Exception("数据解析异常：" + e.getMessage(), e);
        }
        if (result == null) throw new Exception("数据解析异常：服务器返回内容为空");
        return result;
    }
}
