/*
 * Wraps the system NotificationManager in one process-wide instance. The first getInstant call
 * creates it and, on API 26 and later, registers the high-importance channel that HeadsUp.Builder
 * posts on. After that, notify hands each built notification to the system under its id.
 */
package com.zenmeto.meeting.components.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

// Posts HeadsUp pushes through NotificationManager on the channel "push".
public class HeadsUpManager {
    static final String CHANNEL_ID = "push";
    private static HeadsUpManager instance;

    private final NotificationManager manager;

    private HeadsUpManager(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public static synchronized HeadsUpManager getInstant(Context context) {
        if (instance == null) {
            // The application context is stored, so the singleton never holds on to the Activity
            // that first asked for it.
            instance = new HeadsUpManager(context.getApplicationContext());
        }
        return instance;
    }

    public void notify(int id, HeadsUp headsUp) {
        manager.notify(id, headsUp.getNotification());
    }
}
