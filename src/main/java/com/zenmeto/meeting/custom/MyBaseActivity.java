/*
 * Base activity that turns an APP_EXIT local broadcast into a forced-logout dialog. onCreate
 * registers a receiver for that action and onDestroy unregisters it, so only activities between
 * those two calls react. On receipt it calls the appExitDo hook, then shows a dialog; each button
 * first runs its own subclass hook, then removes the stored "usermodel" entry, dismisses the
 * dialog and closes every activity through AppMgr. The right button also starts
 * LoginSelectActivity before the activities are closed. The layout and init methods are empty
 * defaults for subclasses to override.
 */
package com.zenmeto.meeting.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.config.Constans;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.orhanobut.dialogplus.DialogPlus;

public class MyBaseActivity extends BaseActivity {
    /**
     * Both fields are set in onCreate and read in onDestroy, so onDestroy relies on onCreate
     * having run first.
     */
    private LocalBroadcastManager mLocalBroadcatManager;
    private BroadcastReceiver mExitBroadcastReceiver;
    @Override
    protected int loadTitleBarXml() {
        // Returns 0 unless a subclass overrides it; loadContentXml below behaves the same way.
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocalBroadcatManager=LocalBroadcastManager.getInstance(this);
        mExitBroadcastReceiver=new ExitBroadcastRecevier();
        // Each live instance registers its own receiver, so a single APP_EXIT broadcast reaches
        // every registered activity.
        mLocalBroadcatManager.registerReceiver(mExitBroadcastReceiver,new IntentFilter(Constans.APP_EXIT));
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered on the same manager and with the same object that onCreate
        // registered, and this happens before the base class finishes its teardown.
        mLocalBroadcatManager.unregisterReceiver(mExitBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Runs before the dialog is shown; the default does nothing.
     */
    public void appExitDo() {
    }

    /**
     * Declared as an inner class that is not static, so it can reach the enclosing activity's
     * mActivity and its hook methods.
     */
    public class ExitBroadcastRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Constans.APP_EXIT)) {
                appExitDo();
                MLogHelper.i("强踢下线");
                // The dialog says the account has been logged in elsewhere, with a left button
                // "退出" (exit) and a right button "重新登陆" (log in again).
                MDiaLogHelper.showTipDia(mActivity, "通知", "您的账号在别地登录，如非本人，请立即改密！","退出","重新登陆", false, new MDiaLogHelper.OnMyTipDiaListener() {
                    @Override
                    public void OnLeftClick(DialogPlus dialog, View view) {
                        // The subclass hook runs before the stored user entry is removed, so it
                        // can still read that entry.
                        appExutLeftClick(dialog,view);
                        SPHelper.remove(mActivity, "usermodel");
                        dialog.dismiss();
                        AppMgr.getInstance().closeAllActs();
                    }

                    @Override
                    public void OnRightClick(DialogPlus dialog, View view) {
                        appExitRightClick(dialog,view);
                        SPHelper.remove(mActivity, "usermodel");
                        // The login screen is started before closeAllActs is called.
                        GActHelper.startAct(mActivity, LoginSelectActivity.class);
                        dialog.dismiss();
                        AppMgr.getInstance().closeAllActs();
                    }
                }, null);
            }
        }
    }

    /**
     * Empty hooks for subclasses; the matching dialog button calls each one before its own
     * cleanup.
     */
    public void appExutLeftClick(DialogPlus dialog, View view) {
    }
    public void appExitRightClick(DialogPlus dialog, View view) {
    }
    @Override
    protected void initTitleBar() {

    }
}
