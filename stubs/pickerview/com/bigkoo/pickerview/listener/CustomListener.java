// Replacement for the Android-PickerView library (com.bigkoo.pickerview / com.contrarywind), written from this app's callers only.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called with the inflated custom header layout so the caller can bind its views. */
public interface CustomListener {
    void customLayout(View v);
}
