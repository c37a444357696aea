// Replacement for the Toaster library (com.hjq.toast), written from this app's callers only.
package com.hjq.toast.config;

/** Consulted before every toast; returning true means the toast is not shown. */
public interface IToastInterceptor {
    boolean intercept(CharSequence text);
}
