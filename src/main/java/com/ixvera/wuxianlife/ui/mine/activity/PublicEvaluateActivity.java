/*
 * Posts a review of one ordered item. The "goods" extra supplies the picture and name, while the
 * separate "id" extra identifies what is being reviewed. Submit sends the star rating as a whole
 * number and the trimmed text. Empty text is rejected locally before any request is made.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.ui.mine.bean.DetailGoodsBean;

import java.io.IOException;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;

/**
 * 评价订单里的一件商品：星级和文字，发布成功后返回 RESULT_OK
 */
public class PublicEvaluateActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rb_star)
    RatingBar rbStar;
    @BindView(R.id.edt_content)
    EditText edtContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_evaluate;
    }

    @Override
    protected void initData() {
        initTitle("发表评价");
        // The caller must pass a DetailGoodsBean under "goods". Without it the cast yields null
        // and the next line throws.
        DetailGoodsBean goods = (DetailGoodsBean) getIntent().getSerializableExtra("goods");
        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(goods.getGoodsPicture()), ivImg, mContext, R.mipmap.ic_default_pic);
        tvName.setText(goods.getGoodsName());
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String content = edtContent.getText().toString().trim();
        // Only the text is required, and the star value is sent whatever it is, including 0.
        if (StringUtils.isEmpty(content)) {
            toast("请输入评价内容");
            return;
        }
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ORDER_EVALUATE)
                .addParam("id", "" + getIntent().getStringExtra("id"))
                .addParam("star", "" + (int) rbStar.getRating())
                .addParam("content", content)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String json, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                        // The result is set before finish so the caller's onActivityResult
                        // receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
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
