/*
 * Holds app-wide state in one singleton: the login flag, the cached user profile, the last
 * location and the push and audio switches. Most values that persist go through MMKV_Util under
 * the string keys in Key. Value reads the stored profile and IM fields on each access, and
 * saveUserInfo writes them, with the IM name and token Base64-encoded on the way in and decoded on
 * the way out. onLoginSuccess saves the profile and opens mMainClass. onTokenFaild clears the
 * token and IM keys, drops the cached profile and opens mLoginClass, so both classes must be
 * assigned before either flow runs.
 */
package com.q.jack_util

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng
import com.q.jack_util.base.ActivityManager
import com.q.jack_util.base.BaseContext
import com.q.jack_util.security.Base64

object Const {


    /**
     * Boolean extra that onLoginSuccess and onTokenFaild put on the Intent when they start the
     * main or login screen.
     */
    val CODE_RESETAPP = "czxs2"
    val CODE_FOREGROUND = "czxsXDA"

    /**
     * Start as null; onLoginSuccess builds its Intent from mMainClass and onTokenFaild from
     * mLoginClass, so set them first.
     */
    var mLoginClass: Class<*>? = null
    var mMainClass: Class<*>? = null
    // 会员开通页(BaseFragment),接单达到每日上限时打开
    var mVipClass: Class<*>? = null
    @Volatile
    private var isLogin: Boolean = false
    /**
     * Kept only in memory, since saveUserInfo does not persist it. setUserInfo fills it and
     * onTokenFaild clears it.
     */
    private var mUserInfo: Bean_UserInfo.DataBean? = null
    var mUmengToken: String = ""


    /**
     * A null value throws NullPointerException; a non-null value updates both the cache and
     * storage, so it survives a restart.
     * The in-memory value wins once set; before that the stored value is read, which is true if
     * nothing was ever stored.
     */
    @Volatile
    var isPush: Boolean? = null
        get() = field ?: Value.isOpenPush()
        set(value) {
            if (value != null) {
                field = value
                // Writing through to MMKV keeps the getter's fallback in step with the cached
                // field.
                Value.setOpenPush(value)
            } else {
                throw NullPointerException("u cant set NULL")
            }
        }

    /**
     * Same lookup as isPush: cached value first, then storage, which is true if never stored.
     */
    @Volatile
    var isAudioOpen: Boolean? = null
        get() = if (field == null) {
            Value.isOpenAudio()
        } else field
        set(value) {
            if (value != null) {
                field = value
                Value.setOpenAudio(value)
            } else {
                throw NullPointerException("u cant set NULL")
            }
        }

    /**
     * Each property reads MMKV_Util on every access with no cache, so it sees what saveUserInfo
     * last wrote. Missing strings default to empty and a missing id defaults to 0.
     */
    object Value {
        internal fun setOpenAudio(value: Boolean) = MMKV_Util.setBoolean(Key.KEY_IS_OPEN_AUDIO, value)
        internal fun isOpenAudio() = MMKV_Util.getBoolean(Key.KEY_IS_OPEN_AUDIO, true)


        internal fun setOpenPush(value: Boolean) = MMKV_Util.setBoolean(Key.KEY_IS_OPEN_PUSH, value)
        internal fun isOpenPush() = MMKV_Util.getBoolean(Key.KEY_IS_OPEN_PUSH, true)

        val phone: String?
            get() = MMKV_Util.getString(Key.KEY_USER_PHONE, "")
        val headImg: String?
            get() = MMKV_Util.getString(Key.KEY_USER_HEAD_IMG, "")
        val id: Int
            get() = MMKV_Util.getInt(Key.KEY_USER_ID, 0)
        val nickName: String?
            get() = MMKV_Util.getString(Key.KEY_USER_NICKNAME, "")
        /**
         * Unlike the other strings, the token defaults to null, so a token that was never stored
         * can be told apart from an empty one.
         */
        val token: String?
            get() = MMKV_Util.getString(Key.KEY_USER_TOKEN, null)
        /**
         * Undoes the Base64 step in saveUserInfo. Both sides use UTF-8, since toByteArray()
         * defaults to it, so the text round-trips unchanged.
         */
        val imName: String
            get() = Base64.decode(MMKV_Util.getString(Key.KEY_IM_NAME, "")).toString(Charsets.UTF_8)

        val imToken: String
            get() = Base64.decode(MMKV_Util.getString(Key.KEY_IM_TOKEN, "")).toString(Charsets.UTF_8)


    }


    fun isLogin(): Boolean = isLogin

    @Synchronized
    fun setLogin(isLogin: Boolean) {
        Const.isLogin = isLogin

    }

    // Property form (Const.userInfo) of getUserInfo()/setUserInfo(); a null value is ignored.
    var userInfo: Bean_UserInfo.DataBean?
        get() = getUserInfo()
        set(value) = setUserInfo(value)

    @JvmName("getUserInfoFun")
    @Synchronized
    fun getUserInfo(): Bean_UserInfo.DataBean? = mUserInfo


    @JvmName("setUserInfoFun")
    @Synchronized
    fun setUserInfo(dataBean: Bean_UserInfo.DataBean?) {
        // A null argument leaves the current profile in place; in this object only onTokenFaild
        // sets it back to null.
        dataBean?.let {
            mUserInfo = it

        }
    }

    /**
     * Reads the stored, decoded IM name and token and passes them to IM.loginIm, which calls
     * onTokenFaild if either is null or blank.
     */
    fun isUserInfo_SaveToLoginIm(onImLoginListener: OnImLoginListener) {
        val imName = Value.imName
        val imToken = Value.imToken

        IM.loginIm(imName, imToken, onImLoginListener)
    }

    /**
     * Writes every field to MMKV, storing imAcc and imToken as Base64 of their bytes. mUserInfo
     * and the login flag are left unchanged.
     */
    fun saveUserInfo(userId: Int, headImg: String?, nickname: String?, token: String?, phone: String?, imAcc: String?, imToken: String?) {
        MMKV_Util.setInt(Key.KEY_USER_ID, userId)
        MMKV_Util.setString(Key.KEY_USER_NICKNAME, nickname)
        MMKV_Util.setString(Key.KEY_USER_HEAD_IMG, headImg)
        MMKV_Util.setString(Key.KEY_USER_PHONE, phone)
        MMKV_Util.setString(Key.KEY_USER_TOKEN, token)
        MMKV_Util.setString(Key.KEY_IM_NAME, Base64.encode(imAcc?.toByteArray()))
        MMKV_Util.setString(Key.KEY_IM_TOKEN, Base64.encode(imToken?.toByteArray()))
    }

    var mLocation: AMapLocation? = null

    var location: AMapLocation?
        get() = mLocation
        set(aMapLocation) {
            mLocation = aMapLocation
            // A null location stores 0.0 for both coordinates, so getLocationPoint then returns
            // (0.0, 0.0).
            MMKV_Util.setDouble(Key.KEY_LAT, aMapLocation?.latitude ?: 0.0)
            MMKV_Util.setDouble(Key.KEY_LNG, aMapLocation?.longitude ?: 0.0)
        }

    /**
     * Built from storage rather than mLocation, so it keeps the last saved point across restarts
     * and returns (0.0, 0.0) if none was ever saved.
     */
    fun getLocationPoint() = LatLng(MMKV_Util.getDouble(Key.KEY_LAT, 0.0), MMKV_Util.getDouble(Key.KEY_LNG, 0.0))

    /**
     * Persists the token and phone via saveUserInfo and sets the login flag. It then starts
     * mMainClass through BaseContext.getContext() with FLAG_ACTIVITY_NEW_TASK, which a
     * non-Activity context needs, and finishes the caller last.
     */
    fun onLoginSuccess(activity: Activity?, token: String?, phone: String?) {
        saveUserInfo(0, "avatar", "nickname", token, phone, "im_accid", "im_token")
        isLogin = true
        val intent = Intent(BaseContext.getContext(), mMainClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Const.CODE_RESETAPP, true)
        BaseContext.getContext().startActivity(intent)
        activity?.finish()
    }

    /**
     * Deletes only the token and IM keys from MMKV, so the stored id, phone, nickname and avatar
     * remain. It then shows msg and passes removeAllActivity a block that starts mLoginClass in a
     * new task.
     */
    fun onTokenFaild(msg: String, type: Int) {

        isLogin = false
        mUserInfo = null
        MMKV_Util.clearKeyValue(Key.KEY_USER_TOKEN, Key.KEY_IM_NAME, Key.KEY_IM_TOKEN)
        ToastUtil.Short(msg)
        ActivityManager.getInstance().removeAllActivity {
            val intent = Intent(BaseContext.getContext(), mLoginClass)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(Const.CODE_RESETAPP, true)
             BaseContext.getContext().startActivity(intent)
        }
    }

    object IM {
        fun toStartP2P(activity: Activity?, account: String?) {
            Log.d("对方的用户id", account.toString())
            // Returns early with a toast when the account is null or blank.
            if (account.isNullOrBlank()) {
                ToastUtil.Short("该用户未注册聊天服务")
                return
            }
            // Compares with the decoded IM name from storage, which stops a user from opening a
            // chat with their own account.
            if (Const.Value.imName == account) {
                ToastUtil.Short("不能跟自己聊天")
                return
            }
        }

        fun loginIm(phone: String?, im_token: String?, onImLoginListener: Const.OnImLoginListener?) {
            if (phone.isNullOrBlank() || im_token.isNullOrBlank()) {
                onTokenFaild("im账号或密码为空", 0)
            }
        }
    }

    /**
     * Key names for MMKV_Util. Changing a value orphans any data already saved under the old one.
     */
    object Key {
        const val KEY_SEARCH_CUSTOMER = "Cd44NSUO3"
        const val KEY_SEARCH_SHOP = "Cd44N323"
        const val KEY_SEARCH_WORKER = "Cd44Ndsas3"
        //        跟登录有关的
        val KEY_USER_PHONE = "fvctgfde"
        val KEY_USER_HEAD_IMG = "fvsdVCX"
        val KEY_USER_ID = "gevw"
        val KEY_USER_NICKNAME = "fxs4ths3e"
        val KEY_USER_REALNAME = "fxs4__e"
        val KEY_USER_PWD = "ffdi7"
        val KEY_USER_TOKEN = "tofdafda"
        val KEY_IM_NAME = "nbvcn8"
        val KEY_IM_TOKEN = "hgdfs3"
        val KEY_KEFU_IM = "nhgfm8"//客服im
        val KEY_LAT = "nDSA2"
        val KEY_ADDRESS = "DAADADDRES"
        val KEY_LNG = "nbCXZ1n8"
        val FILE_LOGO = "logo108.jpg"


        // 设置跟本地有关联的
        val KEY_IS_OPEN_PUSH = "nbCXcxzcxz54"
        val KEY_IS_OPEN_AUDIO = "nbCXZ1n8nnn8"
        val KEY_RECEIPT_TIME_YEAR = "opt1"
        val KEY_RECEIPT_TIME_MONTH = "opt2"
        val KEY_RECEIPT_TIME_DAY = "opt3"
        val KEY_APP_VERSION = "lastVersion"

        //       记录这个APP安装以来是否是第一次登录
        val KEY_USER_IS_FIRST = "isFirstLogin"
        val KEY_VIEWPAGER_IS_FIRST = "isFirstppp"
    }
    /**
     * Callback type accepted by isUserInfo_SaveToLoginIm and IM.loginIm.
     */
    interface OnImLoginListener {
        fun onLoginSuccess()
    }
    /**
     * Being const vals in a companion object, these compile to static fields, so Java code can
     * also read them as ARGS_KEY.ID and so on.
     */
    class ARGS_KEY {
        companion object {

            const val IS = "IS"
            const val IS_RESULT = "isresult"
            const val ID = "ID"
            const val TYPE = "TYPE"
            const val NAME = "name"

            const val STRING2 = "string2"
            const val STRING1 = "string1"
            const val DATA = "data"
            const val ORDER_ID = "oddID"
        }
    }

    /**
     * Integer status codes grouped under comments. Every value from 1 to 37 is used exactly once,
     * so each code maps back to a single name and a new status needs a number outside that range.
     */
    object OrderKey {
        //    发单大厅
        val 发单大厅_系统派单_待接单 = 2


        //    接单 待处理
        val 接单_待处理_系统派单_待确认 = 14
        val 接单_待处理_用户指定_待确认 = 15
        val 接单_待处理_系统派单_已过期 = 16
        val 接单_待处理_用户指定_已过期 = 17

        //    接单 已承接
        val 接单_已承接_系统派单 = 18
        val 接单_已承接_用户指定 = 19
        val 接单_已承接_服务中_雇主解雇 = 20
        val 接单_已承接_服务中_待完成 = 21
        val 接单_已承接_待验收 = 22

        //    接单  已抢单
        val 接单_系统派单_已抢单 = 13

        //    接单  已完工
        val 接单_系统派单_已完工 = 23
        val 接单_用户指定_已完工 = 24

        //    接单  已解雇
        val 接单_系统派单_已解雇 = 29
        val 接单_用户指定_已解雇 = 30

        //    接单  已完工-已评价
        val 接单_系统派单_已完工_已评价 = 32
        val 接单_用户指定_已完工_已评价 = 33
        //    接单  已解雇-已评价
        val 接单_系统派单_已解雇_已评价 = 36
        val 接单_用户指定_已解雇_已评价 = 37
        //    接单  已取消
        val 接单_系统派单_已取消_未评价 = 25
        val 接单_用户指定_已取消_未评价 = 26
        val 接单_系统派单_已取消_已评价 = 35
        val 接单_用户指定_已取消_已评价 = 34

        //    接单  已拒绝
        val 接单_已拒绝 = 27



        //    发单 待处理
        val 发单_待处理_待付款 = 1
        val 发单_待处理_系统派单_待确认 = 3
        val 发单_待处理_用户指定_待确认 = 4
        val 发单_待处理_已拒绝 = 5
        val 发单_待处理_待师傅确认 = 31

        //    发单 已承接
        val 发单_已承接_已接单 = 6
        val 发单_已承接_服务中_可解雇 = 7
        val 发单_已承接_服务中_不可解雇 = 8
        val 发单_已承接_待验收 = 9

        //    发单 已完工
        val 发单_已完工 = 10


        //    发单 已解雇
        val 发单_已解雇 = 11


        //    发单 已取消
        val 发单_已取消_不可评价 = 12
        val 发单_已取消_可评价 = 28
    }
}
