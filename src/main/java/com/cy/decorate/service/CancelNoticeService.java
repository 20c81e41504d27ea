/*
 * Posts a foreground notification under the same id as DeskService, removes it about one second
 * later and then stops itself. On API 26+ it creates the shared low-importance channel and calls
 * startForeground. On API 19 to 25 it only runs the delayed removal. A background thread carries
 * the delay, so the main thread is not blocked.
 */
package com.cy.decorate.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.jack.ma.decorate.R;

@Deprecated
public class CancelNoticeService extends Service {

    public static final int NOTICE_ID=101;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // At API 18 and below everything is skipped, including stopSelf.
        if(Build.VERSION.SDK_INT > 18){

            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.logo108);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                builder.setChannelId(DeskService.TAG);
                NotificationManager nm=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nm.createNotificationChannel(new NotificationChannel(DeskService.TAG,"notification_name",NotificationManager.IMPORTANCE_LOW));

                Notification notice = builder.build();

                startForeground(DeskService.NOTICE_ID, notice);

            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    // stopForeground(true) removes this service's notification, and cancel also
                    // clears the app's notification with DeskService's id if one is still shown.
                    stopForeground(true);
                    NotificationManager nm=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    nm.cancel(DeskService.NOTICE_ID);
                    stopSelf();
                }
            }).start();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
