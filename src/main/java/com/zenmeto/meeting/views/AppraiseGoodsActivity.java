/*
 * Collects a written review and up to three photos for a goods item of an order, then publishes
 * it. picDatas backs the photo grid and ends with an add tile (type 0) while fewer than three
 * photos are present; isHasAddPic records whether that tile is in the list. Photos come from the
 * camera or album through takeSuccess and are inserted at the front. On submit, photos are
 * uploaded first and the handler sends the publish request once the upload returns the image list;
 * without photos the review is published directly. Success posts an AppraiseGoodsEventMsg on
 * EventBus and closes the screen.
 */
package com.zenmeto.meeting.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.OtherUtils;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.PublishingPicAdapter;
import com.zenmeto.meeting.custom.AppraiseGoodsEventMsg;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.PubPicModel;
import com.zenmeto.meeting.model.UploadPicModel;
import com.zenmeto.meeting.utils.FileUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发表评价
 */
public class AppraiseGoodsActivity extends BaseActivity implements View.OnClickListener {
    EditText publishing_ed;
    RecyclerView pic_recycler;
    TextView submit;


    /**
     * Both ids come from the launching intent, goods_id under the "message" extra and order_id
     * under "order_id".
     */
    String goods_id, order_id;
    List<PubPicModel> picDatas;
    PublishingPicAdapter adapter;
    DialogPlus photoDia, loadDia;
    /**
     * Receives the replies of both upLoadPics and publishAppraise, which chains the two requests:
     * an upload success triggers the publish call from here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpContans.UPLOAD_IMAGES_SUCCESS://点击发布按钮-->上传图片成功 发表评价
                    // The uploaded image list is joined into one string by
                    // OtherUtils.getStringFromList. The text is read again here, so it reflects
                    // the field at the moment the upload finishes.
                    upm = (UploadPicModel) msg.obj;
                    images = upm.getImages();
                    String temp = publishing_ed.getText().toString().trim();
                    HttpTasks.publishAppraise(handler, goods_id,order_id, temp, OtherUtils.getStringFromList(images));
                    break;
                case HttpContans.PUBLISH_GOODS_APPRAISE_SUCCESS://评价成功
                    // The loading dialog is shown in onClick before any request, so it is
                    // dismissed on both success and error.
                    loadDia.dismiss();
                    EventBus.getDefault().post(new AppraiseGoodsEventMsg());//通知刷新页面
                    MToastHelper.showShort(mActivity, "评价成功");
                    AppMgr.getInstance().closeAct(mActivity);//关闭当前页面
                    break;
                case HttpContans.HTTP_ERROR://请求出错
                    loadDia.dismiss();
                    ErrModel emm = (ErrModel) msg.obj;
                    MToastHelper.showShort(mActivity, emm.getMessage());
                    break;
            }
        }
    };
    /**
     * Hold the last upload reply; only the handler reads them.
     */
    List<String> images;
    UploadPicModel upm;

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.arrow_return);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        middle_text1.setText("评价");
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_publish_text;
    }

    @Override
    protected void initViews() {
        goods_id = getIntent().getStringExtra("message");
        order_id=getIntent().getStringExtra("order_id");
        picDatas = new ArrayList<>();
        // The list starts with only the add tile, so an empty grid still has something to tap.
        picDatas.add(new PubPicModel(0, "drawable://" + R.drawable.pic_add));
        photoDia = MDiaLogHelper.showPhotoDia(mActivity, "", "", new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.photo_take_photo:
                        takePhotoWithOutCrop(System.currentTimeMillis() + "");
                        break;
                    case R.id.photo_select_album:
                        // The album limit comes from checkPicNum, which counts the add tile: one
                        // entry leaves 3 slots, three entries leave 1.
                        selectPhotoWithOutCrop(checkPicNum(picDatas));
                        break;
                    case R.id.photo_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        }, new OnBackPressListener() {
            @Override
            public void onBackPressed(DialogPlus dialog) {
                dialog.dismiss();
            }
        });

        /**
         * 屏蔽
         */
        LinearLayout lalalal = (LinearLayout) findViewById(R.id.lalalal);
        LinearLayout ananan = (LinearLayout) findViewById(R.id.ananan);
        lalalal.setVisibility(View.GONE);
        ananan.setVisibility(View.GONE);

        publishing_ed = (EditText) findViewById(R.id.publishing_ed);
        pic_recycler = (RecyclerView) findViewById(R.id.publishing_pic_recycler);
        pic_recycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PublishingPicAdapter(R.layout.pub_pic_recycler_item, picDatas);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.pub_pic_image:
                        // Only the add tile (type 0) opens the photo dialog; tapping a photo only
                        // closes the keyboard.
                        if (picDatas.get(position).getPicType() == 0)
                            photoDia.show();
                        KeyBoardHelper.closeKeybord2(mActivity);
                        break;
                    case R.id.pub_pic_delete:
                        // After a removal, a full grid with no add tile gets the tile back at the
                        // end, so deleting a photo reopens a slot.
                        adapter.remove(position);
                        if (!isHasAddPic) {
                            picDatas.add(new PubPicModel(0, "drawable://" + R.drawable.pic_add));
                            isHasAddPic = true;
                            adapter.setNewData(picDatas);
                        }
                        break;
                }
                return false;
            }
        });
        pic_recycler.setAdapter(adapter);

        submit = (TextView) findViewById(R.id.publishing_submit);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.publishing_submit://点击发布
                String tempStr = publishing_ed.getText().toString().trim();
                // More than one entry means at least one photo: the add tile alone gives size 1,
                // and a grid without the tile holds three photos.
                if (picDatas.size() > 1) {
                    List<PubPicModel> uploadPics = picDatas;
                    // When the add tile is present it is the last entry, so the copy drops it and
                    // only real photos are uploaded; for example three entries give a two-photo
                    // upload.
                    if (isHasAddPic)
                        uploadPics = new ArrayList<>(picDatas.subList(0, picDatas.size() - 1));
                    // The text check comes after the list is prepared but before any request, so
                    // an empty review is never sent, even with photos.
                    if (TextUtils.isEmpty(tempStr)) {
                        MToastHelper.showShort(mActivity, "说点什么吧…");
                    } else {
                        // The loading dialog is built on the first submit and shown again on later
                        // submits instead of being rebuilt.
                        if (loadDia == null) {
                            loadDia = MDiaLogHelper.showLoadingDia(mActivity, "发布中……", new OnBackPressListener() {
                                @Override
                                public void onBackPressed(DialogPlus dialog) {
                                    dialog.dismiss();
                                }
                            });
                        } else loadDia.show();
                        HttpTasks.upLoadPics(handler, uploadPics);
                    }
                } else {
                    if (TextUtils.isEmpty(tempStr)) {
                        MToastHelper.showShort(mActivity, "说点什么吧…");
                    } else {
                        if (loadDia == null) {
                            loadDia = MDiaLogHelper.showLoadingDia(mActivity, "发布中……", new OnBackPressListener() {
                                @Override
                                public void onBackPressed(DialogPlus dialog) {
                                    dialog.dismiss();
                                }
                            });
                        } else loadDia.show();

                        // With no photos the review is published at once with an empty image
                        // string, skipping the upload step.
                        HttpTasks.publishAppraise(handler, goods_id,order_id, tempStr, "");
                    }
                }

                break;
        }
    }

    /**
     * Counts the photo slots left, assuming the add tile is still in the list: 4 minus the
     * entries, so the tile plus two photos leaves 1.
     */
    public int checkPicNum(List<PubPicModel> picDatas) {
        return 4 - picDatas.size();
    }

    boolean isHasAddPic = true;//是否含有添加图片按钮，否的话，就是图片已满，删除一个后，再次添加

    @Override
    public void takeSuccess(TResult result) {
        photoDia.dismiss();
        List<TImage> tImages = result.getImages();
        // If the new images would push the count past three, the add tile (last entry) is removed
        // first. For example, two photos plus the tile is 3 entries; one more image makes 4, so
        // the tile goes and the grid ends with three photos.
        if (picDatas.size() + tImages.size() > 3) {
            adapter.remove(picDatas.size() - 1);
            isHasAddPic = false;
        }
        for (TImage tImage : result.getImages()) {
            // The original file is used only if its path is set and its size is above 0 and below
            // 1 MiB (1024 * 1024 bytes). A 2 MiB original, or one with no size, falls back to the
            // compressed copy.
            if (TextUtils.isEmpty(tImage.getOriginalPath()) || FileUtils.getFileSize(tImage.getOriginalPath()) <= 0 ||
                    FileUtils.getFileSize(tImage.getOriginalPath()) >= 1024 * 1024) {
                // Inserting at index 0 keeps photos ahead of the add tile, which must stay last
                // for the submit and delete logic.
                picDatas.add(0, new PubPicModel(1, tImage.getCompressPath()));
            } else {
                picDatas.add(0, new PubPicModel(1, tImage.getOriginalPath()));
            }
            Log.e("测试原图大小", "测试原图大小 = " + FileUtils.getFileSize(tImage.getOriginalPath()));
        }
        adapter.setNewData(picDatas);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed capture only closes the dialog and logs the message; the list is unchanged.
        photoDia.dismiss();
        MLogHelper.i("takephoto", "fail msg = " + msg);
    }

    @Override
    public void takeCancel() {
        MLogHelper.i("takephoto", "takeCancel");
    }

}
