/*
 * Base fragment that inflates and binds its view and runs initView and then initData each time the
 * view is created. loadData waits for the first resume where the fragment is neither hidden nor
 * marked invisible by its user-visible hint.
 */
package com.ixvera.wuxianlife.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixvera.commoncore.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * 页面第一次显示时调用 loadData()
 */
public abstract class LazyBaseFragments extends Fragment {

    protected View mRootView;
    protected Activity mContext;
    /**
     * A field of the instance, so it survives when the view is recreated; loadData runs at most
     * once per fragment instance, not once per view.
     */
    private boolean mLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = bindLayout(inflater);
        ButterKnife.bind(this, mRootView);
        initView();
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page resumed while its hint is false does not load then; loading happens only on a
        // later onResume that passes all three checks.
        if (!mLoaded && !isHidden() && getUserVisibleHint()) {
            mLoaded = true;
            loadData();
        }
    }

    public abstract View bindLayout(LayoutInflater inflater);

    public abstract void initView();

    public abstract void initData();

    /**
     * 第一次显示时加载
     */
    protected void loadData() {
    }

    protected void toast(String msg) {
        ToastUtils.show(mContext, msg);
    }
}
