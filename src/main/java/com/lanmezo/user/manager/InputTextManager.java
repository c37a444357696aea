/*
 * Enables a main view only while every registered TextView has text, recomputing that state after
 * each text change and once when binding. The Builder gathers the fields and the main view, and
 * build creates the manager and attaches it. A static weak map from each main view to its current
 * manager lets a new binding for the same view first remove the old manager's listeners, so only
 * the latest set of fields controls it.
 */
package com.lanmezo.user.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 输入框管理：所有输入框都有内容时主按钮才可用；同一个主按钮再次绑定时替换上一次的绑定
 */
public final class InputTextManager implements TextWatcher {

    /**
     * Keys are held weakly by the map and values through WeakReference, so neither a main view nor
     * its manager is kept alive by this table alone.
     */
    private static final WeakHashMap<View, WeakReference<InputTextManager>> BOUND = new WeakHashMap<>();

    private final View main;
    private final List<TextView> views;

    private InputTextManager(View main, List<TextView> views) {
        this.main = main;
        this.views = views;
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    private void attach() {
        // put returns the entry that was previously stored for this main view, which is how the
        // earlier binding is found and detached.
        WeakReference<InputTextManager> oldRef = BOUND.put(main, new WeakReference<>(this));
        InputTextManager old = oldRef != null ? oldRef.get() : null;
        if (old != null) {
            for (TextView view : old.views) {
                view.removeTextChangedListener(old);
            }
        }
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
        // Sets the initial state right away, for example enabling the button when every field is
        // already prefilled.
        notifyChanged();
    }

    /**
     * 输入框内容改变后刷新主按钮状态
     */
    public void notifyChanged() {
        for (TextView view : views) {
            // The first empty field disables main and stops the loop; for fields holding "abc" and
            // "", main ends up disabled. With no fields registered, the loop is skipped and main
            // is enabled.
            if (TextUtils.isEmpty(view.getText())) {
                main.setEnabled(false);
                return;
            }
        }
        main.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private final List<TextView> views = new ArrayList<>();
        private View main;

        public Builder addView(TextView view) {
            // Null views are skipped, so a missing field never blocks main.
            if (view != null) {
                views.add(view);
            }
            return this;
        }

        public Builder setMain(View main) {
            this.main = main;
            return this;
        }

        public InputTextManager build() {
            // setMain must be called before build, because attach stores main in the map and sets
            // its enabled state at once.
            InputTextManager manager = new InputTextManager(main, views);
            manager.attach();
            return manager;
        }
    }
}
