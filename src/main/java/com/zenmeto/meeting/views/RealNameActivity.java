/*
 * Lets a user submit real-name identity verification and see its status. On start, initViews asks
 * the server for the existing record, and the shared handler receives every reply on the main
 * thread. Depending on the audit state, it makes the form read-only, shows a pending notice, or
 * opens the form for editing. Tapping a picture slot records the slot in wherePic, shows a size
 * warning and then the photo picker; takeSuccess uploads each chosen image and tags the reply with
 * that slot so the handler fills the matching preview and URL field. Submit checks the name, the
 * ID number and the front and back URLs before sending them, and a success reply closes the screen
 * and posts a refresh event.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.cydador.mylibrary.utils.OtherUtils;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.bean.CertificationsUp;
import com.zenmeto.meeting.bean.RealNameModel;
import com.zenmeto.meeting.components.im.LogUtil;
import com.zenmeto.meeting.event.RefreshIdentificationEvent;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.https.NewHttpTasks;
import com.zenmeto.meeting.model.PubPicModel;
import com.zenmeto.meeting.model.UploadPicModel;
import com.zenmeto.meeting.utils.IdCardUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener itself, so one onClick handles the back icon, the three picture
 * slots and submit.
 */
public class RealNameActivity extends BaseActivity implements View.OnClickListener{
    EditText et_name,et_card_num,et_company;
    RelativeLayout pic_pre_rl,pic_back_rl,pic_license_rl;
    ImageView pic_pre,pic_back,   pic_license;
    TextView submit;
    DialogPlus loadDia;
    /**
     * URLs for the front, back and license pictures, either uploaded here or copied from a stored
     * record; they start empty so the submit checks can call isEmpty before any upload, and the
     * license URL may stay empty.
     */
    String firstImage ="",secondImage="",thirdImage="";
    /**
     * Latest uploaded URL for each slot number, written on every upload reply.
     */
    Map<Integer,String > picMap;
    /**
     * Record from the last query reply; it stays null when the server reported no record or an
     * error, and showRealNo has to cope with that.
     */
    RealNameModel realNameModel;
    DialogPlus photoDia;


    /**
     * Every server reply for this screen arrives here, either directly or through the slot-tagging
     * handler in takeSuccess; it is created during field initialisation on the main thread, so its
     * callbacks run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen was closed is dropped.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case HttpContans.HTTP_ERROR://错误接口
                    ErrModel em= (ErrModel) msg.obj;
                    // Error 10000 opens the editable form, just as for a user with no record;
                    // 30001 and 30003 only show a toast, while other codes also dismiss loadDia,
                    // which may hold the pending-review dialog.
                    switch (em.getError_code()){
                        case 10000:
                            showRealNo();
                            break;
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity,em.getMessage());
                            break;
                        default:
                            MToastHelper.showShort(mActivity,em.getMessage());
                            if (null != loadDia) {
                                loadDia.dismiss();
                            }
                            break;
                    }

                    break;
                case HttpContans.QUERY_CERTIFICATIONS://查询
                    realNameModel= (RealNameModel) msg.obj;
                    MLogHelper.i("realNameModel",LogUtil.logModelToJson(realNameModel.toString()));
                    String state=realNameModel.getAudit();
                    // The audit state arrives as a string and is parsed here, so a non-numeric
                    // value throws; "0" shows the pending dialog, "1" the read-only view, and any
                    // other value takes the rejected path.
                    Integer states=Integer.parseInt(state);

                    if (states==0){//审核中
                        // Stored in loadDia so a later generic error reply dismisses it; its only
                        // button closes the screen.
                        loadDia=MDiaLogHelper.showErrDia(mActivity, "提示", "您的认证还在审核中……", "退出", new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                dialog.dismiss();
                                AppMgr.getInstance().closeAct(mActivity);
                            }
                        });
                    }else if (states==1){//认证成功
                        showRealYes();
                    }else {//认证被拒绝
                        // The form opens prefilled with the rejected record, including its picture
                        // URLs, so the user can correct the text and resubmit without uploading
                        // the pictures again.
                        showRealNo();
                        rejectDia=MDiaLogHelper.showErrDia(mActivity, "您的认证被拒绝，原因：", realNameModel.getReason(), "请重新提交", new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                et_name.setText(realNameModel.getRealname());
                                et_card_num.setText(realNameModel.getId_no());
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
                case HttpContans.UPLOAD_IMAGES_SUCCESS://上传身份证照片成功
                    UploadPicModel upm= (UploadPicModel) msg.obj;
                    // arg1 holds the slot chosen in showWarningDialog when the photo was taken: 1
                    // front, 2 back, 3 license. Only the first URL in the reply is used.
                    int wherePic = msg.arg1;
                    // Example: arg1 of 2 loads the first returned URL into pic_back, stores it
                    // under key 2 in picMap, sets secondImage and hides the back hint.
                    MyAppLike.getImageLoader().displayImage(upm.getImages().get(0),wherePic==1?pic_pre: wherePic==2?pic_back: wherePic == 3? pic_license :null);
                    picMap.put(wherePic ,upm.getImages().get(0));
                    Log.e("单个图片地址",wherePic+"张"+upm.getImages().get(0));

                    MToastHelper.showShort(mActivity, "图片上传成功");
                    // Only the front and back slots have hint icons to hide; the license slot just
                    // keeps its URL.
                    if (wherePic==1){
                        firstImage=upm.getImages().get(0);
                        findViewById(R.id.iv_pre_hint).setVisibility(View.GONE);
                    }if (wherePic==2){
                        secondImage=upm.getImages().get(0);
                        findViewById(R.id.iv_back_hint).setVisibility(View.GONE);
                    }if (wherePic==3){
                        thirdImage=upm.getImages().get(0);
                    }

                    break;
                case HttpContans.SUBMIT_REAL_INFO_SUCCESS://信息提交成功
                    // The button closes the screen and posts RefreshIdentificationEvent so
                    // subscribers can reload the verification state.
                    successDia=MDiaLogHelper.showErrDia(mActivity, "提示", "提交成功，工作人员会在24小时内进行审核", "好的", new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            AppMgr.getInstance().closeAct(mActivity);
                            EventBus.getDefault().post(new RefreshIdentificationEvent());
                            dialog.dismiss();
                        }
                    });
                    successDia.show();
                    break;
                // With no record yet, the form opens empty for a first submission.
                case HttpContans.NULL_QUERY_CERTIFICATIONS://无认证信息
                    MToastHelper.showShort(mActivity, "无信息");
                    showRealNo();
                    break;

            }
        }
    };
    DialogPlus successDia,rejectDia;

    /**
     * Slot last chosen in showWarningDialog (1 front, 2 back, 3 license); takeSuccess reads it and
     * takeCancel resets it to 0.
     */
    int wherePic = 0;
    @Override
    protected void initTitleBar() {
        // The back icon is routed to onClick, which closes the screen through AppMgr.
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("实名认证");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);

    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_realname;
    }

    @Override
    protected void initViews() {

        // Created before the query starts, so upload replies always have a map to store into.
        picMap=new HashMap<>();

        et_name = (EditText) findViewById(R.id.et_name);
        et_card_num = (EditText) findViewById(R.id.et_card_num);
        pic_pre_rl = (RelativeLayout) findViewById(R.id.pic_pre_rl);
        pic_pre = (ImageView) findViewById(R.id.pic_pre);
        pic_back_rl = (RelativeLayout) findViewById(R.id.pic_back_rl);
        pic_back = (ImageView) findViewById(R.id.pic_back);
        pic_license_rl = (RelativeLayout) findViewById(R.id.pic_license_rl);
        pic_license = (ImageView) findViewById(R.id.pic_license);
        submit = (TextView) findViewById(R.id.submit);


        SPHelper.readObj(mActivity,"usermodel");

        // Starts the status lookup. Until a reply reaches the handler, the picture slots and
        // submit have no listeners, because only showRealNo attaches them.
        NewHttpTasks.query_certifications(handler,"2");
    }

    /**
     * Read-only view for an approved record: submit is hidden, the text fields are disabled and
     * the stored pictures load through Glide; picture taps stay unhandled because no listeners are
     * attached here.
     */
    private void showRealYes(){
        submit.setVisibility(View.GONE);
        if (realNameModel!=null){
            et_name.setText(realNameModel.getRealname());
            et_card_num.setText(realNameModel.getId_no());

            Glide.with(mActivity).load(realNameModel.getFace_pic()).into(pic_pre);
            Glide.with(mActivity).load(realNameModel.getUnface_pic()).into(pic_back);
            Glide.with(mActivity).load(realNameModel.getReal_pic()).into(pic_license);
            if(!realNameModel.getFace_pic().isEmpty()){
                findViewById(R.id.iv_pre_hint).setVisibility(View.GONE);
            }
            if(!realNameModel.getUnface_pic().isEmpty()){
                findViewById(R.id.iv_back_hint).setVisibility(View.GONE);

            }

        }
        et_name.setEnabled(false);
        et_card_num.setEnabled(false);
    }

    /**
     * Opens the form for editing by wiring the picture slots and submit to onClick, and prefills
     * the text and the three URLs from realNameModel when a record was loaded.
     */
    private void showRealNo(){

        pic_pre.setOnClickListener(this);
        pic_back.setOnClickListener(this);
        pic_license.setOnClickListener(this);
        submit.setOnClickListener(this);


        if (realNameModel!=null){
            et_name.setText(realNameModel.getRealname());
            et_card_num.setText(realNameModel.getId_no());

            Glide.with(mActivity).load(realNameModel.getFace_pic()).into(pic_pre);
            Glide.with(mActivity).load(realNameModel.getUnface_pic()).into(pic_back);
            Glide.with(mActivity).load(realNameModel.getReal_pic()).into(pic_license);
            firstImage=realNameModel.getFace_pic();
            secondImage=realNameModel.getUnface_pic();
            thirdImage=realNameModel.getReal_pic();
        }


        // When realNameModel is null the getter calls throw, and the empty catch leaves both hint
        // icons showing.
        try{
            if(!realNameModel.getFace_pic().isEmpty()){
                findViewById(R.id.iv_pre_hint).setVisibility(View.GONE);
            }
            if(!realNameModel.getUnface_pic().isEmpty()){
                findViewById(R.id.iv_back_hint).setVisibility(View.GONE);

            }
        }catch (Exception e){

        }


        // Builds the picker dialog on each showRealNo call; showWarningDialog shows it later. The
        // album choice asks for one image, and the camera choice passes the current time in
        // milliseconds as a string.
        photoDia=MDiaLogHelper.showPhotoDia(mActivity, "", "", new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.photo_select_album://选择相册

                        selectPhotoWithOutCrop(1);

                        break;
                    case R.id.photo_take_photo://选择相机

                        takePhotoWithOutCrop(System.currentTimeMillis() + "");

                        break;
                    case R.id.photo_cancel://取消

                        dialog.dismiss();

                        break;

                }
            }
        }, new OnBackPressListener() {
            @Override
            public void onBackPressed(DialogPlus dialogPlus) {
                dialogPlus.dismiss();
            }
        });

    }



    /**
     * Records the slot first so the picker result is routed to it; the picker opens only when the
     * warning's button tagged "right" is pressed, and any button closes the warning.
     */
    private void showWarningDialog( final int wherePic){
        this.wherePic = wherePic;

        final ButtonDialog dialog  = new ButtonDialog();
        dialog.setDialog("提示","所选图片大小不得超过5M");
        dialog.setType("warning2");
        dialog.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
            @Override
            public void onClick(Object content, String tag) {
                if("right".equals(tag))       photoDia.show();

                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "warning2");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.pic_pre:

               showWarningDialog(1);
                break;
            case R.id.pic_back:

                showWarningDialog(2);
                break;
            case R.id.pic_license:

                showWarningDialog(3);
                break;
            case R.id.submit:
                String nameStr=et_name.getText().toString().trim();
                String card_numStr=et_card_num.getText().toString().trim();

                // Checks run in this order: both text fields non-empty, then the ID number, then
                // the front and back URLs; each failure shows a toast and returns without sending.
                if (TextUtils.isEmpty(nameStr)||TextUtils.isEmpty(card_numStr)){
                    MToastHelper.showShort(mActivity,"所需信息不全，请填写完整！");
                    return;
                }else {
                    // The ID is refused only when both checks fail: OtherUtils.checkIDCard runs
                    // first, then IdCardUtil, whose isCorrect() must return 0 to pass.
                    if (! OtherUtils.checkIDCard(card_numStr)){
                        IdCardUtil util =new IdCardUtil(card_numStr);
                        if (util.isCorrect()!=0){
                            MToastHelper.showShort(mActivity,"身份证格式不対");
                            return;
                        }
                    }

                    // The license picture is optional: thirdImage may be empty and is sent as it
                    // is.
                    if (firstImage.isEmpty()){
                        MToastHelper.showShort(mActivity,"请先选择所需图片！");
                        return;
                    }
                    if (secondImage.isEmpty()){
                        MToastHelper.showShort(mActivity,"请先选择所需图片！");
                        return;
                    }


                    SPHelper.savObj(this, "isRefreshMainActivity", "false");

                    Log.e("准备上传","F:"+firstImage+",S:"+secondImage+",T"+thirdImage);
                    SPHelper.get(mActivity,"role","");

                    // The request carries the trimmed text and the current URLs, which may still
                    // be the ones copied from a rejected record rather than fresh uploads.
                    CertificationsUp certificationsUp=new CertificationsUp();
                    certificationsUp.setRealname(nameStr);
                    certificationsUp.setId_no(card_numStr);
                    certificationsUp.setFace_pic(firstImage);
                    certificationsUp.setUnface_pic(secondImage);
                    certificationsUp.setReal_pic(thirdImage);

                    NewHttpTasks.certifications(handler, "2",certificationsUp);

                    break;
                }

        }
    }


    @Override
    public void takeSuccess(TResult result) {
        photoDia.dismiss();
        // Each image is sent as its own upload request. All replies land in the slot that
        // wherePic held when the photo was taken, so the last reply to arrive wins.
        final int slot = wherePic;
        // Bound to the main looper, so both forwarding the reply and handling it stay on the UI
        // thread.
        final Handler slotHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies what and obj, so the success model or error object
                // reaches the main handler with arg1 replaced by the captured slot.
                Message copy = Message.obtain(msg);
                copy.arg1 = slot;
                handler.sendMessage(copy);
            }
        };
        for (TImage image : result.getImages()) {
            MLogHelper.i("takephoto", "压缩路径 = " + image.getCompressPath());
            ArrayList<PubPicModel> paths = new ArrayList<> ();
            paths.add(new PubPicModel(1, image.getCompressPath()));
            HttpTasks.upLoadPics(slotHandler, paths);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failure closes the picker but leaves wherePic and every URL as they were, so the user
        // can pick again for the same slot.
        photoDia.dismiss();
        MLogHelper.i("takephoto", "fail msg = " + msg);
    }

    @Override
    public void takeCancel() {
        // Cancelling clears the slot; unlike success and failure, it does not dismiss the picker
        // dialog.
        wherePic = 0;
        MLogHelper.i("takephoto", "takeCancel");
    }
}
