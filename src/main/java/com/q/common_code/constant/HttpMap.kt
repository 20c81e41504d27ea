/*
 * Builds the request maps for the app's HTTP calls. Every function returns a HashMap whose
 * HttpUtil.URL entry holds the address Url_Final.getUrl makes from "napi/" plus a group and method
 * path; the other entries are form fields named after the arguments. Most functions go through the
 * private map helper, so each call yields a new map and no state is shared between calls.
 * createOrder and editOrder instead put the URL into the caller's own map, and ruzhu_request puts
 * it into the map converted from a RuzhuRequestBean. Properties with custom getters rebuild their
 * map on every read.
 */
package com.q.common_code.constant

import com.q.common_code.entity.RuzhuRequestBean
import com.q.jack_util.JsonMananger
import com.q.jack_util.http.HttpUtil

/**
 * 请求参数
 * 每个方法返回一个新的 map：HttpUtil.URL 对应接口地址 napi/<分组>/<方法名>，其余为表单参数
 */
object HttpMap {

    /**
     * The URL entry goes in first and the pairs are spread after it, so with hashMapOf a later
     * pair with the same key wins; a parameter keyed like HttpUtil.URL would replace the address.
     * Null values stay in the map as entries. Example: map("user/logOut") yields one entry,
     * HttpUtil.URL to Url_Final.getUrl("napi/user/logOut"), and map("message/messageRead", "id" to
     * 7) adds the entry id to 7.
     */
    private fun map(path: String, vararg params: Pair<String, Any?>): HashMap<String, Any?> =
        hashMapOf(HttpUtil.URL to Url_Final.getUrl("napi/$path"), *params)

    /**
     * 登录 注册 用户
     */
    fun getUrl_user_login(phone: String?, pwd: String?) = map("user/getUrl_user_login", "phone" to phone, "pwd" to pwd)
    /**
     * Same group as the password login, but the SMS code is sent under the key code instead of
     * pwd.
     */
    fun getUrl_user_quicklogin(phone: String?, code: String?) = map("user/getUrl_user_quicklogin", "phone" to phone, "code" to code)
    fun getUrl_user_reg(phone: String?, pwd: String?, pwd2: String?, code: String?) =
        map("user/getUrl_user_reg", "phone" to phone, "pwd" to pwd, "pwd2" to pwd2, "code" to code)
    /**
     * type is always present; token and source are nullable but are put in even when null, so this
     * map always has the URL plus four form keys.
     */
    fun getUrl_sms_send(phone: String?, type: Int, token: String?, source: Int?) =
        map("user/getUrl_sms_send", "phone" to phone, "type" to type, "token" to token, "source" to source)
    /**
     * nonceStr and sign are forwarded unchanged with the phone; nothing here computes or checks
     * them.
     */
    fun isSlideVerify(nonceStr: String?, sign: String?, phone: String?) =
        map("user/isSlideVerify", "nonceStr" to nonceStr, "sign" to sign, "phone" to phone)
    fun loginByWechat(code: String?) = map("user/loginByWechat", "code" to code)
    fun toBindPhone(phone: String?, code: String?, openId: String?) =
        map("user/toBindPhone", "phone" to phone, "code" to code, "openId" to openId)
    //忘记密码
    fun getForget2Map(phone: String?, code: String?, pwd: String?, pwd2: String?) =
        map("user/getForget2Map", "phone" to phone, "code" to code, "pwd" to pwd, "pwd2" to pwd2)
    //修改密码
    fun getForgetMap(phone: String?, code: String?, pwd: String?, pwd2: String?) =
        map("user/getForgetMap", "phone" to phone, "code" to code, "pwd" to pwd, "pwd2" to pwd2)
    /**
     * phone and phone2 are both sent as given; the helper does not compare them.
     */
    fun getchangePhoneMap(phone: String?, code: String?, pwd: String?, phone2: String?) =
        map("user/getchangePhoneMap", "phone" to phone, "code" to code, "pwd" to pwd, "phone2" to phone2)
    fun changePayPwd(phone: String?, code: String?, pwd: String?, pwd2: String?) =
        map("user/changePayPwd", "phone" to phone, "code" to code, "pwd" to pwd, "pwd2" to pwd2)
    /**
     * With no arguments the map holds only the URL entry; every parameterless call here differs
     * from the others only in its path.
     */
    fun logOut() = map("user/logOut")
    fun userInfo() = map("user/userInfo")
    /**
     * All ten profile fields go out on every call, so a field passed as null is still sent as a
     * key with a null value rather than left out.
     */
    fun saveUserInfo(phone: String?, headimg: String?, nickname: String?, realname: String?, sex: String?, birthday: String?,
                     sign: String?, province: String?, city: String?, area: String?) =
        map("user/saveUserInfo", "phone" to phone, "headimg" to headimg, "nickname" to nickname, "realname" to realname,
            "sex" to sex, "birthday" to birthday, "sign" to sign, "province" to province, "city" to city, "area" to area)
    fun invite_friend(page: Int) = map("user/invite_friend", "page" to page)
    fun blackList(page: Int) = map("user/blackList", "page" to page)
    fun black_add(masterId: String?) = map("user/black_add", "masterId" to masterId)
    fun removeBlack(uid: Int) = map("user/removeBlack", "uid" to uid)
    fun collection_product(page: Int) = map("user/collection_product", "page" to page)
    fun collection_store(page: Int) = map("user/collection_store", "page" to page)
    fun couponList(page: Int, type: Int) = map("user/couponList", "page" to page, "type" to type)
    fun getPingjiaMy(type: Int, page: Int) = map("user/getPingjiaMy", "type" to type, "page" to page)
    fun getVipInfo() = map("user/getVipInfo")
    fun getVipList() = map("user/getVipList")
    /**
     * isWx is stored as a Boolean object, not turned into a string here; how it is encoded is up
     * to the code that sends the map.
     */
    fun getVipPay(levelId: Int, isWx: Boolean) = map("user/getVipPay", "levelId" to levelId, "isWx" to isWx)

    /**
     * 钱包 银行卡 提现
     */
    fun userMoney() = map("money/userMoney")
    fun deposit() = map("money/deposit")
    /**
     * money stays the caller's string; no parsing, rounding or range check happens here, so a
     * malformed amount is sent as is.
     */
    fun depositOperate(bankId: Int, money: String?) = map("money/depositOperate", "bankId" to bankId, "money" to money)
    fun getHint() = map("money/getHint")
    fun recharge(money: String?, isWx: Boolean) = map("money/recharge", "money" to money, "isWx" to isWx)
    fun bankCard() = map("money/bankCard")
    fun bankList() = map("money/bankList")
    fun addBank(cardNo: String?, bankId: Int, holder: String?) =
        map("money/addBank", "cardNo" to cardNo, "bankId" to bankId, "holder" to holder)
    fun deleteBank(id: Int) = map("money/deleteBank", "id" to id)
    fun aliBind(account: String?, realName: String?) = map("money/aliBind", "account" to account, "realName" to realName)
    fun wechatAuth(code: String?) = map("money/wechatAuth", "code" to code)
    fun withdrawalByaliPay(money: String?) = map("money/withdrawalByaliPay", "money" to money)
    /**
     * The WeChat withdrawal sends an openId next to the amount, while withdrawalByaliPay sends
     * only money.
     */
    fun withdrawalByweChat(openId: String?, money: String?) = map("money/withdrawalByweChat", "openId" to openId, "money" to money)
    fun mingxi(page: Int, type: Int) = map("money/mingxi", "page" to page, "type" to type)
    fun zhangdanList(page: Int, type: Int) = map("money/zhangdanList", "page" to page, "type" to type)
    fun bill_detail(id: Int) = map("money/bill_detail", "id" to id)
    fun zhangdan_detail(id: Int) = map("money/zhangdan_detail", "id" to id)

    /**
     * 订单
     */
    //发单、编辑订单：参数由调用处组好
    fun createOrder(map: HashMap<String, Any?>) = map.apply { put(HttpUtil.URL, Url_Final.getUrl("napi/order/createOrder")) }
    /**
     * Same in-place pattern as createOrder; handing it a map that createOrder already filled swaps
     * the URL for the editOrder address, because the last put wins.
     */
    fun editOrder(map: HashMap<String, Any?>) = map.apply { put(HttpUtil.URL, Url_Final.getUrl("napi/order/editOrder")) }
    fun getOrderList(type: String?, page: Int, isMeSend: String?) =
        map("order/getOrderList", "type" to type, "page" to page, "isMeSend" to isMeSend)
    /**
     * isQiangdan goes out as a Boolean next to the id, and both values reach the same path.
     */
    fun getOrderDetail(isQiangdan: Boolean, id: Int) = map("order/getOrderDetail", "isQiangdan" to isQiangdan, "id" to id)
    fun magongorderList(page: Int, cityId: String?, type: Int) =
        map("order/magongorderList", "page" to page, "cityId" to cityId, "type" to type)
    fun lobby_qiangdan(id: String?) = map("order/lobby_qiangdan", "id" to id)
    fun lobby_do_order(id: String?, type: Int, reason: String?) = map("order/lobby_do_order", "id" to id, "type" to type, "reason" to reason)
    fun cancelOrder(id: String?, orderId: String?, reason: String?) =
        map("order/cancelOrder", "id" to id, "orderId" to orderId, "reason" to reason)
    fun cancelOrderByWorker(id: String?) = map("order/cancelOrderByWorker", "id" to id)
    fun workerSign(orderId: String?) = map("order/workerSign", "orderId" to orderId)
    fun workFinish(id: String?) = map("order/workFinish", "id" to id)
    fun orderConfirm(id: String?) = map("order/orderConfirm", "id" to id)
    /**
     * masterIds is a single String, so several ids must already be combined by the caller.
     */
    fun employerConfirm(masterIds: String?, id: String?) = map("order/employerConfirm", "masterIds" to masterIds, "id" to id)
    fun employerOrderConfirm(orderId: String?, masterId: String?, isOk: Boolean, reason: String?) =
        map("order/employerOrderConfirm", "orderId" to orderId, "masterId" to masterId, "isOk" to isOk, "reason" to reason)
    //type 1 同意解雇 2 拒绝
    fun fire(orderId: String?, type: Int, reason: String?) = map("order/fire", "orderId" to orderId, "type" to type, "reason" to reason)
    fun fireWorker(orderId: String?, workerId: Int, reason: String?) =
        map("order/fireWorker", "orderId" to orderId, "workerId" to workerId, "reason" to reason)
    fun modifySpecify(orderId: Int, masterIds: String?) = map("order/modifySpecify", "orderId" to orderId, "masterIds" to masterIds)
    fun comment(content: String?, orderId: Int, userId: Int, star: Int, images: String?) =
        map("order/comment", "content" to content, "orderId" to orderId, "userId" to userId, "star" to star, "images" to images)
    fun receiptPay(type: Int, id: String?, password: String?) = map("order/receiptPay", "type" to type, "id" to id, "password" to password)
    fun orderNotice() = map("order/orderNotice")
    fun skillList(type: String?, workType: String?) = map("order/skillList", "type" to type, "workType" to workType)
    fun EngineeringInfo() = map("order/EngineeringInfo")
    //工程款
    fun advanceEngineeringFunds(orderId: String?, money: String?, reason: String?, projectName: String?, fileIds: String?) =
        map("order/advanceEngineeringFunds", "orderId" to orderId, "money" to money, "reason" to reason,
            "projectName" to projectName, "fileIds" to fileIds)
    //尾款
    fun applyBalanceDue(orderId: String?, money: String?, reason: String?, projectName: String?, fileIds: String?) =
        map("order/applyBalanceDue", "orderId" to orderId, "money" to money, "reason" to reason,
            "projectName" to projectName, "fileIds" to fileIds)

    //拨款/尾款申请详情、支付、追加费用（GrantDetailFragment / NewPayFragment / SurchargeFragment）
    fun applyDetail(id: String?) = map("order/applyDetail", "id" to id)
    fun applyPay(orderId: String?, type: Int, password: String?) = map("order/applyPay", "orderId" to orderId, "type" to type, "password" to password)
    fun applySurcharge(orderId: String?, applyId: String?, money: String?, reason: String?) =
        map("order/applySurcharge", "orderId" to orderId, "applyId" to applyId, "money" to money, "reason" to reason)

    /**
     * 师傅
     */
    fun workerDetail(masterId: String?) = map("worker/workerDetail", "masterId" to masterId)
    fun workerCase(workerId: Int, page: Int) = map("worker/workerCase", "workerId" to workerId, "page" to page)
    fun getPingjiaWorker(workerId: Int, page: Int) = map("worker/getPingjiaWorker", "workerId" to workerId, "page" to page)
    fun searchWorker(keyword: String?, page: Int) = map("worker/searchWorker", "keyword" to keyword, "page" to page)
    fun takeCount(masterId: String?) = map("worker/takeCount", "masterId" to masterId)
    /**
     * cityArrays is flattened with joinToString(",") before it goes in, so arrayOf("a", "b") is
     * sent as the one string "a,b"; because the array parameter is non-null, this value is never
     * null.
     */
    fun newCase(caseTime: String?, images: String?, caseName: String?, address: String?, cityArrays: Array<String>) =
        map("worker/newCase", "caseTime" to caseTime, "images" to images, "caseName" to caseName, "address" to address,
            "cityArrays" to cityArrays.joinToString(","))
    /**
     * Same flattening of cityArrays as newCase, plus the id of the case being edited.
     */
    fun caseEdit(caseTime: String?, id: String?, images: String?, caseName: String?, address: String?, cityArrays: Array<String>) =
        map("worker/caseEdit", "caseTime" to caseTime, "id" to id, "images" to images, "caseName" to caseName,
            "address" to address, "cityArrays" to cityArrays.joinToString(","))
    fun deleteProject(id: Int) = map("worker/deleteProject", "id" to id)
    fun toolskillList() = map("worker/toolskillList")
    fun unskillList() = map("worker/unskillList")
    fun masterInfoComplete(cityNames: String?, street: String?) = map("worker/masterInfoComplete", "cityNames" to cityNames, "street" to street)
    //师傅认证
    fun userApply(birthday: String?, idCardImages: String?, phone: String?, realName: String?, sex: String?, idCard: String?,
                  marriage: String?, skillIds: String?, provinces: String?, workAge: String?, images: String?, address: String?,
                  street: String?) =
        map("worker/userApply", "birthday" to birthday, "idCardImages" to idCardImages, "phone" to phone, "realName" to realName,
            "sex" to sex, "idCard" to idCard, "marriage" to marriage, "skillIds" to skillIds, "provinces" to provinces,
            "workAge" to workAge, "images" to images, "address" to address, "street" to street)

    /**
     * 装修公司 效果图
     */
    fun companyBanner() = map("company/companyBanner")
    fun companySearch(cityCode: String?) = map("company/companySearch", "cityCode" to cityCode)
    /**
     * page, type1 and layout are Ints and always present; the String filters may be null and still
     * go out as keys.
     */
    fun getCompanyList(keyword: String?, costId: String?, page: Int, style: String?, serviceArea: String?, type1: Int, layout: Int) =
        map("company/getCompanyList", "keyword" to keyword, "costId" to costId, "page" to page, "style" to style,
            "serviceArea" to serviceArea, "type1" to type1, "layout" to layout)
    fun companyDetail(companyId: Int) = map("company/companyDetail", "companyId" to companyId)
    fun compamyMessage(companyId: Int) = map("company/compamyMessage", "companyId" to companyId)
    fun compamyHonor(companyId: Int) = map("company/compamyHonor", "companyId" to companyId)
    fun companyCase(companyId: Int, page: Int) = map("company/companyCase", "companyId" to companyId, "page" to page)
    fun getPingjia(companyId: Int, type: Int, page: Int) = map("company/getPingjia", "companyId" to companyId, "type" to type, "page" to page)
    /**
     * The three star ratings are separate Int fields with no range check here, so exactly what the
     * caller passes is sent.
     */
    fun evaluation_zhuangxiu(companyId: Int, designStar: Int, workStar: Int, serviceStar: Int, content: String?, images: String?) =
        map("company/evaluation_zhuangxiu", "companyId" to companyId, "designStar" to designStar, "workStar" to workStar,
            "serviceStar" to serviceStar, "content" to content, "images" to images)
    //预约
    fun ToMake(phone: String?, name: String?, id: String?) = map("company/ToMake", "phone" to phone, "name" to name, "id" to id)
    fun caseSearch(keyword: String?, cost: String?, page: Int, style: String?, room: String?, size: String?, type1: Int) =
        map("company/caseSearch", "keyword" to keyword, "cost" to cost, "page" to page, "style" to style, "room" to room,
            "size" to size, "type1" to type1)
    fun caseDetail(id: Int) = map("company/caseDetail", "id" to id)

    /**
     * 商城 门店 入驻
     */
    fun classes() = map("shop/classes")
    fun shopList(cityName: String?) = map("shop/shopList", "cityName" to cityName)
    fun shopList2(page: Int, cityId: String?, type1: String?, recommendId: String?) =
        map("shop/shopList2", "page" to page, "cityId" to cityId, "type1" to type1, "recommendId" to recommendId)
    fun shop_class(cityName: String?, page: Int, classId: Int, cityId: String?, constId: Int, type: Int) =
        map("shop/shop_class", "cityName" to cityName, "page" to page, "classId" to classId, "cityId" to cityId,
            "constId" to constId, "type" to type)
    fun hotShop(cityName: String?, page: Int, cityId: String?, constId: Int, type: Int) =
        map("shop/hotShop", "cityName" to cityName, "page" to page, "cityId" to cityId, "constId" to constId, "type" to type)
    fun hotGoods(page: Int) = map("shop/hotGoods", "page" to page)
    fun shopSearch(isGoods: Boolean, keyword: String?, page: Int) =
        map("shop/shopSearch", "isGoods" to isGoods, "keyword" to keyword, "page" to page)
    fun homeshopSearch(type: Int, keyword: String?, page: Int) = map("shop/homeshopSearch", "type" to type, "keyword" to keyword, "page" to page)
    fun shopType() = map("shop/shopType")
    fun store_home(storeId: Int) = map("shop/store_home", "storeId" to storeId)
    /**
     * store_home and store_Home build path strings that differ only in letter case; the first
     * sends just storeId, this one adds page and cateId.
     */
    fun store_Home(page: Int, cateId: Int, storeId: Int) = map("shop/store_Home", "page" to page, "cateId" to cateId, "storeId" to storeId)
    fun toshareStore(storeId: Int) = map("shop/toshareStore", "storeId" to storeId)
    fun goodsDetail(id: Int) = map("shop/goodsDetail", "id" to id)
    /**
     * isAdd travels with the id, so adding and removing a favourite use one path; toFavorite_Store
     * follows the same rule for stores.
     */
    fun toFavorite_Goods(isAdd: Boolean, id: Int) = map("shop/toFavorite_Goods", "isAdd" to isAdd, "id" to id)
    fun toFavorite_Store(isAdd: Boolean, id: Int) = map("shop/toFavorite_Store", "isAdd" to isAdd, "id" to id)
    fun jubao(storeId: Int, type: String?, name: String?, phone: String?, content: String?, images: String?) =
        map("shop/jubao", "storeId" to storeId, "type" to type, "name" to name, "phone" to phone, "content" to content, "images" to images)
    fun indexpage() = map("shop/indexpage")
    fun requestParameter() = map("shop/requestParameter")
    /**
     * parentId defaults to null, so fanwei() with no argument still sends a parentId key holding
     * null.
     */
    fun fanwei(parentId: String? = null) = map("shop/fanwei", "parentId" to parentId)
    //入驻申请：参数为 RuzhuRequestBean 的字段
    fun ruzhu_request(bean: RuzhuRequestBean) =
        (JsonMananger.beanToMap(bean) ?: HashMap()).apply { put(HttpUtil.URL, Url_Final.getUrl("napi/shop/ruzhu_request")) }
    fun getRuzhuPayFirst() = map("shop/getRuzhuPayFirst")
    fun getRuzhuPay(payId: String?, isWx: Boolean) = map("shop/getRuzhuPay", "payId" to payId, "isWx" to isWx)

    /**
     * 首页
     */
    fun HomePage(page: Int) = map("home/HomePage", "page" to page)
    /**
     * A property with a getter, not a stored value: each read calls map again and returns a new
     * HashMap, so changes a caller makes to one result never reach the next read.
     */
    val homeBanner get() = map("home/homeBanner")
    val homeCity get() = map("home/homeCity")
    val homeModule get() = map("home/homeModule")
    val isOpen get() = map("home/isOpen")
    //城市名 -> region_id
    fun getcityId(areaNames: List<String?>?) = map("home/getcityId", "areaNames" to areaNames?.joinToString(","))
    //版本更新（属性与方法同一接口）
    fun getUpdateApp() = map("home/getUpdateApp")
    /**
     * On the JVM the getter of updateApp would be named getUpdateApp, the same signature as the
     * function above; JvmName renames it to updateAppProperty so both can exist, and both build
     * the same request.
     */
    @get:JvmName("updateAppProperty")
    val updateApp get() = getUpdateApp()

    /**
     * 消息
     */
    fun getTab3(uid: String?, page: Int) = map("message/getTab3", "uid" to uid, "page" to page)
    fun messageDetail(id: Int) = map("message/messageDetail", "id" to id)
    /**
     * Takes the same id as messageDetail and differs from it only in path.
     */
    fun messageRead(id: Int) = map("message/messageRead", "id" to id)

    /**
     * 协议 帮助 设置
     */
    fun userAgreement() = map("setting/userAgreement")
    fun getShowAgreeMent() = map("setting/getShowAgreeMent")
    fun getPrivacyAgreeMent() = map("setting/getPrivacyAgreeMent")
    /**
     * Like homeBanner, this property rebuilds its map on each read, as does orderAgreeMent below.
     */
    val masterAgreeMent get() = map("setting/masterAgreeMent")
    val orderAgreeMent get() = map("setting/orderAgreeMent")
    fun inviteXieyi() = map("setting/inviteXieyi")
    fun helpTitle() = map("setting/helpTitle")
    fun helpList(page: Int, titleId: Int) = map("setting/helpList", "page" to page, "titleId" to titleId)
    fun contactUs() = map("setting/contactUs")
    /**
     * images is a single String, so any joining of several images has to happen before the call,
     * unlike cityArrays, which newCase joins itself.
     */
    fun feedback(type: String?, name: String?, phone: String?, content: String?, images: String?) =
        map("setting/feedback", "type" to type, "name" to name, "phone" to phone, "content" to content, "images" to images)
}
