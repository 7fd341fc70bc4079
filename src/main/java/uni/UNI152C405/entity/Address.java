/*
 * Holds one address record as eighteen String fields, each with a plain getter and setter and no
 * validation or derived values. Implementing Serializable lets a whole record be put into an
 * Intent extra or Bundle and read back as one object.
 */
package uni.UNI152C405.entity;

import java.io.Serializable;

/**
 * 地址实体
 */

public class Address implements Serializable {
    /**
     * Every field starts null and stays null until its setter runs, so readers must handle null
     * for any of them, including id.
     */
    private String sendman;
    private String man;
    private String phone;
    private String address;
    private String ismr;
    private String id;
    private String shop_name;
    private String adr_flag;
    /**
     * Province, city and district are each stored as a separate id and name pair; nothing here
     * keeps an id and its name in step, so callers must set both.
     */
    private String StoreIDInProvinceID;
    private String StoreIDInCityID;
    private String StoreIDInDistrictID;
    private String StoreIDInProvinceName;
    private String StoreIDInCityName;
    private String StoreIDInDistrictName;
    /**
     * name is its own field, separate from sendman, man and shop_name; setting one never changes
     * the others.
     */
    private String name;
    private String area_anem;
    private String zao_time;
    private String wan_time;


    public String getId() {
        return id;
    }

    /**
     * The parameter has the same name as the field, so this.id is required; without it the
     * parameter would be assigned to itself and the field would stay null.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getSendman() {
        return sendman;
    }

    public void setSendman(String sendman) {
        this.sendman = sendman;
    }

    public String getMan() {
        return man;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsmr() {
        return ismr;
    }

    public void setIsmr(String ismr) {
        this.ismr = ismr;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getAdr_flag() {
        return adr_flag;
    }

    public void setAdr_flag(String adr_flag) {
        this.adr_flag = adr_flag;
    }

    public String getStoreIDInProvinceID() {
        return StoreIDInProvinceID;
    }

    /**
     * The field begins with a capital letter, so the lowercase parameter does not shadow it and
     * the plain assignment reaches the field without this.
     */
    public void setStoreIDInProvinceID(String storeIDInProvinceID) {
        StoreIDInProvinceID = storeIDInProvinceID;
    }

    public String getStoreIDInCityID() {
        return StoreIDInCityID;
    }

    public void setStoreIDInCityID(String storeIDInCityID) {
        StoreIDInCityID = storeIDInCityID;
    }

    public String getStoreIDInDistrictID() {
        return StoreIDInDistrictID;
    }

    public void setStoreIDInDistrictID(String storeIDInDistrictID) {
        StoreIDInDistrictID = storeIDInDistrictID;
    }

    public String getStoreIDInProvinceName() {
        return StoreIDInProvinceName;
    }

    public void setStoreIDInProvinceName(String storeIDInProvinceName) {
        StoreIDInProvinceName = storeIDInProvinceName;
    }

    public String getStoreIDInCityName() {
        return StoreIDInCityName;
    }

    public void setStoreIDInCityName(String storeIDInCityName) {
        StoreIDInCityName = storeIDInCityName;
    }

    public String getStoreIDInDistrictName() {
        return StoreIDInDistrictName;
    }

    public void setStoreIDInDistrictName(String storeIDInDistrictName) {
        StoreIDInDistrictName = storeIDInDistrictName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea_anem() {
        return area_anem;
    }

    public void setArea_anem(String area_anem) {
        this.area_anem = area_anem;
    }

    /**
     * zao_time and wan_time are kept as raw strings; no time format is parsed or checked here.
     */
    public String getZao_time() {
        return zao_time;
    }

    public void setZao_time(String zao_time) {
        this.zao_time = zao_time;
    }

    public String getWan_time() {
        return wan_time;
    }

    public void setWan_time(String wan_time) {
        this.wan_time = wan_time;
    }
}
