// Replacement for the Android-PickerView library (com.bigkoo.pickerview / com.contrarywind), written from this app's callers only.
package com.contrarywind.view;

/** Only the divider style constant used by the callers' builders (a look-only setting). */
public final class WheelView {
    private WheelView() {
    }

    public enum DividerType { WRAP }
}
