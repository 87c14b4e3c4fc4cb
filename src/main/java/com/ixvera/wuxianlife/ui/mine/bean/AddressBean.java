/*
 * Holds one delivery address as text fields. It is Serializable, so it can travel as an Intent or
 * Bundle extra. AddressAdapter compares id with the selected id and builds its text from the
 * receiver name, the phone, the four area names and detailedAddress. Only id and those display
 * fields have setters; the rest are read-only and keep the values the object was built with.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

import java.io.Serializable;

/**
 * 收货地址（也作为 RxBus 事件：id 为 "-1" 表示已无可用地址）
 */
public class AddressBean implements Serializable {

    /**
     * Compared with equals against the selected id in AddressAdapter to place the check mark.
     */
    private String id;
    private String reciverName;
    private String reciverTelephone;
    private String sex;
    /**
     * These four names are concatenated with no separator when displayed, in the order areap,
     * areac, areax, areas.
     */
    private String areap;
    private String areac;
    private String areax;
    private String areas;
    /**
     * The id counterparts of the area names; read-only here.
     */
    private String areapId;
    private String areacId;
    private String areaxId;
    private String areasId;
    private String detailedAddress;
    private String defaultFlag;
    private String addressCoding;
    private String addressCodingQr;
    private String idCard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReciverName() {
        return reciverName;
    }

    public void setReciverName(String reciverName) {
        this.reciverName = reciverName;
    }

    public String getReciverTelephone() {
        return reciverTelephone;
    }

    public void setReciverTelephone(String reciverTelephone) {
        this.reciverTelephone = reciverTelephone;
    }

    public String getSex() {
        return sex;
    }

    public String getAreap() {
        return areap;
    }

    public void setAreap(String areap) {
        this.areap = areap;
    }

    public String getAreac() {
        return areac;
    }

    public void setAreac(String areac) {
        this.areac = areac;
    }

    public String getAreax() {
        return areax;
    }

    public void setAreax(String areax) {
        this.areax = areax;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public String getAreapId() {
        return areapId;
    }

    public String getAreacId() {
        return areacId;
    }

    public String getAreaxId() {
        return areaxId;
    }

    public String getAreasId() {
        return areasId;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public String getAddressCoding() {
        return addressCoding;
    }

    public String getAddressCodingQr() {
        return addressCodingQr;
    }

    public String getIdCard() {
        return idCard;
    }
}
