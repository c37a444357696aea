package com.lanmezo.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that counts down after start(): it is disabled and shows the seconds left, e.g.
 * "60 s", "59 s", ..., then shows its text from before start() again and is enabled again.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    /** Length of a countdown in seconds. */
    private static final int TOTAL_SECOND = 60;
    private static final String TIME_UNIT = " s";

    /** Seconds left to show. */
    private int mCurrentSecond;
    /** The text shown before start(); null while not counting. */
    private CharSequence mRecordText;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts the countdown. Calling it while counting starts again from the full time. */
    public void start() {
        removeCallbacks(this);
        if (mRecordText == null) {
            mRecordText = getText();
        }
        setEnabled(false);
        mCurrentSecond = TOTAL_SECOND;
        run();
    }

    /** Ends the countdown now and restores the text and the enabled state. */
    public void stop() {
        removeCallbacks(this);
        mCurrentSecond = 0;
        if (mRecordText != null) {
            setText(mRecordText);
            mRecordText = null;
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            stop();
            return;
        }
        setText(mCurrentSecond + TIME_UNIT);
        mCurrentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view that leaves the window stops ticking and shows its own text again.
        stop();
        super.onDetachedFromWindow();
    }
}
