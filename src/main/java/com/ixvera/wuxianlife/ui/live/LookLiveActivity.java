/*
 * Shows one live room: on start it posts a request for the anchor's live sessions, page 1 with a
 * page size of 1, and fills the anchor name and title from the first result. The goods list is
 * delegated to a GroupGoodsFragment placed in fl_goods, which receives that session's stream and
 * the openLive flag. Subclasses change behaviour only through getAnchorId and getOpenLive, both
 * read by initData and the request.
 */
package com.ixvera.wuxianlife.ui.live;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClientLive;
import com.ixvera.wuxianlife.ui.live.bean.LiveInfoBean;
import com.ixvera.wuxianlife.ui.live.bean.LiveListBean;
import com.ixvera.wuxianlife.ui.live.fragment.GroupGoodsFragment;

import java.io.IOException;

import butterknife.BindView;
import okhttp3.Call;

/**
 * 看直播；直播视频服务没有接入，画面处是一块占位面板
 */
public class LookLiveActivity extends BaseActivity {

    @BindView(R.id.tv_anchor)
    TextView tvAnchor;
    @BindView(R.id.tv_live_title)
    TextView tvLiveTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initData() {
        // A null getOpenLive means an ordinary viewer, so the plain room title is used.
        initTitle(getOpenLive() == null ? "直播间" : "我的直播");
        getLiveInfo();
    }

    /**
     * 主播的用户 id
     */
    protected String getAnchorId() {
        return getIntent().getStringExtra("liveinfoId");
    }

    /**
     * "openLive" 时为主播本人，点商品即从直播间移除
     */
    protected String getOpenLive() {
        return null;
    }

    private void getLiveInfo() {
        // The loading dialog is dismissed in each of the three callbacks, so any new callback path
        // must dismiss it too.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClientLive.newBuilder().url(NetUrlUtils.LIVE_SPMALL_LIST)
                .addParam("anchor_id", getAnchorId())
                .addParam("page", 1)
                .addParam("page_size", 1)
                .json().post().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                LiveListBean bean = JSONUtils.jsonString2Bean(data, LiveListBean.class);
                // An empty result leaves the goods area without a fragment and only sets the title
                // to 暂无直播.
                if (bean.getData().isEmpty()) {
                    tvLiveTitle.setText("暂无直播");
                    return;
                }
                LiveInfoBean live = bean.getData().get(0);
                tvAnchor.setText(live.getAnchor());
                tvLiveTitle.setText(live.getTitle());
                GroupGoodsFragment fragment = new GroupGoodsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("stream", live.getStream());
                bundle.putString("openLive", getOpenLive());
                fragment.setArguments(bundle);
                // commitAllowingStateLoss lets the replace go through even when the response
                // arrives after the activity's state has been saved, at the cost of that change
                // possibly being lost on restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_goods, fragment).commitAllowingStateLoss();
            }

            @Override
            public void onError(int code, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                toast(msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                StyledDialogUtils.getInstance().dismissLoading();
                toast(getString(R.string.toast_service_error));
            }
        });
    }
}
