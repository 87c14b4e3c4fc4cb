/*
 * Text view that counts down to an end time by re-posting one Runnable each second; setEndTime
 * restarts the chain and detaching from the window removes it.
 */
package com.ixvera.wuxianlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：每秒显示到结束时间还剩的 时:分:秒，到点停在 00:00:00
 */
public class EasyCountDownTextureView extends TextView {

    private long mEndTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Whole seconds left, floored at zero: an end 90,061,000 ms ahead gives 90061 s, shown
            // as 25:01:01, and the chain stops once it reaches zero.
            long left = Math.max(0, (mEndTime - System.currentTimeMillis()) / 1000);
            setText(String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
            if (left > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public EasyCountDownTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 结束时间（毫秒）
     */
    public void setEndTime(long endTime) {
        mEndTime = endTime;
        // Removing the pending tick first keeps repeated calls from running two chains at once.
        removeCallbacks(mTick);
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
