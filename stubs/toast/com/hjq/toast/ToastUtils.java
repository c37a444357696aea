// Replacement for the Toaster library (com.hjq.toast), written from this app's callers only.
package com.hjq.toast;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastInterceptor;
import com.hjq.toast.config.IToastStyle;
import com.hjq.toast.style.BlackToastStyle;

/**
 * Shows android.widget.Toast messages on the main thread, styled by an {@link IToastStyle}.
 * The interceptor is asked first; a toast it intercepts is not shown. A new toast cancels the previous one.
 */
public final class ToastUtils {
    private static Application application;
    private static IToastStyle<?> style = new BlackToastStyle();
    private static IToastInterceptor interceptor;
    private static Toast current;

    private ToastUtils() {}

    public static void init(Application app) { init(app, null); }

    public static void init(Application app, IToastStyle<?> toastStyle) {
        application = app;
        if (toastStyle != null) style = toastStyle;
    }

    public static void setInterceptor(IToastInterceptor toastInterceptor) { interceptor = toastInterceptor; }

    /** Shows the string resource {@code id}; an id that is no string resource is shown as a number. */
    public static void show(int id) {
        checkInit();
        CharSequence text;
        try {
            text = application.getResources().getText(id);
        } catch (Resources.NotFoundException e) {
            text = String.valueOf(id);
        }
        show(text);
    }

    public static void show(Object object) { show(object != null ? String.valueOf(object) : null); }

    /** Null or empty text shows nothing. */
    public static void show(CharSequence text) {
        checkInit();
        if (TextUtils.isEmpty(text)) return;
        if (interceptor != null && interceptor.intercept(text)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (current != null) current.cancel();
        Toast toast = Toast.makeText(application, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        View view = style.createView(application);
        TextView message = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        if (message != null) message.setText(text);
        toast.setView(view);
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        toast.show();
        current = toast;
    }

    private static void checkInit() {
        if (application == null) throw new IllegalStateException("ToastUtils.init(Application) has not been called");
    }
}
