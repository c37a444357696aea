// Replacement for the Android-PickerView library (com.bigkoo.pickerview / com.contrarywind), written from this app's callers only.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the selected index of each column (0 for columns that are not shown). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
