/*
 * Collects a new delivery address, obtains an address code for it from the server, and submits the
 * whole form. initData sets up the title, the default-address switch, and watchers on the
 * ID-number and custom-number fields, while onViewClicked handles saving, region picking and
 * choosing a sex. getCode runs again whenever one of its inputs changes and returns quietly until
 * all of them are valid. Its response fills edtCode and mQRCode and shows the code image.
 * saveAddress checks the fields in a fixed order, toasts the first problem it finds, then posts
 * every value, including the code and QR value, and finishes with RESULT_OK on success.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.graphics.Color;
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
import butterknife.OnClick;

import com.ixvera.commoncore.utils.ImageUtils;
import com.ixvera.commoncore.utils.InputCheckUtil;
import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.StringUtils;
import com.ixvera.commoncore.utils.StyledDialogUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.api.NetUrlUtils;
import com.ixvera.wuxianlife.base.BaseActivity;
import com.ixvera.wuxianlife.http.BaseCallBack;
import com.ixvera.wuxianlife.http.BaseOkHttpClient;
import com.ixvera.wuxianlife.pop.AddressSelectPopup;

import java.io.IOException;

import okhttp3.Call;

/**
 * 新建地址
 */

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.tv_select_id)
    TextView tvSelectId;
    @BindView(R.id.edt_add_id)
    EditText edtAddId;
    @BindView(R.id.edt_add_name)
    EditText edtAddName;
    @BindView(R.id.edt_add_phone)
    EditText edtAddPhone;
    @BindView(R.id.st_open)
    Switch stOpen;
    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_card)
    EditText edtCard;
    @BindView(R.id.edt_num)
    EditText edtNum;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    /**
     * These three are filled only inside saveAddress, read from their input fields just before
     * validation.
     */
    private String mName;
    private String mPhone;
    private String mAddress;

    /**
     * The region names and ids start empty and are filled by the popup callbacks. Both saveAddress
     * and getCode test mProvince against "" to know whether a region was picked.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    private String mStreet = "";

    private String mProvinceId = "";
    private String mCityId = "";
    private String mAreaId = "";
    private String mStreetId = "";
    /**
     * Holds codingQr from the last successful getCode. It stays empty until then, and saveAddress
     * refuses to submit while it is empty.
     */
    private String mQRCode = "";
    /**
     * Starts as "1" and is sent as is unless the switch fires a change, whatever the switch's
     * initial state in the layout.
     */
    private String mDefaultFlag = "1";
    /**
     * Stays empty until a sex option is tapped: "0" for woman, "1" for man.
     */
    private String mSex = "";

    @Override
    protected void initData() {
        initTitle("新建收货地址");
        rightTitle.setText("保存");
        rightTitle.setTextColor(Color.RED);

        // The switch state is mapped to the strings the save request expects: "1" when checked,
        // "0" when not.
        stOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDefaultFlag = "1";
                } else {
                    mDefaultFlag = "0";
                }
            }
        });
        edtCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every change that leaves exactly 18 characters. Typing a 19th does
                // not fire it, and deleting back to 18 fires it again.
                if (s.length() == 18) {
                    getCode();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Likewise for an 8-character custom number. getCode itself rejects a non-empty
                // number of any other length.
                if (s.length() == 8) {
                    getCode();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.right_title, R.id.tv_select_address, R.id.tv_woman, R.id.tv_man})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_title:
                saveAddress();
                break;
            case R.id.tv_select_address:
                // A fresh popup is built on each tap. One callback delivers names for display and
                // saving, the other delivers ids.
                AddressSelectPopup addressSelectPopup = new AddressSelectPopup(mContext);
                addressSelectPopup.setmAddressCallback(new AddressSelectPopup.OnAddressCallback() {
                    @Override
                    public void callback(String province, String city, String area, String street) {
                        tvSelectAddress.setText(province + city + area + street);
                        mProvince = province;
                        mCity = city;
                        mArea = area;
                        mStreet = street;
                    }
                });
                // Only the id callback calls getCode, because the code request sends region ids,
                // not names.
                addressSelectPopup.setmAddressId(new AddressSelectPopup.OnAddressCallback() {
                    @Override
                    public void callback(String province, String city, String area, String street) {
                        mProvinceId = province;
                        mCityId = city;
                        mAreaId = area;
                        mStreetId = street;
                        getCode();
                    }
                });
                addressSelectPopup.showAtLocation(tvSelectId, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_woman:
                // Exactly one option shows the selected drawable. getCode runs again because sex
                // is one of its request parameters.
                mSex = "0";
                tvWoman.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_agree_selected), null, null, null);
                tvMan.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_agree_no_select), null, null, null);
                getCode();
                break;
            case R.id.tv_man:
                mSex = "1";
                tvMan.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_agree_selected), null, null, null);
                tvWoman.setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawable(R.mipmap.ic_agree_no_select), null, null, null);
                getCode();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure. For example, with the name filled but
     * no sex chosen, only "请选择性别" is shown.
     */
    private void saveAddress() {
        mName = edtAddName.getText().toString();
        mPhone = edtAddPhone.getText().toString();
        mAddress = edtAddId.getText().toString();
        String mSelfId = edtCard.getText().toString();
        if (StringUtils.isEmpty(mName)) {
            toast("请输入姓名");
            return;
        }
        if (StringUtils.isEmpty(mSex)) {
            toast("请选择性别");
            return;
        }
        if (StringUtils.isEmpty(mPhone)) {
            toast("请输入电话号码");
            return;
        }
        if (!InputCheckUtil.checkPhoneNum(mPhone)) {
            ToastUtils.show(mContext, "请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(mSelfId)) {
            toast("请输入身份证号");
            return;
        }
        // This is only a lower bound, so an ID number longer than 18 characters passes this check.
        if (mSelfId.length() < 18) {
            toast("身份证输入有误");
            return;
        }
        if (StringUtils.isEmpty(mAddress)) {
            toast("请输入详细地址");
            return;
        }
        if ("".equals(mProvince)) {
            toast("请选择城市");
            return;
        }
        // With the code field blank, this requests a code and returns, so the user must tap save
        // again once the response arrives. getCode may also return without any request or message.
        if (StringUtils.isEmpty(edtCode.getText().toString().trim())) {
            getCode();
            return;
        }
        // edtCode is editable, so it can hold typed text while no QR value has been received. This
        // check catches that case.
        if (StringUtils.isEmpty(mQRCode)) {
            toast("未生成地址码");
            return;
        }
        // Each of the three callbacks below dismisses this loading dialog.
        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MINE_ADD_ADDRESS)
                .addParam("idCard", "" + mSelfId)
                .addParam("detailedAddress", "" + mAddress)
                .addParam("reciverName", "" + mName)
                .addParam("reciverTelephone", "" + mPhone)
                .addParam("areap", "" + mProvince)
                .addParam("areac", "" + mCity)
                .addParam("areax", "" + mArea)
                .addParam("areas", "" + mStreet)
                .addParam("areapId", "" + mProvinceId)
                .addParam("areacId", "" + mCityId)
                .addParam("areaxId", "" + mAreaId)
                .addParam("areasId", "" + mStreetId)
                .addParam("defaultFlag", "" + mDefaultFlag)
                .addParam("addressCoding", "" + edtCode.getText().toString().trim())
                .addParam("addressCodingQr", "" + mQRCode)
                .addParam("sex", "" + mSex)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String data, String message) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        toast(message);
                        // RESULT_OK tells the calling screen that an address was added.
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
     * Every guard returns silently, so this method can be called freely from the watchers, the sex
     * buttons and the region callback.
     */
    private void getCode() {
        String mSelfId = edtCard.getText().toString();
        String mNum = edtNum.getText().toString();
        if ("".equals(mProvince)) {
            return;
        }
        if (StringUtils.isEmpty(mSelfId)) {
            return;
        }
        if (StringUtils.isEmpty(mSex)) {
            return;
        }
        if (mSelfId.length() < 18) {
            return;
        }
        // The custom number is optional. For example, "1234567" stops here, while an empty value
        // goes on and asks for a random code.
        if (!StringUtils.isEmpty(mNum)) {
            if (mNum.length() != 8) {
                return;
            }
        }

        StyledDialogUtils.getInstance().loading(mContext);
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ADDRESS_CODE)
                .addParam("idCard", "" + mSelfId)
                .addParam("isRandom", StringUtils.isEmpty(mNum) ? "1" : "0")
                .addParam("customEncoding", mNum)
                .addParam("areapId", "" + mProvinceId)
                .addParam("areacId", "" + mCityId)
                .addParam("areaxId", "" + mAreaId)
                .addParam("districtId", "" + mStreetId)
                .addParam("sex",""+mSex)
                .post()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {

                    @Override
                    public void onSuccess(String data, String message) {
                        StyledDialogUtils.getInstance().dismissLoading();
                        // The coding value replaces whatever is in edtCode. llCode becomes visible
                        // after the first success and is never hidden again in this class.
                        edtCode.setText(JSONUtils.getNoteJson(data,"coding"));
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
                        ToastUtils.show(mContext, getString(R.string.toast_service_error));
                        StyledDialogUtils.getInstance().dismissLoading();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }
}
