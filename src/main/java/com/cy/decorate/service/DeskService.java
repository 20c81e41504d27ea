/*
 * Keeps a foreground service whose notification opens Test_Activity2 when tapped. onCreate builds
 * the notification and goes foreground, onStartCommand asks the system to recreate the service
 * after it is killed, and onDestroy cancels the notification and starts the service again. TAG
 * serves as both the log tag and the notification channel id, and CancelNoticeService uses that
 * channel and NOTICE_ID too.
 */
package com.cy.decorate.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cy.decorate.test.Test_Activity2;
import com.jack.ma.decorate.R;

/**
 * 前台服务，被销毁时会重新启动自身。
 */
public class DeskService extends Service {
    public static final String TAG="daemon_service";
    public static final int NOTICE_ID=100;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "DaemonService---->onCreate被调用，启动前台service");
        Intent nfIntent = new Intent(DeskService.this, Test_Activity2.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,nfIntent,0);

        //设置为前台服务
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){

            Notification.Builder builder = new Notification.Builder(DeskService.this); //获取一个Notification构造器
            builder.setSmallIcon(R.mipmap.logo108);
            builder.setContentTitle("即时通知服务"); // 设置Notification的标题
            builder.setContentText("欢迎使用蚂工app"); // 设置Notification的内容
            builder.setContentIntent(pendingIntent);

            // On API 18 and above, startForeground is called only inside this branch, and the
            // channel is created before a notification that uses its id is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                builder.setChannelId(TAG);
                NotificationManager nm=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.createNotificationChannel(new NotificationChannel(TAG,"notification_name",NotificationManager.IMPORTANCE_LOW));

                Notification notice = builder.build(); // 获取构建好的Notification
                startForeground(NOTICE_ID,notice);

            }

        }else{
            // Below API 18 the service goes foreground with an empty Notification.
            startForeground(NOTICE_ID, new Notification());
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Clears the notification under the same id that was passed to startForeground.
        if(Build.VERSION.SDK_INT >= 18){
            NotificationManager nm=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.cancel(NOTICE_ID);
        }

        Log.d(TAG, "DaemonService---->onDestroy，前台service被杀死");
        // Every onDestroy starts a new instance, including one caused by stopService. The new
        // instance runs onCreate again and posts the notification again. It starts as a foreground
        // service, as Android 8 refuses a background start while the app is in the background.
        ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(),DeskService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed, which
        // calls onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }
}
