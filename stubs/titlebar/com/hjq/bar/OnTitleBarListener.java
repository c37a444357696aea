// Replacement for the TitleBar library (com.hjq.bar), written from this app's callers only.
package com.hjq.bar;

import android.view.View;

/** Clicks on a {@link TitleBar}; each method receives the view that was clicked. */
public interface OnTitleBarListener {
    default void onLeftClick(View view) {}

    default void onTitleClick(View view) {}

    default void onRightClick(View view) {}
}
