package com.zenmeto.meeting.custom;

import android.content.Context;

// No location service is available, so every request is answered at once with a failure.
public class TCLocationHelper {

    public interface OnLocationListener {
        void onLocationChanged(int code, double lat, double lng, String location);
    }

    public static boolean getMyLocation(Context context, OnLocationListener listener) {
        listener.onLocationChanged(-1, 0, 0, "");
        return true;
    }
}
