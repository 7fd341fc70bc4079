/*
 * Holds one record of twenty-six String fields with plain getters and setters, including values
 * that look numeric such as score, age, hkmoney and LeftMoney. Nothing is parsed or checked, so a
 * record mirrors exactly the strings that were set. Implementing Serializable lets the whole
 * record be passed through an Intent extra or Bundle.
 */
package uni.UNI152C405.entity;

import java.io.Serializable;

/**
 * 客户实体
 */

public class Kh implements Serializable {

    /**
     * Each field starts null until its setter is called, and no setter rejects null or empty
     * values.
     */
    private String id;
    private String name;
    private String phone;
    private String imageurl;
    private String team_ren;
    /**
     * Numeric-looking values are kept as text; a caller that runs Integer.parseInt on one gets a
     * NumberFormatException for null, "" or text such as "1,200".
     */
    private String yeji;
    private String adr;
    private String score;
    private String memtype;
    private String city;
    /**
     * age is a String too, so comparing two ages as strings puts "9" after "10".
     */
    private String age;
    private String sex;
    /**
     * Administrative, LeftMoney and BuyScore begin with a capital letter, so their setters'
     * lowercase parameters name different variables and a plain assignment reaches the field.
     */
    private String Administrative;
    private String optype;
    private String hkmoney;
    private String time;
    private String recflag;
    private String LeftMoney;
    private String BuyScore;
    private String pmemid;
    private String nodename;
    /**
     * isshow holds a raw string; no allowed values are defined or enforced here.
     */
    private String isshow;
    private String line_type;
    private String zhitui_count;
    private String lev;
    /**
     * yj and yeji are distinct fields; setting one leaves the other unchanged.
     */
    private String yj;

    public String getId() {
        return id;
    }

    /**
     * The parameter shares the field's name, so this.id is needed to reach the field rather than
     * the parameter.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getTeam_ren() {
        return team_ren;
    }

    public void setTeam_ren(String team_ren) {
        this.team_ren = team_ren;
    }

    public String getYeji() {
        return yeji;
    }

    public void setYeji(String yeji) {
        this.yeji = yeji;
    }

    public String getAdr() {
        return adr;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMemtype() {
        return memtype;
    }

    public void setMemtype(String memtype) {
        this.memtype = memtype;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAdministrative() {
        return Administrative;
    }

    public void setAdministrative(String administrative) {
        Administrative = administrative;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public String getHkmoney() {
        return hkmoney;
    }

    public void setHkmoney(String hkmoney) {
        this.hkmoney = hkmoney;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRecflag() {
        return recflag;
    }

    public void setRecflag(String recflag) {
        this.recflag = recflag;
    }

    public String getLeftMoney() {
        return LeftMoney;
    }

    public void setLeftMoney(String leftMoney) {
        LeftMoney = leftMoney;
    }

    public String getBuyScore() {
        return BuyScore;
    }

    public void setBuyScore(String buyScore) {
        BuyScore = buyScore;
    }

    public String getPmemid() {
        return pmemid;
    }

    public void setPmemid(String pmemid) {
        this.pmemid = pmemid;
    }

    public String getNodename() {
        return nodename;
    }

    public void setNodename(String nodename) {
        this.nodename = nodename;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getLine_type() {
        return line_type;
    }

    public void setLine_type(String line_type) {
        this.line_type = line_type;
    }

    public String getZhitui_count() {
        return zhitui_count;
    }

    public void setZhitui_count(String zhitui_count) {
        this.zhitui_count = zhitui_count;
    }

    public String getLev() {
        return lev;
    }

    public void setLev(String lev) {
        this.lev = lev;
    }

    public String getYj() {
        return yj;
    }

    public void setYj(String yj) {
        this.yj = yj;
    }
}
