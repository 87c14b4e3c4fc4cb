// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the gallery that lists the device's pictures and returns the ticked ones.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the files under Pictures and DCIM (newest first) in a grid. A tap ticks or unticks a
 * cell; 完成 returns RESULT_OK with the ticked files in tick order. In single mode the first tap
 * returns that file.
 */
public class PictureSelectorActivity extends Activity {

    private final List<LocalMedia> mAll = new ArrayList<>();
    private final ArrayList<LocalMedia> mSelected = new ArrayList<>();
    private int mMimeType;
    private boolean mGif;
    private int mMax;
    private int mMin;
    private int mMode;
    private int mCellSize;
    private TextView mTitle;
    private BaseAdapter mAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(PictureSelector.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        mMimeType = intent.getIntExtra(PictureSelectionModel.EXTRA_MIME, PictureMimeType.ofImage());
        mGif = intent.getBooleanExtra(PictureSelectionModel.EXTRA_GIF, false);
        mMax = intent.getIntExtra(PictureSelectionModel.EXTRA_MAX, 9);
        mMin = intent.getIntExtra(PictureSelectionModel.EXTRA_MIN, 0);
        mMode = intent.getIntExtra(PictureSelectionModel.EXTRA_MODE, PictureConfig.MULTIPLE);
        int span = Math.max(1, intent.getIntExtra(PictureSelectionModel.EXTRA_SPAN, 4));
        mCellSize = getResources().getDisplayMetrics().widthPixels / span;

        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(mAll, new Comparator<LocalMedia>() {
            @Override
            public int compare(LocalMedia a, LocalMedia b) {
                int byTime = Long.compare(new File(b.getPath()).lastModified(), new File(a.getPath()).lastModified());
                return byTime != 0 ? byTime : a.getPath().compareTo(b.getPath());
            }
        });
        List<LocalMedia> given = (List<LocalMedia>) intent.getSerializableExtra(PictureSelector.EXTRA_MEDIA);
        if (given != null) {
            for (LocalMedia media : given) {
                int index = indexOf(mAll, media.getPath());
                if (index >= 0 && indexOf(mSelected, media.getPath()) < 0) {
                    mSelected.add(mAll.get(index));
                }
            }
        }
        setContentView(buildViews());
        showCount();
    }

    private View buildViews() {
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
        TextView done = new TextView(this);
        done.setText("完成");
        done.setPadding(pad, pad, pad, pad);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelected.size() < mMin) {
                    Toast.makeText(PictureSelectorActivity.this, "最少选择" + mMin + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                returnResult();
            }
        });
        bar.addView(back);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar);

        FrameLayout body = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(getResources().getDisplayMetrics().widthPixels / mCellSize);
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setGravity(Gravity.CENTER);
        body.addView(grid);
        body.addView(empty);
        grid.setEmptyView(empty);
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private void onCellClick(LocalMedia media) {
        if (mMode == PictureConfig.SINGLE) {
            mSelected.clear();
            mSelected.add(media);
            returnResult();
            return;
        }
        int index = indexOf(mSelected, media.getPath());
        if (index >= 0) {
            mSelected.remove(index);
        } else if (mSelected.size() >= mMax) {
            Toast.makeText(this, "你最多可以选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(media);
        }
        showCount();
        mAdapter.notifyDataSetChanged();
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(PictureSelector.EXTRA_RESULT, new ArrayList<>(mSelected));
        setResult(RESULT_OK, data);
        finish();
    }

    private void showCount() {
        mTitle.setText("选择图片 " + mSelected.size() + "/" + mMax);
    }

    private void scan(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            String mime = mimeOf(file.getName());
            boolean image = PictureMimeType.isHasImage(mime) && (mGif || !"image/gif".equals(mime));
            boolean video = PictureMimeType.isHasVideo(mime);
            if ((image && mMimeType != PictureMimeType.ofVideo()) || (video && mMimeType != PictureMimeType.ofImage())) {
                mAll.add(new LocalMedia(file.getAbsolutePath(), mime));
            }
        }
    }

    private static String mimeOf(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".gif")) {
            return "image/gif";
        } else if (n.endsWith(".webp")) {
            return "image/webp";
        } else if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return null;
    }

    private static int indexOf(List<LocalMedia> list, String path) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    /** Each cell is a clickable frame: the picture, and its tick number at the top right when ticked. */
    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAll.size();
        }

        @Override
        public Object getItem(int position) {
            return mAll.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PictureSelectorActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
                ImageView image = new ImageView(PictureSelectorActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image);
                TextView tick = new TextView(PictureSelectorActivity.this);
                tick.setTextColor(Color.WHITE);
                tick.setBackgroundColor(0xFF2EB82E);
                tick.setPadding(12, 0, 12, 0);
                cell.addView(tick, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            final LocalMedia media = mAll.get(position);
            PictureSelector.loadImage(PictureSelectorActivity.this, media.getPath(), (ImageView) cell.getChildAt(0));
            int order = indexOf(mSelected, media.getPath());
            TextView tick = (TextView) cell.getChildAt(1);
            tick.setText(order >= 0 ? String.valueOf(order + 1) : "");
            tick.setVisibility(order >= 0 ? View.VISIBLE : View.GONE);
            cell.setActivated(order >= 0);
            cell.setContentDescription(new File(media.getPath()).getName());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCellClick(media);
                }
            });
            return cell;
        }
    }
}
