/*
 * Holds one record of thirty String fields with plain getters and setters and no other logic.
 * Unlike Address and Kh it does not implement Serializable, so it cannot be put into an Intent
 * extra or Bundle as a Serializable object.
 */
package uni.UNI152C405.entity;

public class Log {
    /**
     * Every field starts null, and nothing here requires any of them to be set.
     */
    private String  id;
    private String  fromUser;
    private String  toUser;
    private String  LeftScore;
    private String  oper_date;
    /**
     * before_Score, after_Score, LeftScore and Score are independent strings with no arithmetic
     * tying them together; setting Score to "5" leaves after_Score unchanged.
     */
    private String  before_Score;
    private String  after_Score;
    private String  SXFU;
    private String  VType;
    private String  VMan;
    /**
     * VType, VMan and VTime keep capital letters, and their setters' parameters use the same
     * spelling, so this. is what makes each assignment reach the field.
     */
    private String  VTime;
    private String  OutDesc;
    private String  Oper_type;
    private String  Score;
    private String  comefrom;
    private String  comefromdesc;
    private String  yd;
    private String  fg;
    private String  gx;
    /**
     * isShow and isshow are two separate fields that differ only in case, read through getIsShow
     * and getIsshow; a value set through one pair of accessors is never visible through the other.
     */
    private String  isShow;
    private String  ischange;
    private String  frozen_state;
    /**
     * The freeze dates are raw strings; no date format is parsed, and nothing checks that the
     * recovery date comes after the end date.
     */
    private String  frozen_end_date;
    private String  frozen_recovery_date;
    private String  isshow;
    private String  state;
    private String  desc;
    private String  devote_score;
    /**
     * flag, state, ischange and frozen_state hold raw strings, and this class defines no allowed
     * values for any of them.
     */
    private String  flag;
    private String  fromphone;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getLeftScore() {
        return LeftScore;
    }

    /**
     * The lowercase parameter leftScore is a different variable from the field LeftScore, so the
     * assignment reaches the field without this.
     */
    public void setLeftScore(String leftScore) {
        LeftScore = leftScore;
    }

    public String getOper_date() {
        return oper_date;
    }

    public void setOper_date(String oper_date) {
        this.oper_date = oper_date;
    }

    public String getBefore_Score() {
        return before_Score;
    }

    public void setBefore_Score(String before_Score) {
        this.before_Score = before_Score;
    }

    public String getAfter_Score() {
        return after_Score;
    }

    public void setAfter_Score(String after_Score) {
        this.after_Score = after_Score;
    }

    public String getSXFU() {
        return SXFU;
    }

    /**
     * Here the parameter has exactly the field's name, so this.SXFU is required; without it the
     * parameter would be assigned to itself and the field would stay null.
     */
    public void setSXFU(String SXFU) {
        this.SXFU = SXFU;
    }

    public String getVType() {
        return VType;
    }

    public void setVType(String VType) {
        this.VType = VType;
    }

    public String getVMan() {
        return VMan;
    }

    public void setVMan(String VMan) {
        this.VMan = VMan;
    }

    public String getVTime() {
        return VTime;
    }

    public void setVTime(String VTime) {
        this.VTime = VTime;
    }

    public String getOutDesc() {
        return OutDesc;
    }

    public void setOutDesc(String outDesc) {
        OutDesc = outDesc;
    }

    public String getOper_type() {
        return Oper_type;
    }

    public void setOper_type(String oper_type) {
        // Oper_type and Score are capitalised while their setters' parameters are not, so plain
        // assignment sets the field.
        Oper_type = oper_type;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getComefrom() {
        return comefrom;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public String getComefromdesc() {
        return comefromdesc;
    }

    public void setComefromdesc(String comefromdesc) {
        this.comefromdesc = comefromdesc;
    }

    public String getYd() {
        return yd;
    }

    public void setYd(String yd) {
        this.yd = yd;
    }

    public String getFg() {
        return fg;
    }

    public void setFg(String fg) {
        this.fg = fg;
    }

    public String getGx() {
        return gx;
    }

    public void setGx(String gx) {
        this.gx = gx;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getIschange() {
        return ischange;
    }

    public void setIschange(String ischange) {
        this.ischange = ischange;
    }

    public String getFrozen_state() {
        return frozen_state;
    }

    public void setFrozen_state(String frozen_state) {
        this.frozen_state = frozen_state;
    }

    public String getFrozen_end_date() {
        return frozen_end_date;
    }

    public void setFrozen_end_date(String frozen_end_date) {
        this.frozen_end_date = frozen_end_date;
    }

    public String getFrozen_recovery_date() {
        return frozen_recovery_date;
    }

    public void setFrozen_recovery_date(String frozen_recovery_date) {
        this.frozen_recovery_date = frozen_recovery_date;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        // setIsshow writes only isshow; the isShow field keeps whatever setIsShow last stored.
        this.isshow = isshow;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDevote_score() {
        return devote_score;
    }

    public void setDevote_score(String devote_score) {
        this.devote_score = devote_score;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFromphone() {
        return fromphone;
    }

    public void setFromphone(String fromphone) {
        this.fromphone = fromphone;
    }
}
