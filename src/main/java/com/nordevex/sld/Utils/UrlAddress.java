/*
 * Builds full server URLs by joining one shared base address, HTTPIP, with a relative path
 * constant. Each path constant is paired with a static method that joins the two when it is
 * called, so callers such as the payment dialog can pass the result straight to
 * HttpUtils.postJson. All fields are public, static and not final, so any code may reassign HTTPIP
 * or a path, and every later call to a builder picks up the new value because no joined URL is
 * cached. Paths fall under three prefixes, /app/common, /app/order and /app/register, and the
 * class holds no other state or logic.
 */
package com.nordevex.sld.Utils;

/**
 * Only static members are declared, so the class is used without an instance, and every builder
 * returns a new String on each call.
 */
public class UrlAddress {

    /**
     * Shared base for every builder below. Each returned URL is this value followed directly by a
     * path, with no separator added or removed. Reassigning it at runtime changes every URL built
     * after that point, but not strings already handed to callers.
     */
    public static String HTTPIP = "https://api.example:56789/";


//    首页
    public static String INDEXHOMEDATA = "/app/common/indexData";

    /**
     * Reads both static fields at call time. For this pair the result is HTTPIP with
     * /app/common/indexData appended. If either field has been set to null, Java string
     * concatenation inserts the text null instead of throwing.
     */
    public static String postIndexHomeData(){
        return HTTPIP + INDEXHOMEDATA;
    }

//    优惠券

    public static String COUPONLIST = "/app/common/couponList";

    public static String postcouponList(){
        return HTTPIP + COUPONLIST;
    }

//    搜索
    public static String PRODUCTSEARCH = "/app/common/productSearch";

    /**
     * Builds the plain product search URL. Search by tag has its own path, PRODUCTSERACHTAG,
     * further down.
     */
    public static String postproductSearch(){
        return HTTPIP + PRODUCTSEARCH;
    }

//    产品详情
    public static String GETPRODUCTINFO = "/app/common/getProductInfo";

    public static String postProductInfo(){
        return HTTPIP + GETPRODUCTINFO;
    }

//    专家推荐
    public static String getRecureAdviser = "/app/common/getRecureAdviser";

    /**
     * The path field here has a method-style lower-case name, but it is an ordinary static String
     * like the upper-case constants and is joined the same way.
     */
    public static String postRecureAdviser(){
        return HTTPIP + getRecureAdviser;
    }

    //    科普列表
    public static String GETSCIENCELIST = "/app/common/getScienceList";

    public static String postScienceList(){
        return HTTPIP + GETSCIENCELIST;
    }

//    科普详情
    public static String GETSCIENCEINFO = "/app/common/getScienceInfo";

    public static String postScienceInfo(){
        return HTTPIP + GETSCIENCEINFO;
    }

//    添加订单
    public static String ADDORDER = "/app/order/addOrder";

    /**
     * Plain order creation only. Seckill orders and cart checkout use their own paths,
     * ADDORDERBYSECKILL and ADDORDERBYCAR, under the same /app/order prefix.
     */
    public static String postaddOrder(){
        return HTTPIP + ADDORDER;
    }

//    更改订单状态
    public static String updateOrderStatus = "/app/order/updateOrderStatus";

    public static String postupdateOrderStatus(){
        return HTTPIP + updateOrderStatus;
    }

//    订单列表
    public static String GETORDERLIST = "/app/order/getOrderList";

    public static String postOrderList(){
        return HTTPIP + GETORDERLIST;
    }

//    添加评价

    public static String ADDEVAL = "/app/order/addEval";

    public static String postaddEval(){
        return HTTPIP + ADDEVAL;
    }

//    登录接口

    public static String LOGIN = "/app/register/login";

    public static String postlogin(){
        return HTTPIP + LOGIN;
    }

//    完善用户信息
    public static String ADDUSERINFO = "/app/register/addUserInfo";


    public static String postUserInfo(){
        return HTTPIP + ADDUSERINFO;
    }

//    获取用户信息
    public static String GETUSERINFOBYID = "/app/register/getUserInfoById";

    public static String postUserInfoById(){
        return HTTPIP + GETUSERINFOBYID;
    }

//    获取用户订单信息
    public static String GETUSERINFO = "/app/register/getUserInfo";

    /**
     * Despite its name, this returns the URL for GETUSERINFO, /app/register/getUserInfo. The
     * lookup of a user by id goes through postUserInfoById instead.
     */
    public static String postUserOrderSum(){
        return HTTPIP + GETUSERINFO;
    }

//    获取用户优惠券

    public static String GETUSERCOUPONLISTBYUSERID = "/app/register/getUserCouponListByUserId";

    public static String postUserCouponListByUserId(){
        return HTTPIP + GETUSERCOUPONLISTBYUSERID;
    }

//    添加提现账户

    public static String ADDALIPAYACCOUNT = "/app/register/addAliPayAccount";

    public static String postaddAliPayAccount(){
        return HTTPIP + ADDALIPAYACCOUNT;
    }

//    获取用户提现账户

    public static String GETUSERALIPAYACCOUNT = "/app/register/getUserAliPayAccount";

    public static String postUserAliPayAccount(){
        return HTTPIP + GETUSERALIPAYACCOUNT;
    }

//    添加用户提现
    public static String ADDCASH = "/app/register/addCash";

    public static String postaddCash(){
        return HTTPIP + ADDCASH;
    }

//    获取用户提现列表
    public static String GETCASHLISTBYUSER = "/app/register/getCashListByUser";

    public static String postCashListByUser(){
        return HTTPIP + GETCASHLISTBYUSER;
    }

//    添加地址

    public static String ADDADDRESS = "/app/register/addAddress";

    public static String postaddAddress(){
        return HTTPIP + ADDADDRESS;
    }

//    获取地址列表

    public static String GETADDRESSLISTBYUSER = "/app/register/getAddressListByUser";

    public static String postAddressListByUser(){
        return HTTPIP + GETADDRESSLISTBYUSER;
    }

//    更改地址默认状态
    public static String UPDATEADDRESS = "/app/register/updateAddress";

    public static String postupdateAddress(){
        return HTTPIP + UPDATEADDRESS;
    }
//    删除地址
    public static String DELETEADDRESSBYID = "/app/register/deleteAddressById";

    public static String postdeleteAddressById(){
        return HTTPIP + DELETEADDRESSBYID;
    }

//    添加反馈
    public static String ADDFEEDBACK = "/app/register/addFeedBack";

    public static String postaddFeedBack(){
        return HTTPIP + ADDFEEDBACK;
    }

//  获取消息
    public static String GETMESSAGELISTBYUSER = "/app/register/getMessageListByUser";

    public static String postMessageListByUser(){
        return HTTPIP + GETMESSAGELISTBYUSER;
    }

//    设置是否接受消息
    public static String SETMSG = "/app/common/setMsg";

    /**
     * Has no post prefix, unlike most builders, but it joins HTTPIP and SETMSG in exactly the same
     * way.
     */
    public static String setMsg(){
        return HTTPIP + SETMSG;
    }


//    发送验证码信息

    public static String MESSAGE = "/app/register/message";

    /**
     * Sending a verification code and reading its details are separate endpoints: MESSAGE here and
     * GETCODEINFO below.
     */
    public static String postmessage(){
        return HTTPIP + MESSAGE;
    }

//    订单详情

    public static String GETORDERINFO = "/app/order/getOrderInfo";

    public static String postOrderInfo(){
        return HTTPIP + GETORDERINFO;
    }

//    获取验证码详情

    public static String GETCODEINFO = "/app/register/getCodeInfo";

    public static String postCodeInfo(){
        return HTTPIP + GETCODEINFO;
    }
//    用户注册


    public static String USERREGISTER = "/app/register/userRegister";

    public static String postuserRegister(){
        return HTTPIP + USERREGISTER;
    }


//    用户领取优惠券

    public static String USERTAKECOUPON = "/app/register/userTakeCoupon";

    public static String postuserTakeCoupon(){
        return HTTPIP + USERTAKECOUPON;
    }

//    获取版本信息

    public static String GETVERSION = "/app/common/getVersion";

    public static String postVersion(){
        return HTTPIP + GETVERSION;
    }

//获取客服微信号码
    public static String GETKEFUWECHAT = "/app/common/getKeFuWechat";

    public static String postKeFuWechat(){
        return HTTPIP + GETKEFUWECHAT;
    }

//删除订单
    public static String DELETEORDER = "/app/order/deleteOrder";

    public static String postdeleteOrder(){
        return HTTPIP + DELETEORDER;
    }

    //    获取积分商品
    public static String GETINTEGRALPRODUCT = "/app/common/getIntegralProduct";

    public static String postIntegralProduct(){
        return HTTPIP + GETINTEGRALPRODUCT;
    }

    //    获取活动列表
    public static String GETACTIVITYLIST = "/app/common/getActivityList";

    public static String postActivityList(){
        return HTTPIP + GETACTIVITYLIST;
    }

    //    获取物流信息
    public static String GETLOGISTISINFO = "/app/order/getLogistisInfo";

    public static String postLogistisInfo(){
        return HTTPIP + GETLOGISTISINFO;
    }

//    秒杀添加订单
    public static String ADDORDERBYSECKILL = "/app/order/addOrderBySeckill";

    public static String postaddOrderBySeckill(){
        return HTTPIP + ADDORDERBYSECKILL;
    }

//    获取用户积分
    public static String GETUSERINTEGRALLISTBYUSER = "/app/register/getUserIntegralListByUser";

    public static String postUserIntegralListByUser(){
        return HTTPIP + GETUSERINTEGRALLISTBYUSER;
    }
//获取用户积分总和
    public static String GETUSERINTEGRALSUM = "/app/register/getUserIntegralSum";

    public static String postUserIntegralSum(){
        return HTTPIP + GETUSERINTEGRALSUM;
    }

//    添加购物车

    public static String GETADDCAR = "/app/register/addCar";

    /**
     * All four cart endpoints (add, update, delete, list) sit under /app/register, while checking
     * out the cart through postaddOrderByCar goes to /app/order.
     */
    public static String postaddCar(){
        return HTTPIP + GETADDCAR;
    }

    //    更新购物车
    public static String UPDATECAR = "/app/register/updateCar";

    public static String postupdateCar(){
        return HTTPIP + UPDATECAR;
    }

    //删除购物车
    public static String DELETECAR = "/app/register/deleteCar";

    public static String postdeleteCar(){
        return HTTPIP + DELETECAR;
    }

    //    获取购物车
    public static String GETUSERCARLIST = "/app/register/getUserCarlist";

    public static String postUserCarlist(){
        return HTTPIP + GETUSERCARLIST;
    }

    //购物车结算
    public static String ADDORDERBYCAR = "/app/order/addOrderByCar";

    public static String postaddOrderByCar(){
        return HTTPIP + ADDORDERBYCAR;
    }

//    获取科室信息

    public static String getDepartment = "/app/common/getDepartment";

    public static String postDepartment(){
        return HTTPIP + getDepartment;
    }

    //    取消订单
    public static String CANNELORDER = "/app/order/cannelOrder";

    public static String postcannelOrder(){
        return HTTPIP + CANNELORDER;
    }

    //积分兑换
    public static String INTEGRALTAKEPRODUCT = "/app/order/integralTakeProduct";

    public static String postintegralTakeProduct(){
        return HTTPIP + INTEGRALTAKEPRODUCT;
    }

//    获取签名
    public static String GETSIGN = "/app/common/getSign";

    /**
     * showBottomPay posts the WeChat signing request to this URL and parses the reply into
     * WXPayBean.
     */
    public static String getSign(){
        return HTTPIP + GETSIGN;
    }

//    检测是否有未完成的问诊订单
    public static String ISUSERALL = "/app/register/isUserAll";

    public static String postisUserAll(){
        return HTTPIP + ISUSERALL;
    }

//    获取订单状态
    public static String GETORDERLISTBYUSER = "/app/register/getOrderListByUser";

    public static String postOrderListByUser(){
        return HTTPIP + GETORDERLISTBYUSER;
    }

//    创建订单
    public static String ADDUSERCONSULTATION = "/app/register/addUserConsultation";

    public static String postaddUserConsultation(){
        return HTTPIP + ADDUSERCONSULTATION;
    }

//    评价医生
    public static String CONSULTATIONEVAL = "/app/register/consultationEval";

    public static String postconsultationEval(){
        return HTTPIP + CONSULTATIONEVAL;
    }

//    接单
    public static String DOCTORJIESUAN = "/app/register/doctorJieSUan";

    public static String postdoctorJieSUan(){
        return HTTPIP + DOCTORJIESUAN;
    }

//    计算总价
    public static String JISUANJINE = "/app/register/jisuanJine";

    public static String postjisuanJine(){
        return HTTPIP + JISUANJINE;
    }

//    根据商品id获取评价列表
    public static String GETEVALLISTBYPRODUCTID = "/app/common/getEvalListByProductId";

    public static String postEvalListByProductId(){
        return HTTPIP + GETEVALLISTBYPRODUCTID;
    }

/**
 * Holds the same path as INDEXHOMEDATA, so postindexData and postIndexHomeData return equal URLs
 * while both fields keep their initial values. Reassigning one field does not change the other.
 */
public static String INDEXDATA = "/app/common/indexData";

    public static String postindexData(){
        return HTTPIP + INDEXDATA;
    }

//    获取一级分类对应的二级三级目录
public static String GETCATEGORYLISTBYBIGID = "/app/common/getCategoryListBybigId";

    public static String postCategoryListBybigId(){
        return HTTPIP + GETCATEGORYLISTBYBIGID;
    }

//    获取热销商品
    public static String HOTSALES = "/app/common/hotSales";

    public static String posthotSales(){
        return HTTPIP + HOTSALES;
    }

    //    标签搜索商品
    public static String PRODUCTSERACHTAG = "/app/common/productSerachTag";

    public static String postproductSerachTag(){
        return HTTPIP + PRODUCTSERACHTAG;
    }

    public static String REPLACEREFERUSER = "/app/register/replaceReferUser";

    public static String postreplaceReferUser(){
        return HTTPIP + REPLACEREFERUSER;
    }

//    关于我们
    public static String ABOUTUS = "/app/common/aboutUs";

    public static String postaboutUs(){
        return HTTPIP + ABOUTUS;
    }

//    确认订单
    public static String CONFIRMORDER = "/app/order/confirmOrder";

    public static String postconfirmOrder(){
        return HTTPIP + CONFIRMORDER;
    }

    //    更改消息状态
    public static String UPDATEMESSAGESTATUS = "/app/common/updateMessageStatus";

    /**
     * Like setMsg and getSign, this builder lacks the post prefix, yet it only concatenates HTTPIP
     * with its path.
     */
    public static String updateMessageStatus(){
        return HTTPIP + UPDATEMESSAGESTATUS;
    }

//    全球医线渠道信息
    public static String GETUSERTEAMINFO = "/app/register/getUserTeamInfo";

    public static String postUserTeamInfo(){
        return HTTPIP + GETUSERTEAMINFO;
    }

    //    全球医线渠道列表
    public static String GETUSERTEAMLIST = "/app/register/getUserTeamList";

    public static String postUserTeamList(){
        return HTTPIP + GETUSERTEAMLIST;
    }

//    医生列表
    public static String GETJSLIST = "/app/register/getJSList";

    public static String postJSList(){
        return HTTPIP + GETJSLIST;
    }

//    收益明细
    public static String INCOMEDETAILS = "/app/register/incomeDetails";

    public static String postincomeDetails(){
        return HTTPIP + INCOMEDETAILS;
    }

//    全球医线收益
    public static String GETUSERTEAMSALSSUM = "/app/register/getUserTeamSalsSum";

    public static String postUserTeamSalsSum(){
        return HTTPIP + GETUSERTEAMSALSSUM;
    }

//    提现金额

    public static String getUserCashSumByUserId = "/app/register/getUserCashSumByUserId";

    public static String postUserCashSumByUserId(){
        return HTTPIP + getUserCashSumByUserId;
    }

//    根据编码获取字典信息

    public static String getDictInfoByCode = "/app/common/getDictInfoByCode";

    /**
     * Another lower-case path field, like getUserCashSumByUserId just above. The casing has no
     * effect on how the URL is built.
     */
    public static String postDictInfoByCode(){
        return HTTPIP + getDictInfoByCode;
    }

    //    创建群聊
    public static String GETCREATEGROUP = "/app/register/createGroup";

    public static String postcreateGroup(){
        return HTTPIP + GETCREATEGROUP;
    }

    //    获取群聊名称
    public static String GETGROUPNAMEBYID = "/app/register/getGroupNameById";

    public static String postGroupNameById(){
        return HTTPIP + GETGROUPNAMEBYID;
    }

//    修改接单状态
    public static String UPDATEONLINEOFFLINE = "/app/register/updateOnlineOFFline";

    /**
     * This is the last builder. A new endpoint follows the same pattern: a path field plus a
     * method returning HTTPIP joined with it.
     */
    public static String postupdateOnlineOFFline(){
        return HTTPIP + UPDATEONLINEOFFLINE;
    }
}
