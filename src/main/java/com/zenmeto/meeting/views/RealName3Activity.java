/*
 * Runs a company certification screen that asks the server for the current status with type "5"
 * and lets the handler pick the mode from the reply. Pending shows an exit dialog, approved fills
 * read-only fields, and rejected or missing status makes the picture slots and submit button live.
 * Tapping a slot stores its number (1 to 4) in wherePic before the photo dialog opens. takeSuccess
 * uploads the image and tags each reply with that slot, so the handler can store the URL in
 * firstImage to fourImage. Submit checks the text fields, the ID number and the required images,
 * then sends one CertificationsUp to the server.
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
import com.zenmeto.meeting.model.RealModel;
import com.zenmeto.meeting.model.UploadPicModel;
import com.zenmeto.meeting.utils.IdCardUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RealName3Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Makes the back icon and title visible, and routes back-icon taps to the left_icon case of
     * onClick.
     */
    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("企业认证");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_realname3;
    }

    /**
     * Slot numbers used by wherePic and msg.arg1: pic_pre is 1, pic_back is 2, pic_license is 3
     * and pic_pre2 is 4.
     */
    ImageView pic_pre, pic_back, pic_pre2, pic_license;
    TextView submit;
    EditText et_name, et_card_num, et_number, company;
    RelativeLayout pic_license_rl, pic_pre_rl, pic_back_rl, pic_pre_r2;
    DialogPlus loadDia, rejectDia, successDia, photoDia;

    /**
     * Keyed by slot number and holding the first URL of that slot's last upload reply, so a second
     * upload to the same slot replaces the earlier entry.
     */
    Map<Integer, String> picMap;
    RealModel rm;
    CertificationsUp certificationsUp;
    /**
     * An empty string means that slot has no picture. Submit requires slots 1, 2 and 4 to be
     * non-empty, while slot 3 may stay empty.
     */
    String firstImage = "";
    String secondImage = "";
    String thirdImage = "";
    String fourImage = "";
    RealNameModel realNameModel;

    /**
     * Only binds views and starts the status query. No picture or submit listener is set here, so
     * the form stays inert until a reply reaches showRealNo.
     */
    @Override
    protected void initViews() {
        picMap = new HashMap<>();
        certificationsUp = new CertificationsUp();
        company = (EditText) findViewById(R.id.et_dian1);
        et_name = (EditText) findViewById(R.id.et_name);
        et_card_num = (EditText) findViewById(R.id.et_card_num);
        et_number = (EditText) findViewById(R.id.et_number);
        pic_pre = (ImageView) findViewById(R.id.pic_pre);
        pic_back = (ImageView) findViewById(R.id.pic_back);
        pic_license = (ImageView) findViewById(R.id.pic_license);
        pic_pre2 = (ImageView) findViewById(R.id.pic_pre2);
        pic_pre_rl = (RelativeLayout) findViewById(R.id.pic_pre_rl);
        pic_back_rl = (RelativeLayout) findViewById(R.id.pic_back_rl);
        pic_license_rl = (RelativeLayout) findViewById(R.id.pic_license_rl);
        pic_pre_r2 = (RelativeLayout) findViewById(R.id.pic_pre_r2);
        submit = (TextView) findViewById(R.id.submit);
        SPHelper.get(mActivity, "role", "");
        // The reply comes back on handler as QUERY_CERTIFICATIONS, NULL_QUERY_CERTIFICATIONS or
        // HTTP_ERROR.
        NewHttpTasks.query_certifications(handler, "5");
    }


    /**
     * Approved mode shows the stored pictures and values read-only. It registers no click
     * listeners and hides submit, so nothing can be changed or resent.
     */
    private void showRealYes() {
        submit.setVisibility(View.GONE);
        et_name.setText(realNameModel.getRealname());
        et_card_num.setText(realNameModel.getId_no());
        Glide.with(mActivity).load(realNameModel.getFace_pic()).into(pic_pre);
        Glide.with(mActivity).load(realNameModel.getUnface_pic()).into(pic_back);
        Glide.with(mActivity).load(realNameModel.getLicense_pic()).into(pic_pre2);
        Glide.with(mActivity).load(realNameModel.getReal_pic()).into(pic_license);
        // The hint overlays sit over the two ID card slots and are hidden once a URL for that side
        // exists.
        if (!realNameModel.getFace_pic().isEmpty()) {
            findViewById(R.id.iv_pre_hint).setVisibility(View.GONE);
        }
        if (!realNameModel.getUnface_pic().isEmpty()) {
            findViewById(R.id.iv_back_hint).setVisibility(View.GONE);
        }
        company.setText(realNameModel.getRealname());
        et_name.setText(realNameModel.getName());
        et_number.setText(realNameModel.getLicense_coding());
        // et_card_num is only disabled, not made unfocusable, but disabling alone already blocks
        // editing.
        et_name.setFocusable(false);
        et_number.setFocusable(false);
        et_name.setEnabled(false);
        et_card_num.setEnabled(false);
        et_number.setEnabled(false);
        submit.setVisibility(View.GONE);
    }

    /**
     * Editable mode, reached on a rejected status, on no record, or on error code 10000. It wires
     * every slot and submit to onClick and prepares the shared photo dialog.
     */
    private void showRealNo() {
        pic_pre.setOnClickListener(this);
        pic_back.setOnClickListener(this);
        pic_license.setOnClickListener(this);
        pic_pre2.setOnClickListener(this);
        submit.setOnClickListener(this);
        // The model is null when no certification record came back. The four image strings then
        // stay empty and every slot must be filled from scratch.
        if (realNameModel != null) {
            // Copying the previous URLs lets a rejected user resubmit without retaking pictures
            // that were fine. Slot 3 takes getReal_pic and slot 4 takes getLicense_pic, matching
            // the Glide targets below.
            firstImage = realNameModel.getFace_pic();
            secondImage = realNameModel.getUnface_pic();
            thirdImage = realNameModel.getReal_pic();
            fourImage = realNameModel.getLicense_pic();
            Glide.with(mActivity).load(realNameModel.getFace_pic()).into(pic_pre);
            Glide.with(mActivity).load(realNameModel.getUnface_pic()).into(pic_back);
            Glide.with(mActivity).load(realNameModel.getLicense_pic()).into(pic_pre2);
            Glide.with(mActivity).load(realNameModel.getReal_pic()).into(pic_license);
        }
        // The catch covers a null model or null URLs, for example on the no-record path. In that
        // case both hint overlays simply stay visible.
        try {
            if (!realNameModel.getFace_pic().isEmpty()) {
                findViewById(R.id.iv_pre_hint).setVisibility(View.GONE);
            }
            if (!realNameModel.getUnface_pic().isEmpty()) {
                findViewById(R.id.iv_back_hint).setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        // Only builds the dialog without showing it. It is shown later from showWarningDialog or
        // the slot-4 tap, and each photo path reports back through takeSuccess, takeFail or
        // takeCancel.
        photoDia = MDiaLogHelper.showPhotoDia(mActivity, "", "", new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.photo_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.photo_select_album:
                        selectPhotoWithOutCrop(1);
                        break;
                    case R.id.photo_take_photo:
                        // The current time in milliseconds is passed as a string, so each capture
                        // gets a different argument.
                        takePhotoWithOutCrop(System.currentTimeMillis() + "");
                        break;
                    default:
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
     * Runs on the thread that created the activity. It receives replies directly from NewHttpTasks
     * and relabelled upload replies from the slotHandler in takeSuccess.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen was closed is dropped.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case HttpContans.HTTP_ERROR:
                    //提交图片 及其他信息、查询审核状态返回的error
                    ErrModel em = (ErrModel) msg.obj;
                    // Code 10000 is handled like "no certification yet" and opens the editable
                    // form. Codes 30001 and 30003 also close loadDia after the toast.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 10000:
                            showRealNo();
                            break;
                        case 30001:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            loadDia.dismiss();
                            break;
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            loadDia.dismiss();
                            break;
                        default:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            break;
                    }
                    break;
                case HttpContans.SUBMIT_REAL_INFO_SUCCESS:
                    //公司认证，返回是否提交成功
                    successDia = MDiaLogHelper.showErrDia(mActivity, "提示",
                            "提交成功，工作人员会在24小时内进行审核",
                            "好的", new OnClickListener() {
                                @Override
                                public void onClick(DialogPlus dialog, View view) {
                                    // Closes the screen first, then posts
                                    // RefreshIdentificationEvent so EventBus subscribers can
                                    // reload their certification state, and finally dismisses the
                                    // dialog.
                                    AppMgr.getInstance().closeAct(mActivity);
                                    EventBus.getDefault().post(new RefreshIdentificationEvent());
                                    dialog.dismiss();
                                }
                            });

                    successDia.show();
                    break;
                case HttpContans.UPLOAD_IMAGES_SUCCESS:
                    //上传图片返回
                    UploadPicModel upm = (UploadPicModel) msg.obj;
                    // The reply is matched to a view by the slot in arg1, recorded when the photo
                    // was taken. Slot 0 maps to no view.
                    int wherePic = msg.arg1;
                    MyAppLike.getImageLoader().displayImage(upm.getImages().get(0), wherePic == 1 ? pic_pre : wherePic == 2 ? pic_back : wherePic == 3 ? pic_license : wherePic == 4 ? pic_pre2 : null);
                    // Every value stored for the slot comes from element 0 of the reply's image
                    // list.
                    picMap.put(wherePic, upm.getImages().get(0));
                    Log.e("单个图片地址", wherePic + "张" + upm.getImages().get(0));
                    MToastHelper.showShort(mActivity, "图片上传成功");
                    // Only slots 1 and 2 have hint overlays to hide. Slots 3 and 4 just record
                    // their URL.
                    if (wherePic == 1) {
                        firstImage = upm.getImages().get(0);
                        findViewById(R.id.iv_pre_hint).setVisibility(View.GONE);
                    }
                    if (wherePic == 2) {
                        secondImage = upm.getImages().get(0);
                        findViewById(R.id.iv_back_hint).setVisibility(View.GONE);
                    }
                    if (wherePic == 3) {
                        thirdImage = upm.getImages().get(0);
                    }
                    if (wherePic == 4) {
                        fourImage = upm.getImages().get(0);
                    }
                    break;
                case HttpContans.QUERY_CERTIFICATIONS:
                    //查询认证状态
                    realNameModel = (RealNameModel) msg.obj;
                    MLogHelper.i("realNameModel", LogUtil.logModelToJson(realNameModel.toString()));
                    // The audit string is parsed as an integer. "0" means pending and "1" means
                    // approved, and any other number, such as "2", takes the rejected branch. A
                    // non-numeric value makes parseInt throw NumberFormatException.
                    String audit = realNameModel.getAudit();
                    Integer integer = Integer.parseInt(audit);
                    if (integer == 0) {//待审核
                        loadDia = MDiaLogHelper.showErrDia(mActivity, "提示", "您的认证还在审核中……", "退出", new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                dialog.dismiss();
                                AppMgr.getInstance().closeAct(mActivity);
                            }
                        });
                    } else if (integer == 1) {//成功
                        showRealYes();
                    } else {//失败
                        // The form becomes editable before the rejection dialog is built. Pressing
                        // its button only refills the text fields from the rejected record.
                        showRealNo();
                        rejectDia = MDiaLogHelper.showErrDia(mActivity, "您的认证被拒绝，原因：", realNameModel.getReason(), "请重新提交", new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                et_name.setText(realNameModel.getRealname());
                                et_card_num.setText(realNameModel.getId_no());
                                et_card_num.setText(realNameModel.getId_no());
                                // In this branch company takes getName and et_name takes
                                // getRealname, which is the reverse of the assignment in
                                // showRealYes.
                                company.setText(realNameModel.getName());
                                et_number.setText(realNameModel.getLicense_coding());
                                dialog.dismiss();
                            }
                        });

                    }
                    break;
                // No record on the server, so the user starts with an empty editable form.
                case HttpContans.NULL_QUERY_CERTIFICATIONS:
                    //查询认证状态 没认证
                    MToastHelper.showShort(mActivity, "无信息");
                    showRealNo();
                    break;
            }
        }
    };

    /**
     * The slot currently being filled, with 0 meaning none. onClick or showWarningDialog sets it,
     * takeSuccess reads it and takeCancel resets it.
     */
    int wherePic = 0;

    /**
     * Records the slot before the warning appears, so wherePic changes even if the user then
     * closes the warning without opening the photo dialog.
     */
    private void showWarningDialog(int fromWhere) {
        wherePic = fromWhere;
        final ButtonDialog dialog = new ButtonDialog();
        dialog.setDialog("提示", "所选图片大小不得超过5M");
        dialog.setType("warning2");
        dialog.setmNewOnClickListener(new ButtonDialog.NewOnClickListener() {
            @Override
            public void onClick(Object object, String where) {
                // Only the button reported as "right" continues to the photo dialog.
                if ("right".equals(where)) {
                    photoDia.show();
                }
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
            case R.id.pic_pre://身份证正面
                showWarningDialog(1);
                break;
            case R.id.pic_back://身份证反面
                showWarningDialog(2);
                break;
            case R.id.pic_license:
                showWarningDialog(3);
                break;
            // Slot 4 skips the size warning. Setting wherePic after show() still works because the
            // value is read only later, when the photo callback runs.
            case R.id.pic_pre2:
                photoDia.show();
                wherePic = 4;
                break;
            case R.id.submit://提交
                String nameStr = et_name.getText().toString().trim();
                String card_numStr = et_card_num.getText().toString().trim();
                String number = et_number.getText().toString().trim();
                String companyName = company.getText().toString().trim();
                // All four text fields are required after trimming, so whitespace-only input
                // counts as empty.
                if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(card_numStr) || TextUtils.isEmpty(companyName)
                        || TextUtils.isEmpty(number)) {
                    MToastHelper.showShort(mActivity, "所需信息不全，请填写完整！");
                    return;

                } else {
                    // The number is blocked only when both checks reject it. If
                    // OtherUtils.checkIDCard returns false but IdCardUtil.isCorrect returns 0, the
                    // submission goes ahead.
                    if (!OtherUtils.checkIDCard(card_numStr)) {
                        IdCardUtil idCardUtil = new IdCardUtil(card_numStr);
                        int idCard = idCardUtil.isCorrect();
                        if (idCard != 0) {
                            MToastHelper.showShort(mActivity, "身份证格式不対");
                            return;
                        }
                    }
                    // The flag is stored as the string "false" before the request is sent.
                    SPHelper.savObj(this, "isRefreshMainActivity", "false");
                    Log.e("准备上传", "F:" + firstImage + ",S:" + secondImage + ",T" + thirdImage);
                    SPHelper.get(mActivity, "role", "");
                    // The three checks share one message, so the user is not told which of slots
                    // 1, 2 or 4 is missing.
                    if (firstImage.isEmpty()) {
                        MToastHelper.showShort(mActivity, "请先选择所需图片！");
                        return;
                    }
                    if (secondImage.isEmpty()) {
                        MToastHelper.showShort(mActivity, "请先选择所需图片！");
                        return;
                    }
                    if (fourImage.isEmpty()) {
                        MToastHelper.showShort(mActivity, "请先选择所需图片！");
                        return;
                    }

                    certificationsUp.setRealname(nameStr);
                    certificationsUp.setId_no(card_numStr);
                    certificationsUp.setFace_pic(firstImage);
                    certificationsUp.setUnface_pic(secondImage);
                    certificationsUp.setReal_pic(thirdImage);
                    certificationsUp.setLicense_pic(fourImage);
                    certificationsUp.setLicense_coding(number);
                    certificationsUp.setName(companyName);
                    // The result comes back on handler as SUBMIT_REAL_INFO_SUCCESS or HTTP_ERROR.
                    // Error codes 30001 and 30003 also dismiss loadDia.
                    NewHttpTasks.certifications(handler, "5", certificationsUp);
                }
                break;
        }
    }

    //拍照或相册回调
    @Override
    public void takeSuccess(TResult result) {
        photoDia.dismiss();
        // Each image is uploaded as its own one-item list. Every reply lands in the slot wherePic
        // named when the photo was taken, so if several images return, the last reply to arrive
        // is the one kept.
        final int slot = wherePic;
        // Takes a copy with Message.obtain(msg) because the original message is recycled once
        // handleMessage returns. It then forwards the copy with arg1 set to the slot captured at
        // callback time. For example, if a slot-2 upload is pending and the user taps slot 1, the
        // reply still arrives with arg1 = 2.
        final Handler slotHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain(msg);
                copy.arg1 = slot;
                handler.sendMessage(copy);
            }
        };
        for (TImage image : result.getImages()) {
            MLogHelper.i("takephoto", "压缩路径 = " + image.getCompressPath());
            ArrayList<PubPicModel> paths = new ArrayList<>();
            // Sends the compressed file path rather than the original image.
            paths.add(new PubPicModel(1, image.getCompressPath()));
            HttpTasks.upLoadPics(slotHandler, paths);
        }
    }

    //fail
    @Override
    public void takeFail(TResult result, String msg) {
        // wherePic is kept, so the next successful pick still goes to the same slot.
        photoDia.dismiss();
        MLogHelper.i("takephoto", "fail msg = " + msg);
    }

    @Override
    public void takeCancel() {
        // After a cancel, a later takeSuccess with no new slot chosen would tag its replies with
        // 0, and the handler maps 0 to no view.
        wherePic = 0;
        MLogHelper.i("takephoto", "takeCancel");
    }
}
