/*
 * Edits or deletes one saved delivery address that the caller passes in as a serializable
 * AddressBean extra. initData fills the form from that bean, then attaches listeners that keep the
 * default flag, sex and region fields in step with the widgets; the region popup reports names and
 * ids through two separate callbacks. When one of its triggers fires and the form holds a region,
 * a sex, an ID card of at least 18 characters and an empty or 8-character custom number, getCode
 * asks the server for an address coding and QR image path, kept in edtCode and mQRCode. Submit
 * validates the form and posts every field, including that coding and path; delete posts only the
 * id. Both close the screen with RESULT_OK on success.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.RxBus;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.AddressSelectPopup;
import com.ixvera.wuxianlife.pop.WornPopup;
import com.ixvera.wuxianlife.ui.mine.bean.AddressBean;

import java.io.IOException;

import okhttp3.Call;

/**
 * 修改收货地址
 */
public class ModificationIdActivity extends BaseActivity {
    /**
     * View fields filled by ButterKnife.bind in onCreate; the generated binding looks each one up
     * by id as a required view and casts it to the declared type.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_xingming)
    TextView tvXingming;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.edt_modification_name)
    EditText edtModificationName;
    @BindView(R.id.edt_modification_phone)
    EditText edtModificationPhone;
    @BindView(R.id.edt_card)
    EditText edtCard;
    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;
    @BindView(R.id.edt_modificationid)
    EditText edtModificationid;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.edt_num)
    EditText edtNum;
    @BindView(R.id.tv_bianma)
    TextView tvBianma;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.st_open)
    Switch stOpen;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_man)
    TextView tvMan;

    /**
     * Region names that are shown and submitted; set from the passed bean or from the region
     * popup's name callback, and left as empty strings when no bean is passed.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    private String mStreet = "";

    /**
     * Region ids matching the names above; the popup delivers them through its own callback, so
     * the names and the ids are assigned in separate steps.
     */
    private String mProvinceId = "";
    private String mCityId = "";
    private String mAreaId = "";
    private String mStreetId = "";

    /**
     * Value sent as defaultFlag: the switch listener writes "1" when on and "0" when off, and
     * getAddress first sets it to the bean's own flag.
     */
    private String mAddress = "0";
    /**
     * Server path of the QR image; starts as the bean's value, is replaced by each successful
     * getCode, and is sent back unchanged on save.
     */
    private String mQRCode = "";
    /**
     * Sex code, "0" for the woman option and "1" for the man option; while empty, getCode returns
     * at once and save stops with a toast.
     */
    private String mSex = "";

    /**
     * Address being edited; while null, submit shows an error toast and sends nothing.
     */
    private AddressBean mAddressBean;
    private WornPopup mWornPopup;
    /**
     * Id of the edited address, used as the only parameter of the delete request.
     */
    private String mId;
    /**
     * Read from the "isSelect" extra; when true, a successful delete also posts a placeholder bean
     * on RxBus.
     */
    private boolean isSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler to this activity's views through the
        // generated ModificationIdActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modification;
    }

    /**
     * Sets up the title bar with a red delete action, fills the form from the intent, then
     * attaches the switch and text listeners.
     */
    @Override
    protected void initData() {
        initTitle("修改收货地址");
        rightTitle.setText("删除");
        rightTitle.setTextColor(Color.RED);
        // Runs before the switch listener is attached, so the setChecked calls inside it leave
        // mAddress as the bean's raw flag until the user toggles the switch.
        getAddress();
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        //默认地址
        stOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mAddress = "1";
                } else {
                    mAddress = "0";
                }
            }
        });
        // Attached after getAddress has filled edtCard, so the prefilled ID card does not start a
        // coding request.
        edtCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Requests a coding only when the length becomes exactly 18; growing to 19 or
                // shrinking back to 17 does not call getCode.
                if (charSequence.length() == 18) {
                    getCode();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Requests a coding only when the custom number is exactly 8 characters; clearing
                // it does not request a random coding until another trigger fires.
                if (charSequence.length() == 8) {
                    getCode();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Copies the passed bean into the widgets and fields; without a bean nothing is filled and
     * every region field keeps its empty default.
     */
    private void getAddress() {
        //获取地址
        mAddressBean = (AddressBean) getIntent().getSerializableExtra("bean");
        if (mAddressBean != null) {
            edtModificationid.setText(mAddressBean.getDetailedAddress());//详细地址
            edtModificationName.setText(mAddressBean.getReciverName());//姓名
            edtModificationName.setSelection(edtModificationName.length());
            edtModificationPhone.setText(mAddressBean.getReciverTelephone());//电话
            mProvince = mAddressBean.getAreap();
            mCity = mAddressBean.getAreac();
            mArea = mAddressBean.getAreax();
            mStreet = mAddressBean.getAreas();

            mProvinceId = mAddressBean.getAreapId();
            mCityId = mAddressBean.getAreacId();
            mAreaId = mAddressBean.getAreaxId();
            mStreetId = mAddressBean.getAreasId();
            // The label joins the four names with no separator, in province, city, area, street
            // order.
            tvSelectAddress.setText(mAddressBean.getAreap() + mAddressBean.getAreac() + mAddressBean.getAreax() + mAddressBean.getAreas());//所在地区
            String defaultFlag = mAddressBean.getDefaultFlag();
            mId = mAddressBean.getId();
            mAddress = defaultFlag;
            // Any flag other than "0", including null, turns the switch on.
            if ("0".equals(defaultFlag)) {
                stOpen.setChecked(false);
            } else {
                stOpen.setChecked(true);
            }
            mQRCode = mAddressBean.getAddressCodingQr();

            edtCode.setText(mAddressBean.getAddressCoding());
            edtCard.setText(mAddressBean.getIdCard());

            // The QR row stays hidden unless the bean already has a QR path; getCode makes it
            // visible after a successful request.
            if (!StringUtils.isEmpty(mAddressBean.getAddressCodingQr())) {
                llCode.setVisibility(View.VISIBLE);
                ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mAddressBean.getAddressCodingQr()), ivCode, mContext, R.mipmap.ic_default_pic);
            }

            // Only the matching option gets the selected icon here; any value other than "0",
            // including empty, shows the man option as selected.
            mSex = mAddressBean.getSex();
            //修改--性别
            if ("0".equals(mAddressBean.getSex())) {
                //女
                tvWoman.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_agree_selected), null, null, null);
            } else {
                //男
                tvMan.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_agree_selected), null, null, null);
            }

        }
    }


    /**
     * Shared click entry for the five bound views, dispatching on the view id.
     */
    @OnClick({R.id.tv_woman, R.id.tv_select_address, R.id.tv_submit, R.id.right_title, R.id.tv_man})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_title:
                // Confirmation popup; only its submit callback sends the delete request, and
                // cancel does nothing.
                mWornPopup = new WornPopup(mContext, new WornPopup.OnWornCallback() {
                    @Override
                    public void submit() {
                        getDeleteAddress();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                mWornPopup.setButton("取消", "确定");
                mWornPopup.setTitle("确认删除该地址吗？");
                mWornPopup.showAtLocation(rightTitle, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_woman:
                // Switching sex updates both icons, then tries a new coding request, which returns
                // quietly if the region, ID card or custom number is not ready.
                mSex = "0";
                //修改--性别
                tvWoman.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_agree_selected), null, null, null);
                tvMan.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_agree_no_select), null, null, null);
                getCode();

                break;
            case R.id.tv_man:
                mSex = "1";
                //修改--性别
                tvMan.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_agree_selected), null, null, null);
                tvWoman.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_agree_no_select), null, null, null);
                getCode();

                break;
            case R.id.tv_select_address:
                //修改--选择地区弹窗
                AddressSelectPopup popup = new AddressSelectPopup(mContext);
                // The name callback updates the label and the name fields, and the id callback
                // below updates the id fields; choosing a region does not call getCode, so the
                // coding changes only on the next sex, ID card or number trigger.
                popup.setmAddressCallback(new AddressSelectPopup.OnAddressCallback() {
                    @Override
                    public void callback(String province, String city, String area, String street) {
                        tvSelectAddress.setText(province + city + area + street);
                        mProvince = province;
                        mCity = city;
                        mArea = area;
                        mStreet = street;
                    }
                });
                popup.setmAddressId(new AddressSelectPopup.OnAddressCallback() {
                    @Override
                    public void callback(String province, String city, String area, String street) {
                        mProvinceId = province;
                        mCityId = city;
                        mAreaId = area;
                        mStreetId = street;
                    }
                });

                popup.showAtLocation(tvSubmit, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_submit:
                //保存
                if (mAddressBean == null) {
                    ToastUtils.show(mContext, "数据异常，请稍后再试....");
                    return;
                }
                getsaveAddress();
                break;
        }
    }

    /**
     * 删除地址
     **/
    private void getDeleteAddress() {
        // Shows a loading dialog that each of the three callbacks dismisses.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder().
                url(NetUrlUtils.MINE_ADDRESS_DELETE)
                .addParam("id", mId + "")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        ToastUtils.show(mContext, msg);
                        // When opened for selection, posts a placeholder bean whose id is "-1"
                        // through RxBus before closing.
                        if (isSelect) {
                            //选中
                            AddressBean addressBean = new AddressBean();
                            addressBean.setId("-1");
                            RxBus.getInstance().post(addressBean);
                        }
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
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                });
    }


    /**
     * 修改收货地址
     **/
    private void getsaveAddress() {

        // Checks run in a fixed order and stop at the first failure with a toast: name, sex, phone
        // present, phone format, ID card present, ID card length, detailed address.
        String name = edtModificationName.getText().toString();
        String phone = edtModificationPhone.getText().toString();
        String address = edtModificationid.getText().toString();
        String idCard = edtCard.getText().toString();

        if (StringUtils.isEmpty(name)) {
            toast("请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(mSex)) {
            toast("请选择性别");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            toast("请输入电话号码");
            return;
        }
        if (!InputCheckUtil.checkPhoneNum(phone)) {
            ToastUtils.show(mContext, "请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(idCard)) {
            toast("请输入身份证号");
            return;
        }

        // Only the length is checked: 17 characters fails, while 18 or more passes.
        if (idCard.length() < 18) {
            toast("身份证输入有误");
            return;
        }
        if (StringUtils.isEmpty(address)) {
            toast("请输入详细地址");
            return;
        }

        // Region names and ids come from the fields rather than the label; addressCoding is read
        // trimmed from edtCode and addressCodingQr from mQRCode, so both reflect the bean or the
        // last successful getCode.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder().
                url(NetUrlUtils.MINE_ADDRESS_Modification)
                .addParam("idCard", idCard + "")
                .addParam("detailedAddress", address + "")
                .addParam("areap", mProvince + "")
                .addParam("areac", mCity + "")
                .addParam("areax", mArea + "")
                .addParam("areas", mStreet + "")
                .addParam("areapId", mProvinceId + "")
                .addParam("areacId", mCityId + "")
                .addParam("areaxId", mAreaId + "")
                .addParam("areasId", mStreetId + "")
                .addParam("id", mAddressBean.getId() + "")
                .addParam("reciverName", name + "")
                .addParam("reciverTelephone", phone + "")
                .addParam("defaultFlag", mAddress + "")
                .addParam("addressCoding", edtCode.getText().toString().trim())
                .addParam("addressCodingQr", mQRCode + "")
                .addParam("sex", mSex + "")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                        // Returns RESULT_OK to the caller and closes this screen.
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
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                });
    }


    /**
     * 生成编码
     **/
    private void getCode() {
        //编码：为空时随机生成，否则须为8位
        String idCard = edtCard.getText().toString();
        // Guards return quietly, with no request and no toast, in this order: empty province name,
        // empty sex, ID card empty or under 18 characters, custom number not empty and not 8
        // characters. For example, with an 18-character ID card, "1234" as the number stops here,
        // while an empty number goes on with isRandom set to "1".
        String num = edtNum.getText().toString();

        if ("".equals(mProvince)) {
            return;
        }
        if (StringUtils.isEmpty(mSex)) {
            return;
        }
        if (StringUtils.isEmpty(idCard)) {
            return;
        }
        if (idCard.length() < 18) {
            return;
        }
        if (!StringUtils.isEmpty(num)) {
            if (num.length() != 8) {
                return;
            }
        }
        StyledDialogUtils.getInstance().loading(mContext);
        // isRandom is "1" only when the number is empty, and customEncoding is sent either way;
        // the street id goes out as districtId here, while save sends it as areasId.
        BaseOkHttpClient.newBuilder().
                url(NetUrlUtils.ADDRESS_CODE)
                .addParam("idCard", idCard + "")
                .addParam("isRandom", StringUtils.isEmpty(num) ? "1" : "0")
                .addParam("customEncoding", num)
                .addParam("areapId", mProvinceId + "")
                .addParam("areacId", mCityId + "")
                .addParam("areaxId", mAreaId + "")
                .addParam("districtId", mStreetId + "")
                .addParam("sex", mSex + "")
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        // The response's coding and codingQr fields fill the code field and
                        // mQRCode; the image loads from the URL built from that path, with a
                        // default picture as placeholder, and its row is shown.
                        String getNoteJson = JSONUtils.getNoteJson(data, "coding");
                        edtCode.setText(getNoteJson);
                        mQRCode = JSONUtils.getNoteJson(data, "codingQr");
                        ImageUtils.getPic(NetUrlUtils.createPhotoUrl(mQRCode), ivCode, mContext, R.mipmap.ic_default_pic);
                        llCode.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure shows a generic service error instead of a server
                        // message.
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                });
    }


}
