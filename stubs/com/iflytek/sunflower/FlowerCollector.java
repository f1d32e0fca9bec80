// Stand-in for the iFlytek MSC speech SDK (not served; no speech service here): only what the app calls.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
    public static void onEvent(Context context, String eventId) {
    }
}
