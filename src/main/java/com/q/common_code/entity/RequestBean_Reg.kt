/*
 * Collects the fields of a registration request and reports whether any of them is unset. Both
 * checks render the fields into a string and search it for the text null, which a Kotlin string
 * template writes for a null property. One check leaves out classes, so a request without a class
 * number can still pass.
 */
package com.q.common_code.entity

import android.os.Parcel
import android.os.Parcelable

class RequestBean_Reg() :
    Parcelable {
    @JvmField
    var mobile: String? = null// 学生手机号
    @JvmField
    var captcha: String? = null // 学生验证码
    @JvmField
    var password: String? = null// 学生密码
    @JvmField
    var username: String? = null// 学生姓名
    @JvmField
    var schoolNum: String? = null// 学生学号
    @JvmField
    var teacherCard: String? = null// 老师和学生的卡号
    @JvmField
    var teacherAppointCard: String? = null// 老师指定的卡号
    @JvmField
    var classes: String? = null// 班级号
    @JvmField
    var gender: String? = null// 性别
    @JvmField
    var schoolId: String? = null// 学校号
    @JvmField
    var subjectId: String? = null// 科目号

    constructor(source: Parcel) : this(

    )

    /**
     * Example: with every field set except classes, this returns false while isHasEmptyAllField
     * returns true. A field whose own text contains null also makes the result true.
     */
    fun isHasEmptyNoContainsClasses(): Boolean {
        return toStringNoClasses().contains("null")
    }

    fun isHasEmptyAllField(): Boolean {
        return toStringAllField().contains("null")
    }

    /**
     * Lists every field except classes. A new field must be added here and in toStringAllField, or
     * neither check will see it.
     */
    private fun toStringNoClasses(): String {
        return "mobile=$mobile, captcha=$captcha, password=$password, username=$username, schoolNum=$schoolNum, teacherCard=$teacherCard, teacherAppointCard=$teacherAppointCard, gender=$gender, schoolId=$schoolId, subjectId=$subjectId"
    }

    private fun toStringAllField(): String {
        return "RequestBean_Reg(mobile=$mobile, captcha=$captcha, password=$password, username=$username, schoolNum=$schoolNum, teacherCard=$teacherCard, teacherAppointCard=$teacherAppointCard, classes=$classes, gender=$gender, schoolId=$schoolId, subjectId=$subjectId)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {

    }

    companion object {
        @JvmField
        val CODE = "code"
        @JvmField
        val PWD = "pwd"
        @JvmField
        val PHONE = "phone"
        @JvmField
        val CREATOR: Parcelable.Creator<RequestBean_Reg> = object : Parcelable.Creator<RequestBean_Reg> {
            override fun createFromParcel(source: Parcel): RequestBean_Reg = RequestBean_Reg(source)
            override fun newArray(size: Int): Array<RequestBean_Reg?> = arrayOfNulls(size)
        }
    }
}
