/*
 * Small-style five-star bar stepping in tenths and set as an indicator, so touches don't change
 * it; setStar just forwards to setRating.
 */
package com.ixvera.wuxianlife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 五星评分（只显示）
 */
public class CustomRatingBar extends RatingBar {

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.1f);
        setIsIndicator(true);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
