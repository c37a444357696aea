// Replacement for the Android-PickerView library (com.bigkoo.pickerview / com.contrarywind), written from this app's callers only.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.contrarywind.view.WheelView;

/**
 * Settings shared by both builders. The fields are read by the picker views; setters that only
 * tweak the wheel's looks are accepted and ignored (the stand-in draws plain NumberPickers).
 */
public abstract class PickerBuilder<B extends PickerBuilder<B>> {
    public final Context context;
    public int subCalSize = 16;
    public int submitColor = 0xff057dff;
    public int cancelColor = 0xff057dff;
    public int titleBgColor = 0xfff5f5f5;
    public boolean outSideCancelable = true;
    public int layoutRes;
    public CustomListener customListener;

    PickerBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    /** Text size (sp) of the cancel and submit buttons. */
    public B setSubCalSize(int size) {
        subCalSize = size;
        return self();
    }

    public B setSubmitColor(int color) {
        submitColor = color;
        return self();
    }

    public B setCancelColor(int color) {
        cancelColor = color;
        return self();
    }

    public B setTitleBgColor(int color) {
        titleBgColor = color;
        return self();
    }

    public B setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return self();
    }

    // Look-only settings, ignored.
    public B setTitleSize(int size) {
        return self();
    }

    public B setTitleColor(int color) {
        return self();
    }

    public B isCenterLabel(boolean center) {
        return self();
    }

    public B setContentTextSize(int size) {
        return self();
    }

    public B setTextColorCenter(int color) {
        return self();
    }

    public B setTextColorOut(int color) {
        return self();
    }

    public B setDividerType(WheelView.DividerType type) {
        return self();
    }

    public B setDividerColor(int color) {
        return self();
    }
}
