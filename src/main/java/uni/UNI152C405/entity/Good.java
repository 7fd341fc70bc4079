/*
 * Product record with text fields and an int purchase count. It is Serializable, so it can travel
 * in an Intent or Bundle as a Serializable extra.
 */
package uni.UNI152C405.entity;

import java.io.Serializable;

/**
 * 商品实体
 */

public class Good implements Serializable {
    private String id;
    private String name;
    /**
     * Prices are kept as text, so arithmetic needs a conversion such as Utils.convertToDouble,
     * which falls back to a default on empty or bad input.
     */
    private String price;
    private String url;
    private String firstprice;
    private String goodContent;
    /**
     * This field is primitive, so it reads 0 until set, while the String fields read null.
     */
    private int buycount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFirstprice() {
        return firstprice;
    }

    public void setFirstprice(String firstprice) {
        this.firstprice = firstprice;
    }

    public String getGoodContent() {
        return goodContent;
    }

    public void setGoodContent(String goodContent) {
        this.goodContent = goodContent;
    }

    public int getBuycount() {
        return buycount;
    }

    public void setBuycount(int buycount) {
        this.buycount = buycount;
    }
}
