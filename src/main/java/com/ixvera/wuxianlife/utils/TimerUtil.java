/*
 * Counts down from the static millisInFuture, which each constructor copies into its own field,
 * showing either one prefixed line or separate hour, minute and second views. The start methods
 * build an Android CountDownTimer that redraws on each tick, draw once immediately, and stop the
 * timer when the anchor view leaves the window or onDestroy is called.
 */
package com.ixvera.wuxianlife.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：先给 millisInFuture 赋剩余毫秒数，再创建并开始
 */
public class TimerUtil {

    public static long millisInFuture;

    private TextView mTvText;
    private String mPrefix;
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private TextView mTvMillis;
    private CountDownTimer mTimer;
    /**
     * Copied at construction, so changing millisInFuture later only affects timers built
     * afterwards.
     */
    private final long mMillis;

    /**
     * 一行显示：前缀 + 时:分:秒
     */
    public TimerUtil(TextView textView, String prefix) {
        mTvText = textView;
        mPrefix = prefix;
        mMillis = millisInFuture;
    }

    /**
     * 时、分、秒分开显示；millis 可为 null
     */
    public TimerUtil(TextView hour, TextView minute, TextView second, TextView millis) {
        mTvHour = hour;
        mTvMinute = minute;
        mTvSecond = second;
        mTvMillis = millis;
        mMillis = millisInFuture;
    }

    /**
     * Ticks each second and anchors on the one-line view, so it belongs with the prefix
     * constructor.
     */
    public void halfHourTimers() {
        start(1000, mTvText);
    }

    /**
     * Ticks every 100 ms, fast enough for the tenths digit, and anchors on the seconds view from
     * the split constructor.
     */
    public void halfMillSecondTimers() {
        start(100, mTvSecond);
    }

    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void start(long interval, TextView anchor) {
        mTimer = new CountDownTimer(mMillis, interval) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                // Drawing 0 here makes the view end at 00:00:00 rather than at the last tick's
                // value.
                show(0);
            }
        };
        // 页面关闭（视图移除）时停止
        anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onDestroy();
            }
        });
        // Draws the full time before the first tick so the view isn't blank for one interval.
        show(mMillis);
        mTimer.start();
    }

    private void show(long left) {
        left = Math.max(left, 0);
        // For 3,725,450 ms left: hours 1, minutes 62 % 60 = 2, seconds 3725 % 60 = 5, tenths 450 /
        // 100 = 4; hours are not wrapped at 24.
        long hours = left / 3600_000;
        long minutes = left / 60_000 % 60;
        long seconds = left / 1000 % 60;
        if (mTvText != null) {
            mTvText.setText(String.format(Locale.CHINA, "%s %02d:%02d:%02d", mPrefix, hours, minutes, seconds));
            return;
        }
        mTvHour.setText(String.format(Locale.CHINA, "%02d", hours));
        mTvMinute.setText(String.format(Locale.CHINA, "%02d", minutes));
        mTvSecond.setText(String.format(Locale.CHINA, "%02d", seconds));
        if (mTvMillis != null) {
            mTvMillis.setText(String.valueOf(left % 1000 / 100));
        }
    }
}
