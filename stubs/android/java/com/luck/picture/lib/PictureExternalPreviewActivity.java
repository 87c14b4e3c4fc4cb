// Stand-in for PictureSelector 2.x (com.luck.picture.lib): pages through picked files; images in an ImageView, video and audio in a VideoView.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Video and audio pages start playing when they are the opening page; a tap plays or pauses them. */
public class PictureExternalPreviewActivity extends Activity {

    private List<LocalMedia> mMedias;
    private int mStart;
    private TextView mTitle;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(PictureSelector.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        mMedias = (List<LocalMedia>) intent.getSerializableExtra(PictureSelector.EXTRA_MEDIA);
        if (mMedias == null) {
            mMedias = new ArrayList<>();
        }
        mStart = intent.getIntExtra(PictureSelector.EXTRA_POSITION, 0);

        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = new TextView(this);
        mTitle.setGravity(Gravity.CENTER);
        bar.addView(back);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new MediaAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        pager.setCurrentItem(mStart, false);
        showTitle(mStart);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void showTitle(int position) {
        mTitle.setText((position + 1) + "/" + mMedias.size());
    }

    private class MediaAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mMedias.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LocalMedia media = mMedias.get(position);
            View page;
            if (PictureMimeType.isHasVideo(media.getMimeType()) || PictureMimeType.isHasAudio(media.getMimeType())) {
                FrameLayout frame = new FrameLayout(PictureExternalPreviewActivity.this);
                final VideoView video = new VideoView(PictureExternalPreviewActivity.this);
                frame.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                video.setVideoPath(media.getPath());
                if (position == mStart) {
                    video.start();
                }
                frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (video.isPlaying()) {
                            video.pause();
                        } else {
                            video.start();
                        }
                    }
                });
                page = frame;
            } else {
                ImageView image = new ImageView(PictureExternalPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                PictureSelector.loadImage(PictureExternalPreviewActivity.this, media.getPath(), image);
                page = image;
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            if (page instanceof FrameLayout) {
                ((VideoView) ((FrameLayout) page).getChildAt(0)).stopPlayback();
            }
            container.removeView(page);
        }
    }
}
