package com.zenmeto.meeting.custom.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// RegistActivity only holds a field of this type; it reads the code through its own ContentObserver.
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
