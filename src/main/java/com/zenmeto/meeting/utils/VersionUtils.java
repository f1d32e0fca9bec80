/*
 * Checks the CAMERA permission for an activity and shows a short toast when it is not granted; no
 * permission request is made here.
 */
package com.zenmeto.meeting.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.content.ContextCompat;

import com.cydador.mylibrary.Toast.MToastHelper;

public class VersionUtils {
    public static void checkAndRequestPermissionAbove23(Activity mActivity) {
        int permission = ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.CAMERA);
        //未授予权限
        if(permission!= 0){
            MToastHelper.showShort(mActivity,"没有拍照权限");
        }
    }
}
