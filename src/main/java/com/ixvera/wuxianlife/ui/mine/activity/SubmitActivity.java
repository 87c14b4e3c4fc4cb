/*
 * Confirms a submitted shop application and offers one action, which returns to MainActivity with
 * the boolean extra "mine" set to true.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.content.Intent;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.ui.MainActivity;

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

    // 回到首页的 我的
    @OnClick(R.id.tv_back_mine)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP removes any activities above an existing MainActivity and
        // hands it this intent instead of creating a new instance. finish() then closes this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent.putExtra("mine", true));
        finish();
    }
}
