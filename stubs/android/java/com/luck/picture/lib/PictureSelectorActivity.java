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
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the image files under Pictures and DCIM, newest first, 4 a row. A tap ticks or unticks a
 * picture, up to the maximum; 完成 returns the ticked ones. In single mode the first tap returns its picture.
 */
public class PictureSelectorActivity extends Activity {

    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "webp");

    private final List<LocalMedia> mAll = new ArrayList<>();
    private final ArrayList<LocalMedia> mSelected = new ArrayList<>();
    private int mMax;
    private boolean mSingle;
    private int mCellSize;
    private BaseAdapter mAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMax = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MAX, 9);
        mSingle = getIntent().getIntExtra(PictureSelectionModel.EXTRA_MODE, 0) == PictureConfig.SINGLE;
        mCellSize = getResources().getDisplayMetrics().widthPixels / 4;
        // Walks the Pictures and DCIM folders and keeps files by their extension, where
        // PictureSelector queries the MediaStore, so pictures stored elsewhere on the device are
        // not listed.
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        Collections.sort(mAll, (a, b) -> Long.compare(new File(b.getPath()).lastModified(), new File(a.getPath()).lastModified()));
        List<LocalMedia> given = (List<LocalMedia>) getIntent().getSerializableExtra(PictureSelector.EXTRA_MEDIA);
        for (LocalMedia media : mAll) {
            for (LocalMedia old : given) {
                if (old.getPath().equals(media.getPath())) {
                    mSelected.add(media);
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        done.setText("完成");
        done.setGravity(Gravity.END);
        done.setPadding(30, 30, 30, 30);
        done.setOnClickListener(v -> returnSelected());
        root.addView(done);
        // One flat grid: there is no album list for switching folders and no preview page, both of
        // which PictureSelector has.
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        mAdapter = new GridAdapter();
        grid.setAdapter(mAdapter);
        root.addView(grid);
        setContentView(root);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            String type = name.substring(name.lastIndexOf('.') + 1);
            if (file.isDirectory() && !name.startsWith(".")) {
                scan(file);
            } else if (IMAGE_TYPES.contains(type)) {
                mAll.add(new LocalMedia(file.getPath(), "image/" + type));
            }
        }
    }

    private void onTap(LocalMedia media) {
        if (mSingle) {
            mSelected.clear();
            mSelected.add(media);
            returnSelected();
            return;
        }
        if (!mSelected.remove(media)) {
            if (mSelected.size() >= mMax) {
                Toast.makeText(this, "你最多可以选择" + mMax + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            mSelected.add(media);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void returnSelected() {
        setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, mSelected));
        finish();
    }

    /** A cell is the picture with its tick number at the top right when ticked. */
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
            LocalMedia media = mAll.get(position);
            FrameLayout cell = new FrameLayout(PictureSelectorActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSize));
            ImageView image = new ImageView(PictureSelectorActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            PictureSelectionModel.sEngine.loadImage(PictureSelectorActivity.this, media.getPath(), image);
            cell.addView(image);
            int order = mSelected.indexOf(media);
            if (order >= 0) {
                TextView tick = new TextView(PictureSelectorActivity.this);
                tick.setText(String.valueOf(order + 1));
                tick.setTextColor(Color.WHITE);
                tick.setBackgroundColor(0xFF2EB82E);
                cell.addView(tick, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
            }
            cell.setOnClickListener(v -> onTap(media));
            return cell;
        }
    }
}
