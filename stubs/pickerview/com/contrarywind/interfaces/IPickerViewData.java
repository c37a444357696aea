// Replacement for the Android-PickerView library (com.bigkoo.pickerview / com.contrarywind), written from this app's callers only.
package com.contrarywind.interfaces;

/** An option item that supplies its own label; other items are shown with toString(). */
public interface IPickerViewData {
    String getPickerViewText();
}
