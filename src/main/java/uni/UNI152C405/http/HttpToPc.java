/*
 * Holds the server endpoint paths the app posts to, as static strings that cover login and
 * registration, group orders, ads and rewards, payments and recharge, balances and logs, goods,
 * addresses and support. Each value is a relative path with no leading slash, and most sit under
 * api/. The request classes in this document take a full url and never read these fields
 * themselves. The fields are public and not final, so any code can reassign one, and every later
 * read then sees the new path.
 */
package uni.UNI152C405.http;

public class HttpToPc {
    /**
     * Sits under Alipay/ rather than api/, so it differs in prefix from almost every other entry.
     */
    public static String ceshi = "Alipay/ceshi";

    public static String show_button = "api/show_button";
    /**
     * The field name and the path differ here: login holds api/login_in. When matching a server
     * log to a field, search by path value rather than by name.
     */
    public static String login = "api/login_in";//登录接口
    public static String forgetpow = "api/forgetpow";
    /**
     * The only entry under Admin/; every other path except ceshi starts with api/.
     */
    public static String is_show = "Admin/is_show";
    /**
     * register and Register differ only in letter case and hold api/register and api/Register. On
     * a case-sensitive server these are two distinct endpoints, so renaming either one to match
     * the other changes which endpoint gets called.
     */
    public static String register = "api/register";//注册
    public static String Register = "api/Register";
    public static String leader_info = "api/leader_info";//查询推荐 人信息
    public static String yj_list = "api/yj_list";
    public static String pin_count = "api/pin_count";//查询拼单编号
    public static String supplier_info = "api/supplier_info";//查询供应商信息
    public static String payment_info = "api/payment_info";//查询供应商收款方式
    public static String add_pin_order = "api/add_pin_order";//上传订单
    public static String editmemmoneychannel = "api/editmemmoneychannel";
    public static String editvideo_freenum = "api/editvideo_freenum";
    public static String exchange_info = "api/exchange_info";
    public static String getNews = "api/getNews";//获取最新消息
    public static String getNewsList = "api/getNewsList";//获取消息列表
    public static String buy_goods = "api/buy_goods";//一键购买/开单
    public static String edit_name = "api/edit_name";//修改姓名
    public static String pay = "api/pay";
    public static String get_money_rec = "api/get_money_rec";//收款信息
    public static String edit_advert_is_watch = "api/edit_advert_is_watch";//开始看广告
    public static String adRebate = "api/adRebate";//广告结束，返利
    public static String userTotayAdRebateNew = "api/userTotayAdRebateNew";//查询用户当天观看广告情况
    public static String flash_sale_info = "api/flash_sale_info";//查询秒杀数据
    public static String confirm_receipt = "api/confirm_receipt";//确认收货余额+积分
    public static String order_hx = "api/order_hx";//撤销订单
    public static String declaration_log = "api/declaration_log";//查询休息公告
    public static String publicity_video = "api/publicity_video";//查询系统弹窗
    public static String edit_mem_info = "api/edit_mem_info";//对接会员系统
    public static String edit_mem_info_linshi = "api/edit_mem_info_linshi";//对接会员系统
    public static String is_watch = "api/is_watch";
    public static String get_reward = "api/get_reward";//广告领取奖励
    /**
     * The Wx_, wxpayandroid_ and alipay_ fields from here down are separate recharge paths, split
     * by payment channel and by what is being bought: goods, coins or balance.
     */
    public static String Add_order = "api/Add_order";//微信充值回调调用
    public static String Wx_Recharge = "api/Wx_Recharge";//微信商品充值
    /**
     * Video_FreeNum and editvideo_freenum above are two different paths, not two spellings of one.
     */
    public static String Video_FreeNum = "api/Video_FreeNum";
    public static String wxpayandroid_shop = "api/wxpayandroid_shop";//微信商品充值
    public static String wxpayandroid_buycoin = "api/wxpayandroid_buycoin";//微信商城充值
    public static String wxpayandroid_Recharge = "api/wxpayandroid_Recharge";
    public static String alipay_good = "api/alipay_good";//阿里商品充值
    public static String alipay_Recharge = "api/alipay_Recharge";//支付宝商城充值
    public static String Wx_buycoin = "api/Wx_buycoin";//买币微信充值
    public static String TurnTypeWinnum = "api/TurnTypeWinnum";//更改中奖率
    public static String Winning_mem = "api/Winning_mem";

    /**
     * The path carries an _api suffix that the field name lacks.
     */
    public static String pd_isbuy = "api/pd_isbuy_api";
    /**
     * pay_password holds api/edit_pay_password. edit_password, edit_pwd and Edit_Password are
     * three more distinct paths, so choose by path value, not by how close the name looks.
     */
    public static String pay_password = "api/edit_pay_password";
    public static String edit_password = "api/edit_password";

    public static String moneyLog = "api/moneyLog";
    public static String meminfo = "api/meminfo";
    public static String banklist = "api/banklist";
    public static String edit_mem_bank = "api/edit_mem_bank";
    public static String getsignin = "api/getsignin";
    public static String signin = "api/signin";
    public static String team = "api/team";
    public static String out_leftmoney = "api/out_leftmoney";
    public static String team_num_day = "api/team_num_day";
    public static String today_profit = "api/today_profit";
    public static String roundList = "api/roundList";
    /**
     * getPinTrust holds the same path as roundList, so both fields reach one endpoint. Each field
     * still holds its own reference, so reassigning one leaves the other unchanged.
     */
    public static String getPinTrust = "api/roundList";
    public static String roll_out = "api/roll_out";//购宝金额转余额接口
    public static String roll_out_score = "api/roll_out_score";//余额转购币
    public static String addGoldCoin = "api/addGoldCoin";//增加奖币
    public static String freeze_log = "api/freeze_log";
    public static String edit_defmemmoneychannel = "api/edit_defmemmoneychannel";
    public static String edit_pwd = "api/edit_pwd";
    public static String left_HaveTustNum = "api/left_HaveTustNum";
    public static String money_rec = "api/money_rec";//设置的收款方式
    public static String withdrawal_log = "api/withdrawal_log";//提现记录
    public static String refund_draw_order = "api/refund_draw_order";//商家取回订单
    public static String score_to_buycoin = "api/score_to_buycoin";
    public static String recharge_log = "api/recharge_log";//充值记录
    public static String recharge_record = "api/recharge_record";
    public static String mem_buycoins_log = "api/mem_buycoins_log";//购币记录
    public static String mem_agin_socre_log = "api/mem_agin_socre_log";
    public static String exchange = "api/exchange";
    public static String level_change = "api/level_change";
    public static String draw_order_list = "api/draw_order_list";
    public static String flash_order_list = "api/flash_order_list";
    public static String flash_order_detail = "api/flash_order_detail";
    public static String flashConfirm = "api/flashConfirm";
    public static String shoptype = "api/shoptype";//商品类型
    public static String shopinfo = "api/shopinfo";
    public static String getlostTime = "api/getlostTime";
    public static String goodsInfo = "api/goodsInfo";//获取商品详情
    public static String good_collect = "api/good_collect";
    public static String goodcollect = "api/goodcollect";
    public static String addgood = "api/addgood";//添加商品
    public static String suppliergood = "api/suppliergood";//商家发布商品
    public static String getAdrJson = "api/getAdrJson";//获取区
    public static String remittance_mem = "api/remittance_mem";
    public static String checkVersion = "api/checkVersion";//app版本号
    public static String Pin_incount = "api/Pin_incount";
    public static String delgood = "api/delgood";//删除发布商品
    public static String editgood = "api/editgood";//修改发布的商品
    public static String article_info = "api/article_info";//文章资讯详情
    public static String Withdrawal = "api/Withdrawal";//添加提现审核
    public static String withdrawalJudge = "api/withdrawalJudge";


    public static String getGoodtypeList = "api/getGoodtypeList";//商品类目
    public static String getGoodByTypeid = "api/getGoodByTypeid";//根据商品类目id获取商品信息
    public static String getuserbacklist = "api/getuserbacklist";//获取当前会员所有商家名称列表
    public static String adduserback = "api/adduserback";//提交会员对商家评价信息
    public static String getuserbyTeamMemNum = "api/getuserbyTeamMemNum";//获取会员下级会员信息
    public static String remove_openid = "api/remove_openid";
    public static String scorelog = "api/scorelog";//积分
    public static String order_list = "api/order_list";//订单状态
    public static String edit_AliPay_No = "api/edit_AliPay_No";//修改支付宝账号
    /**
     * Address paths are spread across this class: addressList is api/address_list, saveAddress is
     * api/add_address, Edit_address is api/edit_address, and del_address, eidt_address_def and
     * Defaut_Address appear further down.
     */
    public static String addressList = "api/address_list";/*收货地址列表*/
    /**
     * ems_login_check holds api/send_ems, a path that shares no word with the field name.
     */
    public static String ems_login_check = "api/send_ems";
    public static String AndroidErrorLog = "api/AndroidErrorLog";/*报错*/
    public static String getPrincipal = "api/getPrincipal";/*获取拌单列表*/

    public static String non_fee_money = "api/non_fee_money";/*获取成功提現的金額*/
    public static String pinchannel_break = "api/pinchannel_break";/*商城拼单解除（偷单）*/
    public static String addBankcard = "api/addBankcard";
    public static String getBank = "api/getBank";
    public static String userBank = "api/userBank";
    public static String del_card = "api/del_card";
    public static String is_declartion = "api/is_declartion";

    /**
     * get_mem_info here, plus meminfo, get_meminfo and getUserInfo elsewhere, are four distinct
     * paths even though three of the names differ only in underscores.
     */
    public static String get_mem_info = "api/get_mem_info";

    public static String drawBeforeCheck = "api/drawBeforeCheck";
    public static String checkAdCache = "api/checkAdCache";

    public static String getisback_money = "api/getisback_money";
    /**
     * getorder holds api/shop_tj, not a path built from its own name.
     */
    public static String getorder = "api/shop_tj";
    public static String confirmReceipt = "api/confirmReceipt";//确认收货申请
    public static String updateOrder = "api/updateOrder";//提交退换货申请

    public static String Certification = "api/Certification";
    public static String Edit_address = "api/edit_address";//修改地址
    public static String getCertification = "api/getCertification";//获取认证信息
    public static String getPinOrder = "api/getPinOrder";//获取还需要排位总金额
    public static String getPinOrder_win = "api/getPinOrder_win";//获取排位成功

    public static String getMySon = "api/getMySon";//我的下线
    public static String getFlashTime = "api/getFlashTime";//闪购时间
    public static String getOrderList = "api/getOrderList";//获取当前所有订单
    public static String getUserInfo = "api/getUserInfo";//获取用户价值
    public static String getOrderData = "api/getOrderData";//获取订单数据
    public static String get_meminfo = "api/get_meminfo";//会员个人信息
    public static String Edit_Password = "api/Edit_Password";//修改密码


    public static String rechargeGoods = "api/rechargeGoods";//平台所有的商品充值设置接口
    /**
     * eidt_address_def holds api/defaultAddress, while Defaut_Address on the next line holds
     * api/Defaut_Address; they are two separate endpoints.
     */
    public static String eidt_address_def = "api/defaultAddress";//设置默认收货地址
    public static String Defaut_Address = "api/Defaut_Address";
    public static String recharge = "api/recharge";
    /**
     * getWeiXinAppid holds api/wxpayandroid, the bare prefix shared by the wxpayandroid_ paths
     * above.
     */
    public static String getWeiXinAppid = "api/wxpayandroid";

    public static String returnGoodsList = "api/returnGoodsList";//退货返回列表
    public static String uploadImages = "api/uploadImages";//上传图片
    public static String express_info = "api/express_info";//物流状态
    public static String saveAddress = "api/add_address";
    public static String del_address = "api/del_address";
    public static String serviceDetail = "api/serviceDetail";//获取客服信息
    public static String Merchants_settled = "api/Merchants_settled";//商家入驻
    public static String SocreLog_zc = "api/SocreLog_zc";//增加积分使用

    public static String getpinmemturn = "api/getpinmemturn";//获取分单后的会员今日交易次数
    public static String getdevote_score = "api/getdevote_score";
    public static String tx_money = "api/tx_money";//提现
    public static String tomeminfo = "api/tomeminfo";//上传推荐人信息
    public static String getService = "api/getService";//获取客服
    public static String mempayrec = "api/mempayrec";//收款账号信息
    /**
     * investrec_list and its two _log variants below are three separate paths.
     */
    public static String investrec_list = "api/investrec_list";
    public static String investrec_list_log = "api/investrec_list_log";
    public static String investrec_quicken_log = "api/investrec_quicken_log";

}
