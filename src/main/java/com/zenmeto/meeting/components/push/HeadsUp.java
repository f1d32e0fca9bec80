package com.zenmeto.meeting.components.push;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.view.View;

// A push shown by HeadsUpManager as an ordinary tray notification. The custom view is kept but a
// tray notification cannot show a View, so the title, text and content intent are what appear.
public class HeadsUp {
    private final Notification notification;
    private View customView;

    HeadsUp(Notification notification) {
        this.notification = notification;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    Notification getNotification() {
        return notification;
    }

    public static class Builder extends NotificationCompat.Builder {

        public Builder(Context context) {
            super(context, HeadsUpManager.CHANNEL_ID);
            setAutoCancel(true);
        }

        public HeadsUp buildHeadUp() {
            return new HeadsUp(build());
        }
    }
}
