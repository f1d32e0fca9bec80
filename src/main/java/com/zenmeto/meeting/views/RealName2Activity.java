/*
 * Lets a merchant view and submit a certification made of a real name, ID number, store name,
 * license code, an address with map coordinates and five photos. initViews asks the server for any
 * existing record, and every server reply returns through the one handler. A status of 0 shows an
 * exit-only dialog, 1 fills the form and photos, and anything else shows the rejection reason over
 * an editable form. Tapping a photo view records its slot in wherePic and opens the camera/album
 * dialog; takeSuccess uploads the picture, and the reply, tagged with that slot, fills picMap and
 * the matching image field. The address field opens a map screen whose result sets lat and lng.
 * Submit checks all of this before sending.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class RealName2Activity extends BaseActivity implements View.OnClickListener {
    EditText et_name, et_card_num;
    EditText et_number;//统一代码
    EditText et_address;//地址
    EditText et_dian1;
    /**
     * loadDia is the pending-review dialog; the HTTP_ERROR branch dismisses it for codes 30001 and
     * 30003.
     */
    DialogPlus loadDia, rejectDia, successDia, photoDia;
    //认证信息
    RealNameModel realNameModel;

    //照片展示
    ImageView pic_pre, pic_pre2, pic_back, pic_license;
    private ImageView pic_pre3;
    RelativeLayout pic_pre_rl, pic_back_rl, pic_license_rl, pic_pre_r2;
    private RelativeLayout pic_pre_r3;
    //照片上传结果
    String firstImage; //正面照
    /**
     * Slots 2 to 5 hold the ID back, hand-held ID, business license and shop logo URLs, matching
     * the wherePic values set in onClick; submit requires all five to be non-empty.
     */
    String secondImage;
    String thirdImage;
    String fourImage;
    String fifthImage;

    TextView submit;

    //Map用来存放各位置的图片地址
    Map<Integer, String> picMap;


    /**
     * -1 means no coordinates yet, and submit refuses while either value is -1. They are set from
     * the fetched record or from the map screen's result.
     */
    private double lat = -1;//纬度
    private double lng = -1;//经度

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("商家认证");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_realname2;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.QUERY_CERTIFICATIONS://查询是否已经实名认证成功
                    realNameModel = (RealNameModel) msg.obj;
                    // Coordinates are taken only when both strings are non-empty; otherwise lat
                    // and lng stay -1, so submit will ask for an address.
                    if (!realNameModel.getLat().isEmpty() && !realNameModel.getLng().isEmpty() ) {
                        lat = Double.parseDouble(realNameModel.getLat());
                        lng = Double.parseDouble(realNameModel.getLng());
                    }
                    // The license and logo previews are loaded here for every status; showRealYes
                    // and showRealNo only load the first three previews.
                    Glide.with(RealName2Activity.this).load(realNameModel.getLicense_pic()).into(pic_pre2);
                    Glide.with(RealName2Activity.this).load(realNameModel.getShop_logo()).into(pic_pre3);
                    MLogHelper.e(realNameModel.getAudit() + "ABC" + realNameModel.getRealname() + realNameModel.getCreate_time());
                    String state = realNameModel.getAudit();
                    // The audit string is parsed as an int: "0" is pending, "1" is approved, and
                    // any other number means rejected.
                    Integer states = Integer.parseInt(state);
                    //0待审核,1审核通过,其余为审核失败
                    if (states == 0) {
                        loadDia = MDiaLogHelper.showErrDia(mActivity, "提示", "您的认证还在审核中……", "退出", new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                dialog.dismiss();
                                AppMgr.getInstance().closeAct(mActivity);
                            }
                        });
                    } else if (states == 1) {
                        showRealYes();
                    } else {
                        // Rejected: showRealNo refills the form from the record and rebuilds the
                        // photo dialog, and this dialog's button restores the name and ID number.
                        showRealNo();
                        rejectDia = MDiaLogHelper.showErrDia(mActivity, "您的认证被拒绝，原因：", realNameModel.getReason(), "请重新提交", new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus dialog, View view) {
                                et_name.setText(realNameModel.getRealname());
                                et_card_num.setText(realNameModel.getId_no());
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
                // No record exists, so the form is left editable with whatever the empty model
                // holds.
                case HttpContans.NULL_QUERY_CERTIFICATIONS://失败
                    MToastHelper.showShort(mActivity, "无信息");
                    showRealNo();
                    break;
                case HttpContans.SUBMIT_REAL_INFO_SUCCESS://认证提交成功
                    // Confirming closes this screen and posts RefreshIdentificationEvent so that
                    // subscribers can reload their certification state.
                    successDia = MDiaLogHelper.showErrDia(mActivity, "提示", "提交成功，工作人员会在24小时内进行审核", "好的", new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            AppMgr.getInstance().closeAct(mActivity);
                            EventBus.getDefault().post(new RefreshIdentificationEvent());
                            dialog.dismiss();
                        }
                    });
                    successDia.show();
                    break;
                // The upload result is stored in the slot recorded in arg1 when the photo was
                // taken. Only the first returned URL is used.
                case HttpContans.UPLOAD_IMAGES_SUCCESS://图片上传
                    int wherePic = msg.arg1;
                    UploadPicModel upm = (UploadPicModel) msg.obj;
                    // The nested ternary maps slot 1–5 to its preview view, so slot 3 gives
                    // pic_license. Any other value yields null.
                    MyAppLike.getImageLoader().displayImage(upm.getImages().get(0), wherePic == 1 ? pic_pre : wherePic == 2 ? pic_back : wherePic == 3 ? pic_license : wherePic == 4 ? pic_pre2 : wherePic == 5 ? pic_pre3 : null);
                    // picMap and the per-slot field are both updated, but submit reads only the
                    // fields.
                    picMap.put(wherePic, upm.getImages().get(0));
                    Log.e("单个图片地址", wherePic + "张" + upm.getImages().get(0));
                    MToastHelper.showShort(mActivity, "图片上传成功");
                    if (wherePic == 1) {
                        firstImage = upm.getImages().get(0);
                    }
                    if (wherePic == 2) {
                        secondImage = upm.getImages().get(0);
                    }
                    if (wherePic == 3) {
                        thirdImage = upm.getImages().get(0);
                    }
                    if (wherePic == 4) {
                        fourImage = upm.getImages().get(0);
                    }
                    if (wherePic == 5) {
                        fifthImage = upm.getImages().get(0);
                    }
                    break;
                case HttpContans.HTTP_ERROR:
                    ErrModel em = (ErrModel) msg.obj;
                    // -11 shows an error toast for 2000 ms, and 30001/30003 also close the pending
                    // dialog. 10000 is handled like "no record" and reopens the editable form.
                    // Other codes show a plain toast.
                    switch (em.getError_code()) {
                        case -11:
                            MToastHelper.errToast(mActivity, em.getMessage(), 2000);
                            break;
                        case 30001:
                        case 30003:
                            MToastHelper.showShort(mActivity, em.getMessage());
                            if (loadDia != null) {
                                loadDia.dismiss();
                            }
                            break;
                        case 10000:
                            showRealNo();
                            break;
                        default:
                            Toast.makeText(RealName2Activity.this, em.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        // Both must exist before showRealNo runs at the end of initViews, because it reads the
        // model and writes picMap.
        picMap = new HashMap<>();
        realNameModel = new RealNameModel();

        et_dian1 = (EditText) findViewById(R.id.et_dian1);
        et_name = (EditText) findViewById(R.id.et_name);
        et_card_num = (EditText) findViewById(R.id.et_card_num);
        et_number = (EditText) findViewById(R.id.et_number);
        et_address = (EditText) findViewById(R.id.et_address);

        pic_pre = (ImageView) findViewById(R.id.pic_pre);
        pic_back = (ImageView) findViewById(R.id.pic_back);
        pic_license = (ImageView) findViewById(R.id.pic_license);
        pic_pre2 = (ImageView) findViewById(R.id.pic_pre2);
        pic_pre_r3 = (RelativeLayout) findViewById(R.id.pic_pre_r3);
        pic_pre3 = (ImageView) findViewById(R.id.pic_pre3);

        pic_pre_rl = (RelativeLayout) findViewById(R.id.pic_pre_rl);
        pic_back_rl = (RelativeLayout) findViewById(R.id.pic_back_rl);
        pic_license_rl = (RelativeLayout) findViewById(R.id.pic_license_rl);
        pic_pre_r2 = (RelativeLayout) findViewById(R.id.pic_pre_r2);

        submit = (TextView) findViewById(R.id.submit);


        SPHelper.readObj(mActivity, "usermodel");
        SPHelper.get(mActivity, "role", "");
        // The query runs asynchronously, so showRealNo below runs first with the empty model and
        // the form is usable before the reply arrives.
        NewHttpTasks.query_certifications(handler, "3");
        showRealNo();
    }

    /**
     * Approved record: copies every text field and all five image URLs into the form, picMap and
     * the slot fields. Only the first three previews are loaded here.
     */
    private void showRealYes() {
        et_name.setText(realNameModel.getRealname());
        et_card_num.setText(realNameModel.getId_no());
        et_dian1.setText(realNameModel.getName());
        et_number.setText(realNameModel.getLicense_coding());
        et_address.setText(realNameModel.getAddress());
        picMap.put(1, realNameModel.getFace_pic());
        MyAppLike.getImageLoader().displayImage(realNameModel.getFace_pic(), pic_pre);
        picMap.put(2, realNameModel.getUnface_pic());
        MyAppLike.getImageLoader().displayImage(realNameModel.getUnface_pic(), pic_back);
        picMap.put(3, realNameModel.getReal_pic());
        MyAppLike.getImageLoader().displayImage(realNameModel.getReal_pic(), pic_license);
        picMap.put(4, realNameModel.getLicense_pic());
        picMap.put(5, realNameModel.getShop_logo());

        //更新照片地址
        firstImage = picMap.get(1);
        secondImage = picMap.get(2);
        thirdImage = picMap.get(3);
        fourImage = picMap.get(4);
        fifthImage = picMap.get(5);
    }

    /**
     * Makes the form editable by attaching click listeners to the five photo views and submit, and
     * builds a new photo dialog. It can run again after the query reply, and each call replaces
     * photoDia.
     */
    private void showRealNo() {
        pic_pre.setOnClickListener(this);
        pic_back.setOnClickListener(this);
        pic_license.setOnClickListener(this);
        pic_pre2.setOnClickListener(this);
        pic_pre3.setOnClickListener(this);
        submit.setOnClickListener(this);

        //选择拍照或相册的Dia
        photoDia = MDiaLogHelper.showPhotoDia(mActivity, "", "", new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.photo_take_photo:
                        takePhotoWithOutCrop("" + System.currentTimeMillis());
                        break;
                    case R.id.photo_select_album:
                        selectPhotoWithOutCrop(1);
                        break;
                    case R.id.photo_cancel:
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

        // Previews 1–3 are drawn only for non-empty URLs, which avoids loading an empty address.
        // Slots 4 and 5 are drawn by Glide in the handler.
        if (realNameModel != null) {
            et_name.setText(realNameModel.getRealname());
            et_card_num.setText(realNameModel.getId_no());
            et_dian1.setText(realNameModel.getName());
            et_number.setText(realNameModel.getLicense_coding());
            et_address.setText(realNameModel.getAddress());

            picMap.put(1, realNameModel.getFace_pic());
            //显示之前的图片
            if (realNameModel.getFace_pic() != null && !realNameModel.getFace_pic().isEmpty()) {
                MyAppLike.getImageLoader().displayImage(realNameModel.getFace_pic(), pic_pre);
            }
            picMap.put(2, realNameModel.getUnface_pic());
            if (realNameModel.getUnface_pic() != null && !realNameModel.getUnface_pic().isEmpty()) {
                MyAppLike.getImageLoader().displayImage(realNameModel.getUnface_pic(), pic_back);
            }
            picMap.put(3, realNameModel.getReal_pic());
            if (realNameModel.getReal_pic() != null && !realNameModel.getReal_pic().isEmpty()) {
                MyAppLike.getImageLoader().displayImage(realNameModel.getReal_pic(), pic_license);
            }
            picMap.put(4, realNameModel.getLicense_pic());
            picMap.put(5, realNameModel.getShop_logo());
        }
        //更新照片地址
        firstImage = picMap.get(1);
        secondImage = picMap.get(2);
        thirdImage = picMap.get(3);
        fourImage = picMap.get(4);
        fifthImage = picMap.get(5);
    }

    //记录点击的是哪张照片
    int wherePic = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.pic_pre://身份证正面
                wherePic = 1;
                photoDia.show();
                break;
            case R.id.pic_back://身份证反面
                // Setting the slot after show() still works because the dialog returns immediately
                // and the photo result arrives later.
                photoDia.show();
                wherePic = 2;
                break;
            case R.id.pic_license://手持身份证
                photoDia.show();
                wherePic = 3;
                break;
            case R.id.pic_pre2://营业执照
                photoDia.show();
                wherePic = 4;
                break;
            case R.id.pic_pre3://店招logo
                photoDia.show();
                wherePic = 5;
                break;
            case R.id.submit:
                String name = et_name.getText().toString().trim();
                String card_num = et_card_num.getText().toString().trim();
                String number = et_number.getText().toString().trim();//统一代码
                String dian1 = et_dian1.getText().toString().trim();//名称
                String address = et_address.getText().toString().trim();//地址
                //首先非空判断
                if (lat == -1 || lng == -1) {
                    MToastHelper.showShort(mActivity, "请填写地址");
                    return;
                }
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(card_num) || TextUtils.isEmpty(number) || TextUtils.isEmpty(dian1) || TextUtils.isEmpty(address)) {
                    MToastHelper.showShort(mActivity, "所需信息不全，请填写完整！");
                    return;
                }
                //验证格式
                if (!OtherUtils.checkIDCard(card_num)) {
                    IdCardUtil id = new IdCardUtil(card_num);
                    //身份证验证：
                    if (id.isCorrect() != 0) {
                        MToastHelper.showShort(mActivity, "身份证格式不対");
                        return;
                    }
                }
                //照片处理
                if (TextUtils.isEmpty(firstImage)) {
                    MToastHelper.showShort(mActivity, "请先选择所需图片！");
                    return;
                }
                if (TextUtils.isEmpty(secondImage)) {
                    MToastHelper.showShort(mActivity, "请先选择所需图片！");
                    return;
                }
                if (TextUtils.isEmpty(thirdImage)) {
                    MToastHelper.showShort(mActivity, "请先选择所需图片！");
                    return;
                }
                if (TextUtils.isEmpty(fourImage)) {
                    MToastHelper.showShort(mActivity, "请先选择所需图片！");
                    return;
                }
                if (TextUtils.isEmpty(fifthImage)) {
                    MToastHelper.showShort(mActivity, "请先选择所需图片！");
                    return;
                }
                SPHelper.savObj(this, "isRefreshMainActivity", "false");
                Log.e("准备上传", "F:" + firstImage + ",S:" + secondImage + ",T" + thirdImage);
                SPHelper.get(mActivity, "role", "");
                CertificationsUp certificationsUp = new CertificationsUp();
                certificationsUp.setRealname(name);
                certificationsUp.setId_no(card_num);
                certificationsUp.setFace_pic(firstImage);
                certificationsUp.setUnface_pic(secondImage);
                certificationsUp.setReal_pic(thirdImage);
                certificationsUp.setLicense_pic(fourImage);
                certificationsUp.setShop_logo(fifthImage);
                certificationsUp.setName(dian1);
                certificationsUp.setLicense_coding(number);
                certificationsUp.setAddress(address);
                // Coordinates are sent as strings via concatenation, so 31.2 becomes "31.2".
                certificationsUp.setLat(lat+"");
                certificationsUp.setLng(lng+"");

                // Replies arrive as SUBMIT_REAL_INFO_SUCCESS or HTTP_ERROR in handler.
                NewHttpTasks.certifications(handler, "3", certificationsUp);
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        photoDia.dismiss();
        // Each image is uploaded as its own request, and every response lands in the slot that
        // wherePic held when the photo was taken.
        final int slot = wherePic;
        // Message.obtain(msg) copies the reply, and the copy's arg1 is stamped with the captured
        // slot before forwarding. For example, if the user picks an ID-back photo (slot 2) and
        // then taps the license view (slot 4) before the upload ends, the reply still fills slot
        // 2.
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
            // Each request carries a single PubPicModel with index 1 and the compressed file path.
            paths.add(new PubPicModel(1, image.getCompressPath()));
            HttpTasks.upLoadPics(slotHandler, paths);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Unlike takeCancel, a failure leaves wherePic unchanged, so the next successful pick goes
        // to the same slot.
        photoDia.dismiss();
        MLogHelper.i("takephoto", "fail msg = " + msg);
    }

    @Override
    public void takeCancel() {
        // Clearing the slot means the next pick must come from tapping a photo view again.
        wherePic = 0;
        MLogHelper.i("takephoto", "takeCancel");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding attaches onEdtAddressClicked to et_address through
        // RealName2Activity_ViewBinding, which requires that view to exist.
        ButterKnife.bind(this);
    }

    // 打开地图
    @OnClick(R.id.et_address)
    public void onEdtAddressClicked() {
        Intent intent = new Intent(this, LocationIdentifyActivity.class);
        // REQUESTADDRESS is matched in onActivityResult, where result code SELECTSUCCEED carries
        // address, lat and lng.
        startActivityForResult(intent, LocationIdentifyActivity.REQUESTADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results also return here, so the photo helper sees every result before
        // the address request is checked.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        if (requestCode == LocationIdentifyActivity.REQUESTADDRESS) {
            if (resultCode == LocationIdentifyActivity.SELECTSUCCEED) {
                et_address.setText(data.getStringExtra("address"));
                // A missing extra defaults to -1, which keeps submit blocked until a real location
                // is chosen.
                lat = data.getDoubleExtra("lat", -1);
                lng = data.getDoubleExtra("lng", -1);

            }

        }
    }

}
