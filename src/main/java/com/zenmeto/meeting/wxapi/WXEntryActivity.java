/*
 * Receives the chat app's callback for login and share. onCreate passes the launching intent to
 * the shared API, which calls onResp. For an approved login, the code is exchanged through
 * HttpTasks, and handler then posts the user token on the EventBus or shows an error, closing the
 * activity in each handled case. A share result closes the activity whether or not the share
 * succeeded.
 */
package com.zenmeto.meeting.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cydador.mylibrary.app.AppMgr;
import com.zenmeto.meeting.app.MyApp;
import com.zenmeto.meeting.event.UserInfoEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.TemporaryTokenModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On a network error the activity closes.
                case HttpContans.HTTP_ERROR:
                    Toast.makeText(WXEntryActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case HttpContans.THIRD_LOGIN_SUCCESS:
                    // Subscribers get the temporary token model wrapped in a UserInfoEvent.
                    EventBus.getDefault().post(new UserInfoEvent((TemporaryTokenModel)msg.obj));
                    Toast.makeText(WXEntryActivity.this,"微信登录成功",Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                // On login failure the activity closes.
                case HttpContans.WECHAT_LOGIN_FAILD:
                    Toast.makeText(WXEntryActivity.this,"微信登录失败",Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared API parses the intent and calls back onReq or onResp on this activity.
        MyApp.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        //微信返回类型
        switch (baseResp.getType()){
            // Type 1 is a login (auth) response and type 2 a share response.
            case 1:
                //拉取凭证
                switch (baseResp.errCode){
                    // A denied or cancelled login leaves the activity open; nothing calls finish.
                    case BaseResp.ErrCode.ERR_AUTH_DENIED://失败
                    case BaseResp.ErrCode.ERR_USER_CANCEL://失败
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        // The auth code is exchanged for login info. Success or failure comes back
                        // through handler, which closes the activity.
                        String code = ((SendAuth.Resp) baseResp).code;
                        Toast.makeText(WXEntryActivity.this,"授权成功",Toast.LENGTH_SHORT).show();
                        HttpTasks.getWXLoginInfo(code,handler);
                        break;
                }
                break;
            case 2:
                //分享返回
                if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){
                    Toast.makeText(WXEntryActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                }
                // Closes the activity whatever the share result was.
                AppMgr.getInstance().closeAct(this);
                break;
        }
    }
}
