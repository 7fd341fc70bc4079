/*
 * Serializable holder of order details, from buyer contact and amounts to shipping data, so an
 * instance can be passed between screens as a Serializable extra. All eighteen fields are Strings
 * with matching getters and setters and no checks, so each reads null until set.
 */
package uni.UNI152C405.entity;

import java.io.Serializable;

/**
 * 订单实体（反馈记录也借用它）
 */

public class Order implements Serializable {
    private String id;
    private String orderno;
    private String adr;
    private String buyPhone;
    private String buyTime;
    private String linkName;
    /**
     * Amounts, counts and score are text, not numbers. Parse them with Utils.convertToDouble or
     * convertToInt, which return the given default on empty or unparsable text.
     */
    private String money;
    /**
     * type and ordertype are separate fields, and setting one leaves the other unchanged.
     */
    private String type;
    private String buySay;
    private String goodname;
    private String imageurl;
    private String goodcount;
    private String goodprice;
    private String score;
    private String ordertype;
    /**
     * The three shipping fields keep underscores in their names, so their accessors are
     * getExpress_no, getExpress_name and getSend_time rather than camel case.
     */
    private String express_no;
    private String express_name;
    private String send_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getAdr() {
        return adr;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public String getBuyPhone() {
        return buyPhone;
    }

    public void setBuyPhone(String buyPhone) {
        this.buyPhone = buyPhone;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBuySay() {
        return buySay;
    }

    public void setBuySay(String buySay) {
        this.buySay = buySay;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getGoodcount() {
        return goodcount;
    }

    public void setGoodcount(String goodcount) {
        this.goodcount = goodcount;
    }

    public String getGoodprice() {
        return goodprice;
    }

    public void setGoodprice(String goodprice) {
        this.goodprice = goodprice;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }
}
