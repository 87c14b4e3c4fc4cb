// Stand-in for Tencent LiteAV demo's TCVideoPreviewActivity: plays the "path" video in a VideoView, the "coverpath" image on top until it starts.
package com.tencent.liteav.demo.videoediter.common.videopreview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

/** A tap pauses or resumes. */
public class TCVideoPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // A system VideoView with no progress bar or play button, where the LiteAV demo plays
        // through its own player.
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView cover = new ImageView(this);
        Glide.with(this).load(getIntent().getStringExtra("coverpath")).into(cover);
        root.addView(cover);
        setContentView(root);
        video.setOnPreparedListener(player -> cover.setVisibility(View.GONE));
        root.setOnClickListener(v -> {
            if (video.isPlaying()) {
                video.pause();
            } else {
                video.start();
            }
        });
        video.setVideoPath(getIntent().getStringExtra("path"));
        video.start();
    }
}
