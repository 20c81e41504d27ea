/*
 * Holds the fields of a store application and checks the required ones before they are used.
 * toCheck puts those fields into one string, with the marker *&^% after each value. An empty value
 * then shows up as =*&^% and a null value as =null. Either case fails the check, and so does one
 * city_id form, with a toast shown to the user.
 */
package com.q.common_code.entity

import com.q.jack_util.kotlin.toast_Short

class RuzhuRequestBean {
    var store_id: Int = 0 // 	门店id
    var store_type: Int = 1 // 门店类型
    var store_name: String? = null // 门店名称
    var store_logo: String? = null // 门店logo
    var business_hours: String? = null // 门店运营时间
    var phone: String? = null // 联系电话
    var city_id: String? = null // 门店所在城市id
    var area_id: String? = null // 门店所在区域id
    var address: String? = null // 详细地址
    var introduce: String? = null // 门店简介
    var business_license: String? = null // 营业执照
    var operator: String? = null // 负责人
    var operator_phone: String? = null // 	负责人电话
    var operator_idcard_front: String? = null // 	负责人身份证正面照
    var operator_idcard_reverse: String? = null // 	负责人身份证反面照
    var applicant: String? = null // 申请人
    var applicant_phone: String? = null // 	申请人电话
    var management_type_first: String? = null // 运营类型
    var management_type_second: String? = null // 所属类型
    var management_type_third: String? = null // 	自配送范围

    /**
     * 检查必填项是否都已填写，有缺失时提示并返回 false
     */
    fun toCheck(): Boolean {
        // Only the fields listed here are checked. store_id, store_type, store_logo, introduce,
        // business_license and the two ID-card photos are not checked.
        val result_show = "" +
                "RuzhuRequestBean(" +
                "store_name=$store_name*&^% " +
                "business_hours=$business_hours*&^% " +
                "phone=$phone*&^% " +

                "city_id=$city_id*&^% " +
                "area_id=$area_id*&^% " +
                "address=$address*&^% " +

                "operator=$operator*&^% " +
                "operator_phone=$operator_phone*&^% " +

                "applicant=$applicant*&^% " +
                "applicant_phone=$applicant_phone*&^% " +

                "management_type_first=$management_type_first*&^% " +
                "management_type_second=$management_type_second*&^% " +
                "management_type_third=$management_type_third*&^%)"
        // Example: phone = "" yields phone=*&^%, so the check fails, while phone = "123" yields
        // phone=123*&^%, which passes. The city_id test matches only when city_id holds two quote
        // characters.
        if (
                result_show.contains("=${null}") ||
                result_show.contains("city_id=\"\"") ||
                result_show.contains("=*&^%")
        ) {
            // Asks the user to fill in every required option on the page.
            toast_Short("请填写页面所有必填选项")
            return false
        }
        return true
    }
}
