/*
 * Runs the shop-details step of the merchant sign-up flow. It collects a shop name, a province and
 * city, a detail address, up to five logo or certificate pictures and a handwritten signature,
 * then posts them with contact details taken from the launching Intent. Each picture is picked
 * under its own request code and uploaded at once, and the string each upload returns is kept in a
 * field for the final submit. The province/city data is parsed from a bundled JSON file on a
 * worker thread started through the Handler, and the picker stays closed until the Handler sets
 * isLoaded. A previous application passed as an extra pre-fills the form and the picture fields,
 * so it can be sent again without uploading every picture anew.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.AppManager;
import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.SoftInputUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.MyApplication;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.SignUpPopupWindow;
import com.ixvera.wuxianlife.ui.mine.bean.ApplyFailBean;
import com.ixvera.wuxianlife.ui.mine.bean.JsonBean;
import com.ixvera.wuxianlife.utils.GetJsonDataUtil;
import com.ixvera.wuxianlife.utils.PhotoSelectSingleUtile;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

/*
商家入驻--店铺
 */

public class StoreActivity extends BaseActivity {
    /**
     * Message codes for the Handler: one starts the parse, one marks it finished and one reports a
     * parse error.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Becomes true only after MSG_LOAD_SUCCESS is handled; until then the province and city taps
     * show a wait message instead of the picker.
     */
    private boolean isLoaded = false;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.center_title)
    TextView mCenterTitle;
    @BindView(R.id.right_title)
    TextView mRightTitle;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.iv_authorize)
    ImageView ivAuthorize;
    @BindView(R.id.iv_trademark)
    ImageView ivTrademark;
    @BindView(R.id.iv_sign)
    ImageView ivSign;
    @BindView(R.id.iv_businessLicense)
    ImageView ivBusinessLicense;
    @BindView(R.id.edt_store_name)
    EditText mEdtStoreName;
    @BindView(R.id.edt_store_id)
    TextView mEdtStoreId;
    @BindView(R.id.iv_store_license)
    ImageView mIvStoreLicense;
    @BindView(R.id.iv_store_logo)
    ImageView mIvStoreLogo;
    @BindView(R.id.tv_store_submit)
    TextView tvStoreSubmit;
    @BindView(R.id.tv_store_up)
    TextView tvStoreUp;
    /**
     * The worker thread that parses the region JSON; it is created at most once per instance, on
     * the first MSG_LOAD_DATA.
     */
    private Thread mThread;//声明线程
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.tv_store_province)
    TextView tvStoreProvince;
    @BindView(R.id.tv_store_city)
    TextView tvStoreCity;
    /**
     * Picker data kept index-aligned: entry i of mOptions2Items holds the city names of province i
     * in mOptions1Items, and entry i of mOptions3Items holds one area list per city of that
     * province.
     */
    private List<JsonBean> mOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> mOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items = new ArrayList<>();
    /**
     * The five pickers' results, paired in order with request codes 104–108, upload types 1–5 and
     * the fields mImg1–mImg5.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();
    private List<LocalMedia> mSelectList2 = new ArrayList<>();
    private List<LocalMedia> mSelectList3 = new ArrayList<>();
    private List<LocalMedia> mSelectList4 = new ArrayList<>();
    private List<LocalMedia> mSelectList5 = new ArrayList<>();
    private String mProvince = "",  mCity = "";
    /**
     * Server strings returned by the picture uploads (licence, logo, trademark, authorization,
     * business licence); submit() checks these and sends them, not the local files.
     */
    private String mImg1 = "", mImg2 = "", mImg3 = "", mImg4 = "", mImg5 = "";
    /**
     * Submit requires the licence picture only when this extra is exactly "1".
     */
    private String mIsUpdateAuth = "";
    private SignUpPopupWindow mSignUpPopupWindow;
    /**
     * Set only when the signature upload succeeds; submit() refuses to send while it is empty.
     */
    private String mSignImg = "";
    /**
     * The application type from the Intent; "企业入驻" adds the certificate checks in submit().
     */
    private String mShopType = "";
    /**
     * A previously submitted application used to pre-fill the form; it stays null when no "bean"
     * extra is given.
     */
    private ApplyFailBean.ShopApplyBean mApplyBean;

    //--------------------------------------地址三级联动选择------------------------------------------
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is created with the activity on the main thread, so its messages are
            // handled there. The worker thread can therefore report progress without touching
            // isLoaded or showing a Toast itself.
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // A repeated MSG_LOAD_DATA will not start a second parse while mThread is set.
                    if (mThread == null) {//如果未创建子线程
                        mThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        mThread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // isLoaded belongs to this instance, so a screen opened again waits for its
                    // own parse.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // Sent by parseData when the JSON cannot be read; initJsonData still sends
                    // MSG_LOAD_SUCCESS afterwards, so the picker opens with whatever entries were
                    // parsed before the error.
                    Toast.makeText(mContext, "解析失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        initTitle("商家入驻");
        // Starts the background parse as soon as the screen is set up, so the region data is
        // usually ready before the user taps the picker.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        mIsUpdateAuth = getIntent().getStringExtra("updateAuth");
        mShopType = getIntent().getStringExtra("type");
        try {
            mApplyBean = (ApplyFailBean.ShopApplyBean) getIntent().getSerializableExtra("bean");
            // With a previous application present, the mImg fields take the stored server strings,
            // so submit() passes its picture checks without new uploads. The image views load
            // those same strings through createPhotoUrl.
            if (mApplyBean != null) {
                mEdtStoreName.setText(mApplyBean.getShopName() + "");
                mProvince = mApplyBean.getShopAreap() + "";
                tvStoreProvince.setText(mApplyBean.getShopAreap() + "");
                tvStoreCity.setText(mApplyBean.getShopAreac() + "");
                mCity = mApplyBean.getShopAreac() + "";
                mEdtStoreId.setText(mApplyBean.getShopAddressDetail() + "");
                mImg1 = mApplyBean.getBusinessLicenceNumberElectronic();
                mImg2 = mApplyBean.getShopLogo();
                mImg3 = mApplyBean.getTrademarkCertificate();
                mImg4 = mApplyBean.getAuthCertificate();
                mImg5 = mApplyBean.getBusinessLicense();
                ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mApplyBean.getBusinessLicenceNumberElectronic()), mIvStoreLicense, mContext, R.mipmap.ic_openshop_just);
                ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mApplyBean.getShopLogo()), mIvStoreLogo, mContext, R.mipmap.ic_openshop_just);
                ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mApplyBean.getTrademarkCertificate()), ivTrademark, mContext, R.mipmap.ic_openshop_just);
                ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mApplyBean.getAuthCertificate()), ivAuthorize, mContext, R.mipmap.ic_openshop_just);
                ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mApplyBean.getBusinessLicense()), ivBusinessLicense, mContext, R.mipmap.ic_openshop_just);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //---------------------------------------------------------------------------------------------


    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }


    /**
     * One handler serves every clickable view. Each picture view opens the selector with its own
     * list and request code, and onActivityResult maps that code back to the matching view and
     * upload.
     */
    @OnClick({R.id.iv_store_license, R.id.iv_store_logo, R.id.iv_trademark, R.id.iv_authorize, R.id.tv_agreement,
            R.id.tv_sign_up, R.id.tv_store_city, R.id.tv_store_province, R.id.tv_store_up, R.id.tv_store_submit,
            R.id.iv_businessLicense})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_store_up:
                onBackPressed();
                break;
            case R.id.iv_store_license://营业执照号/电子版
                PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList, 104);
                break;
            case R.id.iv_store_logo://ShopLogo
                PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList2, 105);
                break;
            case R.id.iv_trademark://商标证书
                PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList3, 106);

                break;
            case R.id.iv_authorize://授权证书
                PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList4, 107);

                break;
            case R.id.iv_businessLicense://经营许可证
                PhotoSelectSingleUtile.selectPhoto(mContext, mSelectList5, 108);

                break;
            case R.id.tv_agreement://入驻协议
                Bundle bundle = new Bundle();
                // Opens the agreement screen with an empty "photo" value.
                bundle.putString("photo", "");
                MyApplication.openActivity(mContext, ShopAgreementActivity.class, bundle);
                break;
            case R.id.tv_sign_up://签字
                // The popup hands back the local path of the drawn signature. The path is uploaded
                // to fill mSignImg and shown in ivSign at once, before the upload finishes.
                mSignUpPopupWindow = new SignUpPopupWindow(mContext, new SignUpPopupWindow.OnSignUpCallback() {
                    @Override
                    public void submit(String imgPath) {
                        mSignUpPopupWindow.dismiss();
                        uploadImg(imgPath);
                        ImageUtils.getPic(imgPath, ivSign, mContext, R.mipmap.ic_default_wide);
                    }
                });
                mSignUpPopupWindow.showAtLocation(tvAgreement, Gravity.CENTER,0,0);
                break;
            case R.id.tv_store_province://选择省份
            case R.id.tv_store_city://选择市
                // Closes the keyboard first so it does not cover the picker. Both the province and
                // the city view open the same two-level picker.
                SoftInputUtils.hideKeyboard(mEdtStoreName);
                if (isLoaded) {
                    showPickerView();
                } else {
                    Toast.makeText(mContext, "数据加载中，请稍后再试....", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_store_submit://提交申请
                submit();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first that fails with a hint Toast. The
     * order is name, province, detail address, licence (only when updateAuth is "1"), logo, the
     * enterprise-only certificates, then the signature.
     */
    private void submit() {
        String txt = mEdtStoreName.getText().toString().trim();
        String sub = mEdtStoreId.getText().toString().trim();
        if (StringUtils.isEmpty(txt)) {
            toast("请输入店铺名称");
            return;
        }
        // Only the province is checked; a picker choice always sets mCity as well, though it may
        // be empty when the chosen province has no cities.
        if (StringUtils.isEmpty(mProvince)) {
            toast("请选择省份");
            return;
        }
        if (StringUtils.isEmpty(sub)) {
            toast("请输入详细地址");
            return;
        }
        if ("1".equals(mIsUpdateAuth) && StringUtils.isEmpty(mImg1)) {
            toast("请选择营业执照");
            return;
        }
        if (StringUtils.isEmpty(mImg2)) {
            toast("请选择店铺LOGO");
            return;
        }
        // For an enterprise, either the trademark or the authorization certificate is enough. Only
        // when both are empty does the first message show, so the second check never fires on its
        // own.
        if ("企业入驻".equals(mShopType)) {
            if (StringUtils.isEmpty(mImg4) && StringUtils.isEmpty(mImg3)) {
                toast("请选择商标证书");
                return;
            }
            if (StringUtils.isEmpty(mImg3) && StringUtils.isEmpty(mImg4)) {
                toast("请选择授权证书");
                return;
            }
            if (StringUtils.isEmpty(mImg5)) {
                toast("请选择经营许可证");
                return;
            }
        }
        // mSignImg is filled only by a finished signature upload, so a signature that was drawn
        // but failed to upload also stops here.
        if (StringUtils.isEmpty(mSignImg)) {
            toast("请查看入驻协议，并签字确认");
            return;
        }
        // The loading dialog is shut in each of the three callbacks below.
        StyledDialogUtils.getInstance().loading(mContext);
        // Contact fields come straight from Intent extras set by the earlier step. Shop fields
        // come from this form and the upload results. applyType is 1 when the type extra is "个人入驻"
        // and 2 otherwise. Each extra has "" appended, so an absent one is sent as the text
        // "null".
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MINE_APPLY_SHOP)
                .addParam("contactsName", getIntent().getStringExtra("name") + "")//联系人姓名
                .addParam("contactsCardNo", getIntent().getStringExtra("card") + "")//联系人身份证号
                .addParam("contactsPhone", getIntent().getStringExtra("phone") + "")//联系人电话
                .addParam("contactsAreap", getIntent().getStringExtra("province") + "")//联系人所在省
                .addParam("contactsAreac", getIntent().getStringExtra("city") + "")//联系人所在市
                .addParam("contactsAddressDetail", getIntent().getStringExtra("address") + "")//联系人详细地址
                .addParam("contactsCardFront", getIntent().getStringExtra("positive") + "")//联系人身份证正面照
                .addParam("contactsCardContrary", getIntent().getStringExtra("side") + "")//联系人身份证反面照
                .addParam("shopQc", getIntent().getStringExtra("shopQc") + "")//店铺主营/主商品
                .addParam("shopCategoryId", getIntent().getStringExtra("shopCategoryId") + "")//店铺分类ID
                .addParam("applyType", "" + (getIntent().getStringExtra("type").equals("个人入驻") ? 1 : 2))//申请类型:1-个人入驻 2-企业入驻
                .addParam("shopName", "" + txt)//店铺名称
                .addParam("shopAreap", "" + mProvince)//店铺所在省
                .addParam("shopAreac", "" + mCity)//店铺所在市
                .addParam("shopAddressDetail", "" + sub)//店铺详细地址
                .addParam("businessLicenceNumberElectronic", "" + mImg1)//营业执照号/电子版
                .addParam("shopLogo", "" + mImg2)//ShopLogo
                .addParam("trademarkCertificate", "" + mImg3)//商标证书
                .addParam("authCertificate", "" + mImg4)//授权证书
                .addParam("autographUrl", "" + mSignImg)//签名图片
                .addParam("businessLicense", "" + mImg5)// 经营许可证
                .addParam("isShowAddress","1")
                .addParam("longitude","113.643362")// 经度
                .addParam("latitude","34.738269")// 纬度
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    // On success this screen and OpenShopActivity are both closed and
                    // SubmitActivity is opened, so going back does not return to the filled-in
                    // forms.
                    @Override
                    public void onSuccess(String result, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        AppManager.getInstance().finishActivity(OpenShopActivity.class);
                        MyApplication.openActivity(mContext, SubmitActivity.class);
                        finish();
                    }

                    // The server rejected the request; its message is shown and the form stays as
                    // it is, so the user can correct it and submit again.
                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                    }

                    // A network-level failure shows a generic service-error string instead of a
                    // server message.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ToastUtils.show(mContext,getString(R.string.toast_service_error));
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection returns another result code and changes nothing, so a previously
        // chosen picture and its uploaded string stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Each branch stores the new selection, previews its first item in the matching
                // view and uploads it. For example, code 106 fills mSelectList3, shows it in
                // ivTrademark and calls uploadImg(3), which on success sets mImg3.
                case 104://营业执照号/电子版
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList != null && mSelectList.size() > 0) {
                        ImageUtils.getPic(MyApplication.selectPhotoShow(mContext, mSelectList.get(0)), mIvStoreLicense, mContext, R.mipmap.ic_default_header);
                    }
                    uploadImg(1);
                    break;
                case 105://ShopLogo
                    mSelectList2 = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList2 != null && mSelectList2.size() > 0) {
                        ImageUtils.getPic(MyApplication.selectPhotoShow(mContext, mSelectList2.get(0)), mIvStoreLogo, mContext, R.mipmap.ic_default_header);
                    }
                    uploadImg(2);
                    break;
                case 106://商标证书
                    mSelectList3 = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList3 != null && mSelectList3.size() > 0) {
                        ImageUtils.getPic(MyApplication.selectPhotoShow(mContext, mSelectList3.get(0)), ivTrademark, mContext, R.mipmap.ic_default_header);
                    }
                    uploadImg(3);
                    break;
                case 107://授权证书
                    mSelectList4 = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList4 != null && mSelectList4.size() > 0) {
                        ImageUtils.getPic(MyApplication.selectPhotoShow(mContext, mSelectList4.get(0)), ivAuthorize, mContext, R.mipmap.ic_default_header);
                    }
                    uploadImg(4);
                    break;
                case 108://经营许可证
                    mSelectList5 = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList5 != null && mSelectList5.size() > 0) {
                        ImageUtils.getPic(MyApplication.selectPhotoShow(mContext, mSelectList5.get(0)), ivBusinessLicense, mContext, R.mipmap.ic_default_header);
                    }
                    uploadImg(5);
                    break;
            }
        }
    }

    // 图片上传
    private void uploadImg(final int type) {
        // Sends the first item of the list chosen by type as a single multipart "files" part,
        // named after the file. type 1–5 uses mSelectList to mSelectList5 in turn.
        StyledDialogUtils.getInstance().loading(StoreActivity.this);
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.UPLOAD_PHOTO);
        if (type == 1) {
            builder.addFile("files", "" + new File(MyApplication.selectPhotoShow(mContext, mSelectList.get(0))).getName(), new File(MyApplication.selectPhotoShow(mContext, mSelectList.get(0))));
        } else if (type == 2) {
            builder.addFile("files", "" + new File(MyApplication.selectPhotoShow(mContext, mSelectList2.get(0))).getName(), new File(MyApplication.selectPhotoShow(mContext, mSelectList2.get(0))));
        } else if (type == 3) {
            builder.addFile("files", "" + new File(MyApplication.selectPhotoShow(mContext, mSelectList3.get(0))).getName(), new File(MyApplication.selectPhotoShow(mContext, mSelectList3.get(0))));
        } else if (type == 4) {
            builder.addFile("files", "" + new File(MyApplication.selectPhotoShow(mContext, mSelectList4.get(0))).getName(), new File(MyApplication.selectPhotoShow(mContext, mSelectList4.get(0))));
        } else if (type == 5) {
            builder.addFile("files", "" + new File(MyApplication.selectPhotoShow(mContext, mSelectList5.get(0))).getName(), new File(MyApplication.selectPhotoShow(mContext, mSelectList5.get(0))));
        }

        builder.post()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        // The same type picks the field that receives the returned string: 1 →
                        // mImg1 (licence), 2 → mImg2 (logo), 3 → mImg3 (trademark), 4 → mImg4
                        // (authorization), 5 → mImg5 (business licence).
                        if (type == 1) {
                            mImg1 = result;
                        } else if (type == 2) {
                            mImg2 = result;
                        } else if (type == 3) {
                            mImg3 = result;
                        } else if (type == 4) {
                            mImg4 = result;
                        } else if (type == 5) {
                            mImg5 = result;
                        }
                    }

                    // An upload error leaves the mImg field unchanged, while the preview already
                    // shows the new picture; submit() will still send the old value, or stop if it
                    // is empty.
                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The mImgN field keeps its previous value, so the user is told to pick the
                        // picture again.
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                    }
                });
    }

    // 图片上传
    private void uploadImg(String path) {
        // Uploads the signature image from the path given by the signature popup, using the same
        // endpoint and part name as the picture uploads.
        StyledDialogUtils.getInstance().loading(StoreActivity.this);
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.UPLOAD_PHOTO);
        builder.addFile("files", "" + new File(path).getName(), new File(path));

        builder.post()
                .build()
                .enqueue(this, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        // Only this success path sets mSignImg, which submit() then sends as
                        // autographUrl.
                        mSignImg = result;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                    }
                });
    }

    /**
     * Builds a new two-level picker on every call, from the lists filled by initJsonData.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            //返回的分别是三个级别的选中位置
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx1 = "";
                // The size checks keep a picker with no data from indexing an empty list. For
                // example, options1 = 2 and option2 = 0 give the name of mOptions1Items[2] and the
                // first entry of mOptions2Items[2].
                if (mOptions1Items.size() > 0) {
                    tx1 = mOptions1Items.get(options1).getPickerViewText();//----------------省
                }
                String tx2 = "";
                if (mOptions2Items.size() > 0 && mOptions2Items.get(options1).size() > 0) {
                    tx2 = mOptions2Items.get(options1).get(option2);//-------------------------市
                }
                // Both fields and both views are replaced together, so a new province always
                // clears or replaces the earlier city.
                mProvince = tx1;
                mCity = tx2;
                tvStoreProvince.setText("" + tx1);
                tvStoreCity.setText("" + tx2);
            }
        }).setTitleText("城市选择")//标题
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .setContentTextSize(20)//字体大小
                .build();
        // Only provinces and cities are given to the picker; the area lists in mOptions3Items are
        // not passed, so the third index in the callback is not used.
        pvOptions.setPicker(mOptions1Items, mOptions2Items);
        pvOptions.show();
    }

    /**
     * Runs on the worker thread started from the Handler. It assigns mOptions1Items and appends to
     * the other two lists in province order, which keeps index i the same province in all three.
     */
    private void initJsonData() {
        GetJsonDataUtil jsonmanager = new GetJsonDataUtil();
        String json = jsonmanager.getJson(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseData(json);
        mOptions1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<String>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<ArrayList<String>>();
            // For each city of province i, its name goes into CityList and a copy of its area
            // names into Province_AreaList, both at the same position c.
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);
                ArrayList<String> City_AreaList = new ArrayList<String>();
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);
            }
            mOptions2Items.add(CityList);
            mOptions3Items.add(Province_AreaList);
        }
        // Posting success through the Handler lets isLoaded be set on the main thread, where the
        // click handler reads it.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array and maps each element to a JsonBean with Gson, in array order. On any
     * exception it reports MSG_LOAD_FAILED and returns the beans parsed so far, possibly none, so
     * callers always get a list.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending messages so a result from the worker thread is not handled after the
            // screen is gone; the thread itself is not stopped here.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
