/*
 * Collects a handwritten signature and returns it as a PNG file path. SignView records touch
 * strokes in one Path and draws it, and clear resets that Path. Submit draws the same Path and
 * Paint onto a white bitmap the size of the view, writes it to the app cache directory and calls
 * back with the absolute path. The popup does not dismiss itself on submit.
 */
package com.ixvera.wuxianlife.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名：确定把笔迹存成缓存目录里的 PNG 并回传路径，清除重写
 */
public class SignUpPopupWindow extends PopupWindow {

    private final Context mContext;
    private final SignView mSignView;

    public interface OnSignUpCallback {
        void submit(String imgPath);
    }

    public SignUpPopupWindow(Context context, final OnSignUpCallback callback) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_sign_up, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mContext = context;
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        mSignView = new SignView(context);
        ((FrameLayout) getContentView().findViewById(R.id.fl_sign)).addView(mSignView);
        getContentView().findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the path makes the next submit treat the pad as unsigned until the user
                // draws again.
                mSignView.mPath.reset();
                mSignView.invalidate();
            }
        });
        getContentView().findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSignView.mPath.isEmpty()) {
                    ToastUtils.show(mContext, "请先签名");
                    return;
                }
                // The millisecond timestamp gives each save its own file name.
                File file = new File(mContext.getCacheDir(), "sign_" + System.currentTimeMillis() + ".png");
                // Bitmap.createBitmap rejects zero sizes, so each side is at least 1 pixel in case
                // the view has not been laid out.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(mSignView.getWidth(), 1), Math.max(mSignView.getHeight(), 1), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // A new ARGB_8888 bitmap is transparent; filling it with white first gives the
                // strokes a solid background in the PNG.
                canvas.drawColor(Color.WHITE);
                canvas.drawPath(mSignView.mPath, mSignView.mPaint);
                // try-with-resources closes the stream on success and on failure; PNG is lossless,
                // so the quality argument has no effect.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    // On a write error no path is returned.
                    ToastUtils.show(mContext, "签名保存失败");
                    return;
                }
                callback.submit(file.getAbsolutePath());
            }
        });
    }

    /**
     * 签名板：手指划过处画线
     */
    private static class SignView extends View {

        private final Path mPath = new Path();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            // The stroke is 6 dp converted to pixels: on a density of 3 this is 18 px. The paint
            // colour is left at its default.
            mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Each touch-down starts a new subpath, so separate strokes are not joined by a
                // line.
                mPath.moveTo(event.getX(), event.getY());
            } else {
                // Move, up and cancel events all extend the current stroke to the touch point.
                mPath.lineTo(event.getX(), event.getY());
                invalidate();
            }
            // Returning true claims the gesture so the view keeps receiving its later events.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }
    }
}
