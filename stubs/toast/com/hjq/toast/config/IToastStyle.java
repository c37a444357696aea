// Replacement for the Toaster library (com.hjq.toast), written from this app's callers only.
package com.hjq.toast.config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/** Builds the toast's view; the text goes into a TextView with id android.R.id.message. */
public interface IToastStyle<V extends View> {
    V createView(Context context);

    default int getGravity() { return Gravity.CENTER; }

    default int getXOffset() { return 0; }

    default int getYOffset() { return 0; }
}
