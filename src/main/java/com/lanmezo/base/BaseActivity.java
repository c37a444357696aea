package com.lanmezo.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

/**
 * Base activity: sets the layout from getLayoutId(), then runs initView() and initData() once.
 * The activity is the click listener of every view passed to setOnClickListener.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** Callbacks of startActivityForResult, by request code. */
    private final SparseArray<OnActivityCallback> mCallbacks = new SparseArray<>();
    /** Request codes stay within the lower 16 bits that FragmentActivity allows. */
    private int mNextRequestCode = 0x7000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public Activity getActivity() {
        return this;
    }

    /**
     * Makes this activity the click listener of each view; null views are skipped.
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    /** Intent extra as a String, or null when absent. */
    public String getString(String name) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.getString(name);
    }

    /** Intent extra as an int, 0 when absent. */
    public int getInt(String name) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? 0 : extras.getInt(name, 0);
    }

    @Nullable
    public <P extends Parcelable> P getParcelable(String name) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.<P>getParcelable(name);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <S extends Serializable> S getSerializable(String name) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : (S) extras.getSerializable(name);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, @Nullable OnActivityCallback callback) {
        startActivityForResult(new Intent(this, clazz), callback);
    }

    /**
     * Starts the activity and hands its result to callback. The callback also runs when the result
     * carries no data. A null callback still starts the activity.
     */
    @SuppressWarnings("deprecation")
    public void startActivityForResult(Intent intent, @Nullable OnActivityCallback callback) {
        int requestCode = mNextRequestCode++;
        if (mNextRequestCode > 0xFFFF) {
            mNextRequestCode = 0x7000;
        }
        if (callback != null) {
            mCallbacks.put(requestCode, callback);
        }
        startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mCallbacks.get(requestCode);
        if (callback != null) {
            mCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
