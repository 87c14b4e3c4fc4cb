package com.ixvera.wuxianlife.ui.mine.activity;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.base.BaseActivity;

import butterknife.OnClick;

/*
商家入驻--已提交，等待审核
 */
public class SubmitActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit;
    }

    @Override
    protected void initData() {
        initTitle("提交成功");
    }

    // 入驻页已关闭，关掉本页即回到我的
    @OnClick(R.id.tv_back_mine)
    public void onViewClicked() {
        finish();
    }
}
