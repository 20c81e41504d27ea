/*
 * Connects the Umeng push SDK to the app and turns push payloads into app actions. initUmeng
 * installs the registration callback and the message and click handlers, which call messageComing.
 * messageComing copies the payload extras into an UmengBean and dispatches it on the main thread.
 * An arrival refreshes order lists, may play a sound and sets red-dot flags, and a click opens a
 * screen chosen by order_type. setAlias and deleteAlias bind and unbind a hashed phone number.
 */
package com.cy.decorate.umeng;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.ALog;
import com.cy.decorate.Fragment_TAB2;
import com.cy.decorate.Fragment_TAB2_MeSend;
import com.cy.decorate.MainActivity;
import com.cy.decorate.MainFragment;
import com.cy.decorate.Welcome_Activity;
import com.cy.decorate.csx.utils.PreferenceUtil;
import com.cy.decorate.module2_order.Fragment2_OrderDetail;
import com.cy.decorate.module4_me.Fragment4_Evaluation_List;
import com.cy.decorate.module4_me.moneypag.Fragment4_MoneyBag;
import com.google.gson.Gson;
import com.q.jack_util.Const;
import com.q.jack_util.ToastUtil;
import com.q.jack_util.base.ActivityManager;
import com.q.jack_util.base.BaseContext;
import com.q.jack_util.base.BaseFragment;
import com.q.jack_util.security.MD5;
import com.socks.library.KLog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UMeng_PushHelper {
    public final static String PUSH_ALIAS_TAG="phone";
    public static final String UM_APPKEY = "YOUR_UMENG_APPKEY";
    private static final String JSON_VERSION_CODE = "versionCode";
    public static final String UM_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";// 消息秘钥
    /**
     * Type codes passed to messageComing: 2 for a notification click, 3 for an arrival.
     */
    public final static int UMENG_MESSAGE2_CLICK=2;
    public final static int UMENG_MESSAGE1_COMMING=3;
    private static Handler mHandler;

    public static volatile UmengBean mUmengBean;

    /**
     * Must run before pushes can be handled, since it installs the handlers that feed
     * messageComing, and it takes the application context from BaseContext.
     */
    public static void initUmeng(String appkey, final String channel, String messageSecret) {

        UMConfigure.init(BaseContext.getContext(), appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, messageSecret);
        PushAgent mPushAgent = PushAgent.getInstance(BaseContext.getContext());
        mPushAgent.register(new MyUmengRegCallBack());
        mPushAgent.setMessageHandler(new MyUmengMessageHandler());//接收的消息并在通知栏弹出
        mPushAgent.setDisplayNotificationNumber(1);
        mPushAgent.setNotificationClickHandler(new MyUmengNotificationClickHandler());

    }

    /**
     * 解析推送内容，在主线程按类型处理
     */
    public static void messageComing(Context context,UMessage message,int type) {

         // Only four extras are read. A missing key leaves its field null, and title, text and
         // isRead keep their defaults.
         final UmengBean bean=new UmengBean();
        bean.message=message.extra.get("message");
        bean.file=message.extra.get("file");
        bean.order_type=message.extra.get("order_type");
        bean.work_type=message.extra.get("work_type");

        // Created on first use and bound to the main looper, so the dispatch below runs on the UI
        // thread whichever thread calls messageComing.
        if (mHandler==null){
            mHandler=new Handler(Looper.getMainLooper());
        }
        KLog.e("接收到推送",new Gson().toJson(bean));
        mHandler.post(() -> {
            try {
                if(type==UMENG_MESSAGE1_COMMING){
                    notificationPush(bean);
                }
                if(type==UMENG_MESSAGE2_CLICK){
                    notificationPushClick(context,bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 接收到消息
     */
    private static void notificationPush(UmengBean bean) throws Exception {
        ActivityManager.getInstance().getTopActivity();
        MainActivity mainActivity= (MainActivity) ActivityManager.getInstance().getActivity(MainActivity.class.getSimpleName());

        if(Const.INSTANCE.isAudioOpen()){
            MainActivity.Companion.playAudio(bean.file);
        }
        Fragment_TAB2.Companion.toUpdateOrder();
        Fragment_TAB2_MeSend.Companion.toUpdateOrder();
        // A file value of sf_xddtz marks a new-message notice: listeners get a MsgRefreshEvent,
        // and a work_type of 1, 2 or 3 also saves a red-dot flag. For example, work_type 2 sets
        // LIST_RED_MSG_WB, while any other work_type only posts the event.
        if(bean.file.equals("sf_xddtz")){
            KLog.e("接收到推送--》新消息红点",""+new Gson().toJson(bean));
            EventBus.getDefault().post(new MsgRefreshEvent(bean.work_type));

            if(bean.work_type.equals("1")){
                PreferenceUtil.setPreference_Boolean("LIST_RED_MSG_BG",true);
            }else if(bean.work_type.equals("2")){
                PreferenceUtil.setPreference_Boolean("LIST_RED_MSG_WB",true);
            }else if(bean.work_type.equals("3")){
                PreferenceUtil.setPreference_Boolean("LIST_RED_MSG_KX",true);
            }
        }
    }

    /**
     * 点击了消息
     */
    public static void notificationPushClick(Context context, UmengBean bean) throws Exception {
        MainActivity mainActivity= (MainActivity) ActivityManager.getInstance().getActivity(MainActivity.class.getSimpleName());
         // Without MainActivity the bean is saved with isClick set and the welcome screen is
         // started, and startTrigger later calls this method again with the saved bean.
         if(mainActivity==null){//没有主页面要启动主页面
            mUmengBean=bean;
            mUmengBean.isClick=true;
            Welcome_Activity.Companion.Launch(context,false);
            return;
         }

        ActivityManager.getInstance().removeTopActivitySaveSelf(mainActivity);

        PushStartActivity.Launch(context,mUmengBean);

        // order_type chooses the target: 1 opens order detail with true, 2 or 4 with false, 5 and
        // 6 open the evaluation list with true and false, 7 opens the wallet, and 3 switches
        // MainFragment to index getTHIRD(). Any other value clears the saved bean.
        if("1".equals(bean.order_type)){
           Fragment2_OrderDetail fragment=Fragment2_OrderDetail.Companion.newInstance(bean.message,true);
           mainActivity.start(fragment);

        }else if("2".equals(bean.order_type)||"4".equals(bean.order_type)){

            Fragment2_OrderDetail fragment=Fragment2_OrderDetail.Companion.newInstance(bean.message,false);
            mainActivity.start(fragment);


        }else if("5".equals(bean.order_type)){
            Fragment4_Evaluation_List fragment1=Fragment4_Evaluation_List.Companion.newInstance(true);
            mainActivity.start(fragment1);

        }else if("6".equals(bean.order_type)){
             Fragment4_Evaluation_List fragment1=Fragment4_Evaluation_List.Companion.newInstance(false);
            mainActivity.start(fragment1);

        }else if("7".equals(bean.order_type)){
            Fragment4_MoneyBag fragment= Fragment4_MoneyBag.Companion.newInstance();
            mainActivity.start(fragment);

        }else if("3".equals(bean.order_type)){

            // If the top fragment is not MainFragment, the stack is popped back to MainFragment,
            // which stays on the stack because the flag is false, and then its index is changed.
            BaseFragment fragmentcurr= (BaseFragment) mainActivity.getTopFragment();
            if(fragmentcurr instanceof MainFragment){

                ((MainFragment)fragmentcurr).changeIndex(MainFragment.Companion.getTHIRD());
            }else{
                fragmentcurr.popTo(MainFragment.class,false);
                MainFragment fragmentMain=mainActivity.findFragment(MainFragment.class);
                if(fragmentMain!=null){
                    fragmentMain.changeIndex(MainFragment.Companion.getTHIRD());
                }
            }

            // Posts a plain String event, so only subscribers that take a String receive it.
            EventBus.getDefault().post("RefreshMessage");

        }else{
            mUmengBean=null;
        }

    }

    /**
     * Replays a click saved in mUmengBean once an activity exists. With nothing saved it does
     * nothing, and exceptions are only printed.
     */
    public static void startTrigger(Activity activity){
        if(mUmengBean!=null){
            try {
                notificationPushClick(activity,mUmengBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //友盟消息 是否接受
    public static boolean isReturnMessage(UMessage msg){
        ALog.d("友盟推送:",msg.getRaw().toString());
        ALog.json("友盟推送json:",msg.getRaw().toString());

        // The logging runs every time, and the result is the push flag that MyUmengRegCallBack
        // clears when registration fails.
        return Const.INSTANCE.isPush();
    }

    private static boolean isUserConfiType(String json){
        int type;
        try {
            type = new JSONObject(json).optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return type == 100 ?  true: false;
    }

    //清除所有通知
    public static void clearAllMessage(){
        // The top activity only supplies the context for NotificationManager, and cancelAll
        // removes the notifications this app posted.
        NotificationManager manager = (NotificationManager) ActivityManager.getInstance().getTopActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager!=null){
            manager.cancelAll();
        }


    }


    //手机绑定
    public static void setAlias(String phone,OnRegAliasListener listener){
        // Each guard shows a toast and returns without calling listener, so callers get no
        // callback when push is off or the phone is empty.
        if(!Const.INSTANCE.isPush()){
            ToastUtil.Short("设备绑定消息推送服务失败,请重新启动");
            return;
        }
        if(TextUtils.isEmpty(phone)){
            ToastUtil.Short("您的推送id为空");
            return;
        }

        PushAgent mPushAgent = PushAgent.getInstance(BaseContext.getContext());
        if(!TextUtils.isEmpty(phone)){
            //别名为手机号的MD5
            phone= MD5.md5(phone,true);
            mPushAgent.setAlias(phone, PUSH_ALIAS_TAG, (isSuccess, message) -> {
                ALog.d("友盟设备token"+Const.INSTANCE.getMUmengToken()+",别名绑定:"+isSuccess+"内容:"+message);
                if(listener!=null){
                    listener.onAddAlias(isSuccess,message);
                }
            });
        }
    }
    public interface OnRegAliasListener{
        void onAddAlias(boolean success, String desc);
    }

    //删除别名
    public static void deleteAlias(String phone,onRmoveAliasListener listener){
        if(TextUtils.isEmpty(phone)){
            ToastUtil.Short("您的推送id为空");
            return;
        }

        PushAgent mPushAgent = PushAgent.getInstance(BaseContext.getContext());
        if(!TextUtils.isEmpty(phone)){
            //别名为手机号的MD5
            phone= MD5.md5(phone,true);
            mPushAgent.deleteAlias(phone, PUSH_ALIAS_TAG, (isSuccess, message) -> {
                ALog.d("友盟设备绑定状态"+Const.INSTANCE.isPush()+",删除别名:"+isSuccess+"内容:"+message);
                if(listener!=null){
                    listener.onRemoveAlias(isSuccess,message);
                }
            });
        }
    }
    public interface onRmoveAliasListener{
        void onRemoveAlias(boolean success, String desc);
    }

}
