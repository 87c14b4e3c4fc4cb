/*
 * Base activity that registers itself with AppManager while it is alive, sets the subclass layout,
 * binds ButterKnife views and only then calls initData, so bound views are ready there. initTitle
 * wires a title bar shared by layouts that include it.
 */
package com.ixvera.wuxianlife.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.R;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity {

    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops AppManager from keeping the activity after it is destroyed.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * 标题栏：标题文字，返回键关闭页面
     */
    protected void initTitle(String title) {
        ((TextView) findViewById(R.id.center_title)).setText(title);
        // Both center_title and rl_back must be in the layout; otherwise findViewById returns null
        // and initTitle fails.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void toast(String msg) {
        ToastUtils.show(this, msg);
    }
}
