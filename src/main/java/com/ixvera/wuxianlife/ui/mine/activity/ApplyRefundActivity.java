/*
 * Screen for filing a refund or after-sales request on one order item. initData reads the item and
 * its order from the Intent, fills in the return address from the order, and starts loading refund
 * reasons from the server. The user picks a reason and a goods status from popup lists, may attach
 * photos through PictureSelector, and may swap the address through AddressActivity (request 101).
 * Tapping submit checks the inputs. If photos are attached, it uploads them and then calls submit
 * with the upload response; otherwise it calls submit with an empty voucher. On success the screen
 * ends with RESULT_OK.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.adapter.GridImageAdapter;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.TipsPopup;
import com.ixvera.wuxianlife.ui.mine.adapter.ApplyRefundAdapter;
import com.ixvera.wuxianlife.ui.mine.bean.AddressBean;
import com.ixvera.wuxianlife.ui.mine.bean.CancelReasonBean;
import com.ixvera.wuxianlife.ui.mine.bean.DetailGoodsBean;
import com.ixvera.wuxianlife.ui.mine.bean.OrderDetailBean;
import com.ixvera.wuxianlife.ui.mine.bean.RefundBean;
import com.ixvera.wuxianlife.utils.ArithUtils;
import com.ixvera.wuxianlife.utils.GlideEngine;
import com.ixvera.wuxianlife.utils.ShowListUtils;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;
import com.ixvera.wuxianlife.widget.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ApplyRefundActivity extends BaseActivity {


    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.rlv_refund)
    CustomRecyclerView rlvRefund;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.edt_price)
    EditText edtPrice;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.rlv_photo)
    CustomRecyclerView rlvPhoto;
    @BindView(R.id.edt_explain)
    EditText edtExplain;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rlyt_address)
    RelativeLayout rlytAddress;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private ApplyRefundAdapter mRefundAdapter;
    /**
     * Holds at most the single item passed in, because ApplyRefundAdapter takes a list.
     */
    private List<DetailGoodsBean> mRefundBeans = new ArrayList<>();
    private DetailGoodsBean mDetailGoodsBean;
    private OrderDetailBean mDetailBean;
    private GridImageAdapter mAdapter;
    /**
     * Limits the gallery to images, so the video and audio branches in the item click only run for
     * media that is already in mSelectList.
     */
    private int mChooseMode = PictureMimeType.ofImage();
    private int mMaxSelectNum = 9;
    /**
     * Shared by reference with the grid adapter and the gallery's preselection. onActivityResult
     * replaces the whole object, so it must hand the new list back to the adapter.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private int mThemeId;
    private TipsPopup tipsPopup;
    /**
     * Scratch list reused by both pickers and cleared before each use. The picked position indexes
     * into whatever was added last.
     */
    private List<String> mShowList = new ArrayList<>();
    /**
     * Stays -1 until a status is picked, which blocks submit. After that it holds the picker
     * position 0, 1 or 2, sent as shippingStatus.
     */
    private int mGoodsStatue = -1;
    /**
     * Holds the value, not the title, of the chosen reason. Submit does not check it, so an empty
     * string is sent if no reason was picked.
     */
    private String mReason = "";
    /**
     * Filled by getReason. While it is empty, tapping the reason row fetches again instead of
     * opening the picker.
     */
    private List<CancelReasonBean> mReasonBean = new ArrayList<>();
    /**
     * Starts with no fields set, so submit's address check fails until the order or the address
     * screen supplies them.
     */
    private AddressBean mAddressBean = new AddressBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's inflated views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initData() {
        // Theme shared by the gallery and the image preview.
        mThemeId = R.style.picture_default_style;
        // Both extras may be absent. A missing goods item leaves the refund list empty, and submit
        // refuses to proceed.
        mDetailGoodsBean = (DetailGoodsBean) getIntent().getSerializableExtra("bean");
        mDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("mDetailBean");
        // Copies the order's address field by field into mAddressBean, which submit reads for the
        // return details.
        if (mDetailBean != null && mDetailBean.getAddress() != null) {
            mAddressBean.setReciverName(mDetailBean.getAddress().getReciverName());
            mAddressBean.setReciverTelephone(mDetailBean.getAddress().getReciverTelephone());
            mAddressBean.setAreap(mDetailBean.getAddress().getAreap());
            mAddressBean.setAreac(mDetailBean.getAddress().getAreac());
            mAddressBean.setAreax(mDetailBean.getAddress().getAreax());
            mAddressBean.setAreas(mDetailBean.getAddress().getAreas());
            mAddressBean.setDetailedAddress(mDetailBean.getAddress().getDetailedAddress());
            // The shown address joins five parts here, including areas. The version set after the
            // address screen returns joins only four.
            tvAddress.setText(mDetailBean.getAddress().getAreap() + mDetailBean.getAddress().getAreac() + mDetailBean.getAddress().getAreax() + mDetailBean.getAddress().getAreas() + mDetailBean.getAddress().getDetailedAddress());
            tvName.setText("收货人：" + mDetailBean.getAddress().getReciverName());
            tvPhone.setText("+" + mDetailBean.getAddress().getReciverTelephone());
            tvAddress.setVisibility(View.VISIBLE);
        }
        // Fetched up front so the reason picker usually has data by the time the user taps it.
        getReason();
        initTitle("申请退款/售后");
        // Vertical scrolling is turned off, so the list does not scroll by itself inside the page.
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rlvRefund.setLayoutManager(manager);
        rlvRefund.setFocusable(false);
        mRefundAdapter = new ApplyRefundAdapter(mContext);
        rlvRefund.setAdapter(mRefundAdapter);
        if (mDetailGoodsBean != null) {
            mRefundBeans.add(mDetailGoodsBean);
            mRefundAdapter.refreshList(mRefundBeans);
            // The displayed refund amount and the text in edtPrice both come from getGoodsMoney.
            // Submit sends getGoodsMoney directly and never reads edtPrice.
            tvRefundPrice.setText("¥" + ArithUtils.saveSecond(mDetailGoodsBean.getGoodsMoney()));
            edtPrice.setText("最多" + ArithUtils.saveSecond(mDetailGoodsBean.getGoodsMoney()) + "元");
        }

        // Three-column grid for the attached photos plus the add tile.
        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        rlvPhoto.setLayoutManager(manager2);
        // onAddPicClickListener is a field initializer, so it is already set when initData runs.
        mAdapter = new GridImageAdapter(mContext, onAddPicClickListener);
        mAdapter.setList(mSelectList);
        mAdapter.setSelectMax(mMaxSelectNum);
        rlvPhoto.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // The position indexes mSelectList directly, so the guard stops a lookup in an
                // empty list.
                if (mSelectList.size() > 0) {
                    LocalMedia media = mSelectList.get(position);
                    String pictureType = media.getMimeType();
                    // Dispatches on the MIME type: images open the full preview at that position,
                    // while video and audio play the single file by path.
                    if (PictureMimeType.isHasImage(pictureType)) {
                        PictureSelector.create(ApplyRefundActivity.this.mContext)
                                .themeStyle(mThemeId)
                                .openExternalPreview(position, mSelectList);
                    } else if (PictureMimeType.isHasVideo(pictureType)) {
                        PictureSelector.create(ApplyRefundActivity.this.mContext).externalPictureVideo(media.getPath());
                    } else if (PictureMimeType.isHasAudio(pictureType)) {
                        PictureSelector.create(ApplyRefundActivity.this.mContext).externalPictureAudio(media.getPath());
                    }
                }
            }
        });
    }

    /**
     * 添加图片点击回调
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Passes mSelectList as the preselection, so the gallery reopens with the current picks
        // checked. The chosen list comes back through CHOOSE_REQUEST in onActivityResult.
        @Override
        public void onAddPicClick() {
            Log.e("TAG", "selectList---->" + JSONUtils.toJsonString(mSelectList));
            // 进入相册
            PictureSelector.create(mContext)
                    .openGallery(mChooseMode)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(mThemeId)// 主题样式设置
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .maxSelectNum(mMaxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(mSelectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }

    };

    /**
     * GETs the reason list with code refund_reason. Every path dismisses the loading dialog. Only
     * success replaces mReasonBean; on error or failure it keeps its old contents, which are empty
     * on the first call.
     */
    private void getReason(){
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ORDER_CANCEL_REASON_LIST).addParam("code", "refund_reason").get().build().enqueue(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String result, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
                mReasonBean = JSONUtils.jsonString2Beans(result, CancelReasonBean.class);
            }

            @Override
            public void onError(int code, String msg) {
                StyledDialogUtils.getInstance().dismissLoading();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                StyledDialogUtils.getInstance().dismissLoading();
            }
        });
    }

    @OnClick({R.id.tv_status, R.id.tv_submit, R.id.tv_reason, R.id.rlyt_address, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reason:
                mShowList.clear();
                // With no reasons loaded, it shows a toast and fetches again instead of opening an
                // empty picker.
                if (mReasonBean.size() == 0) {
                    toast("数据异常，请稍后再试...");
                    getReason();
                    return;
                }
                // Titles are shown in the same order as mReasonBean, so the picker position can be
                // used to read back the matching value.
                for (int i = 0; i < mReasonBean.size(); i++) {
                    mShowList.add(mReasonBean.get(i).getTitle() + "");
                }
                ShowListUtils.show(mContext, "", mShowList, new ShowListUtils.OnSelectItem() {
                    @Override
                    public void onCallback(String data, int position) {
                        tvReason.setText(data + "");
                        // For example, picking the second title stores
                        // mReasonBean.get(1).getValue() in mReason.
                        mReason = mReasonBean.get(position).getValue();
                    }
                });
                break;
            case R.id.tv_status:
                mShowList.clear();
                // Order matters: the position becomes shippingStatus, so "未收到货" is 0, "已发送未接收" is
                // 1 and "已收到" is 2.
                mShowList.add("未收到货");
                mShowList.add("已发送未接收");
                mShowList.add("已收到");
                ShowListUtils.show(ApplyRefundActivity.this.mContext, "", mShowList, new ShowListUtils.OnSelectItem() {
                    @Override
                    public void onCallback(String data, int position) {
                        tvStatus.setText(data + "");
                        mGoodsStatue = position;
                    }
                });
                break;
            case R.id.tv_submit:
                // Checks run in order: item present, status chosen, name shown, then phone and
                // area fields. The first check that fails shows a toast and stops.
                if (mDetailGoodsBean == null) {
                    ToastUtils.show(mContext, "数据异常，请稍后再试...");
                    return;
                }
                if (mGoodsStatue == -1) {
                    ToastUtils.show(mContext, "请选择货物状态");
                    return;
                }

                // Reads the visible name text, which is prefixed with "收货人：" when filled from the
                // order, or is the bare name after the address screen.
                if (StringUtils.isEmpty(tvName.getText().toString().trim())) {
                    toast("请完善退货人姓名");
                    return;
                }
                // Requires the phone, areap, areac, areax, areas and detailedAddress of
                // mAddressBean to be non-empty. The receiver name field itself is not checked
                // here.
                if (!StringUtils.isEmpty(tvName.getText().toString().trim()) && !StringUtils.isEmpty(mAddressBean.getReciverTelephone()) &&
                !StringUtils.isEmpty (mAddressBean.getAreap()) && !StringUtils.isEmpty(mAddressBean.getAreac()) &&
                        !StringUtils.isEmpty (mAddressBean.getAreax()) &&
                        !StringUtils.isEmpty(mAddressBean.getAreas()) && !StringUtils.isEmpty(mAddressBean.getDetailedAddress())) {
                    // With photos, submit runs only from the upload's success callback. Without
                    // photos, it runs at once with an empty voucher.
                    if (mSelectList.size() > 0){
                        uploadImg();
                    }else {
                        submit("");
                    }

                } else {
                    toast("请完善退货人信息");
                    return;
                }

                break;
            case R.id.rlyt_address:
                Bundle bundle = new Bundle();
                // Opens the address screen in picking mode. The chosen address comes back in
                // onActivityResult under request code 101.
                bundle.putBoolean("type", true);
                MyApplication.openActivityForResult(mContext, AddressActivity.class, bundle, 101);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
    /**
     * url is the raw response string from the photo upload, or an empty string, and is sent as
     * refundVoucher.
     */
    private void submit(String url){

        String refundExplain = edtExplain.getText().toString().trim();
        // The refund amount is the item's full goods money, converted to a string by
        // concatenation.
        String refundRealMoney = mDetailGoodsBean.getGoodsMoney() + "";
        StyledDialogUtils.getInstance().loading(mContext);
        // returnAddress carries only detailedAddress. Province, city and district go in separate
        // params, and areas is not sent.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.ORDER_APPLY_REFOUND)
                .addParam("refundExplain", refundExplain + "")//退款说明
                .addParam("refundVoucher", url + "")//退款凭证
                .addParam("id", mDetailGoodsBean.getId() + "")//商品id
                .addParam("shippingStatus", mGoodsStatue + "")//货物状态 0：未收到货；1：已发送未接收；2：已收到
                .addParam("refundReason", mReason + "")//退货原因
                .addParam("refundRealMoney", refundRealMoney + "")//退款金额
                .addParam("returnName", mAddressBean.getReciverName() + "")//退货人
                .addParam("returnAddress", mAddressBean.getDetailedAddress() + "")//退货地址
                .addParam("receiverProvince", mAddressBean.getAreap() + "")//省
                .addParam("receiverCity", mAddressBean.getAreac() + "")//市
                .addParam("receiverDistrict", mAddressBean.getAreax() + "")//区
                .addParam("returnMobilePhoneNumber", mAddressBean.getReciverTelephone() + "")//退货手机号

                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        LogUtils.e("zhefu_**********", "returnOrder result = " + result + " msg = " + msg);
                        // The response is parsed as a RefundBean list. A null parse ends the
                        // screen with RESULT_OK and shows no popup.
                        List<RefundBean> beans = JSONUtils.jsonString2Beans(result,RefundBean.class);
                        if (beans == null){
                            setResult(RESULT_OK);
                            ApplyRefundActivity.this.finish();
                            return;
                        }
                        // The popup is built once and reused. Its confirm callback sets RESULT_OK
                        // and finishes the screen.
                        if (tipsPopup == null) {
                            tipsPopup = new TipsPopup(ApplyRefundActivity.this.mContext, new TipsPopup.OnWornCallback() {
                                @Override
                                public void submit() {
                                    setResult(RESULT_OK);
                                    ApplyRefundActivity.this.finish();
                                }
                            });
                        }
                        // The first bean's configValue is placed in the message. For example, "3"
                        // gives "提交申请成功,3个工作日后客服会与你联系".
                        tipsPopup.setTitle("提交申请成功,"+beans.get(0).getConfigValue()+"个工作日后客服会与你联系");
                        tipsPopup.showAtLocation(rlParent, Gravity.CENTER, 0, 0);
                    }

                    // Shows the server's message and leaves the form filled, so the user can
                    // submit again.
                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        LogUtils.e("zhefu_**********", "returnOrder code = " + code + " msg = " + msg);
                        ToastUtils.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        LogUtils.e("zhefu_**********", "returnOrder onFailure");
                        // Network failure shows the generic service-error string instead of a
                        // server message.
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果回调
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current photos and address stay as they are.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //获取选择器返回的数据
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(mSelectList);
                    mAdapter.notifyDataSetChanged();
                    break;
                // Replaces mAddressBean with the returned bean. The name and phone are then shown
                // without the "收货人：" and "+" prefixes used for the order's address.
                case 101:
                    if (data != null) {
                        mAddressBean = (AddressBean) data.getSerializableExtra("bean");
                        tvName.setText(mAddressBean.getReciverName() + "");
                        tvPhone.setText(mAddressBean.getReciverTelephone() + "");
                        tvAddress.setText(mAddressBean.getAreap() + mAddressBean.getAreac() + mAddressBean.getAreax() + mAddressBean.getDetailedAddress());
                        tvAddress.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    }

    /**
     * 上传退款凭证图片
     */
    private void uploadImg() {
        // Uploads every selected photo as a "files" part in one multipart POST. The server's
        // response body is then passed to submit as the voucher.
        StyledDialogUtils.getInstance().loading(this);
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.UPLOAD_PHOTO);

        // Each entry is resolved to a file path by MyApplication.selectPhotoShow, once for the
        // part name and once for the file itself.
        for (int i = 0; i < mSelectList.size(); i++)
            builder.addFile("files", new File(MyApplication.selectPhotoShow(mContext
                    , mSelectList.get(i))).getName() + "", new File(MyApplication.selectPhotoShow(mContext
                    , mSelectList.get(i))));

        builder.post()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        // Shows the upload's message, then goes straight on to the refund request
                        // with the upload result.
                        ApplyRefundActivity.this.toast(msg);
                        submit(result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure only dismisses the dialog: no toast is shown and
                        // submit is not called.
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                });
    }
}
