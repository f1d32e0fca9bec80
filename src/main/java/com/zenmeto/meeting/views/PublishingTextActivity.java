/*
 * Composes and publishes a text post with attached pictures and an optional topic tag. Pictures
 * picked through the photo dialog arrive in takeSuccess and go into picDatas, which the adapter
 * shows in a three-column grid ending with an add tile; isHasAddPic records whether that tile is
 * present. Submitting uploads the pictures first, and the handler then sends the publish request
 * with the returned image addresses; with no pictures the publish request is sent straight away.
 * The topic field is filled by an EventBus event, so initViews registers the activity and
 * onDestroy unregisters it.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.Toast.MToastHelper;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.dialog.MDiaLogHelper;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.OtherUtils;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.PublishingPicAdapter;
import com.zenmeto.meeting.custom.TopicEventMsg;
import com.zenmeto.meeting.custom.TotalEventMsg;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.PubPicModel;
import com.zenmeto.meeting.model.UploadPicModel;
import com.zenmeto.meeting.utils.FileUtils;
import com.zenmeto.meeting.utils.SpeechManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishingTextActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView pic_recycler;
    PublishingPicAdapter adapter;
    List<PubPicModel> picDatas;
    TextView submit;
    EditText publishing_ed;
    EditText tv_topic;
    ImageView tv_topic_close;
    TextView tv_talk;
    TextView text_count;
    /**
     * True while the last entry of picDatas is the type-0 add tile. takeSuccess clears it when the
     * tile is dropped, the delete handler sets it again after re-adding the tile, and submit reads
     * it to leave the tile out of the upload.
     */
    boolean isHasAddPic = true;
    DialogPlus photoDia;
    DialogPlus loadDia;
    UploadPicModel upm;
    List<String> images;

    /**
     * 语音转文字管理
     */
    SpeechManager speechManager;
    //事件处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //上传图片返回
                case HttpContans.UPLOAD_IMAGES_SUCCESS:
                    upm = (UploadPicModel) msg.obj;
                    //拿到服务器返回的图片地址数组
                    images = upm.getImages();
                    //发布动态
                    String temp = publishing_ed.getText().toString().trim();
                    String tagStr = tv_topic.getText().toString().trim();
                    // Text and tag are read again at this point, so edits made during the upload
                    // are published. Type 1 is the picture-and-text kind; the video screen sends
                    // 2. The server image addresses are joined into one string by OtherUtils.
                    HttpTasks.publishDynamic(handler, temp, OtherUtils.getStringFromList(images), "", 1, tagStr);
                    break;
                //作为状态码，表示发布动态成功
                case HttpContans.PUBLISH_SUCCESS:
                    // loadDia is never null here, because submit assigns it before sending any
                    // request.
                    loadDia.dismiss();
                    MToastHelper.showShort(mActivity, "发布成功");
                    AppMgr.getInstance().closeAct(mActivity);
                    //通知其他页面刷新
                    EventBus.getDefault().post(new TotalEventMsg(null));
                    break;
            }
        }
    };

    int second = 1;//连续操作间隔时间差,单位秒
    /**
     * Holds the times of the last two submit taps, oldest first.
     */
    long[] mSecHits = new long[2];//连续点击事件记录时间

    /**
     * 连续点击事件判定，两次点击时间间隔超过second秒，返回true，否则false
     *
     * @return boolean
     */
    public boolean secondClick() {
        // 记录的时间整体前移一位，最后一次点击的时间永远存在最后一位
        System.arraycopy(mSecHits, 1, mSecHits, 0, mSecHits.length - 1);
        mSecHits[mSecHits.length - 1] = SystemClock.uptimeMillis();
        if (mSecHits[0] < (SystemClock.uptimeMillis() - (second * 1000)))
            return true;
        else return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews; without it EventBus would keep delivering
        // topic events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.arrow_return);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        middle_text1.setText("图文");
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
        //注册事件
        EventBus.getDefault().register(this);
        picDatas = new ArrayList<>();
        // The only type-0 entry is the add tile. New pictures are inserted at index 0, so the tile
        // stays last.
        picDatas.add(new PubPicModel(0, "drawable://2131230840"));
        photoDia = MDiaLogHelper.showPhotoDia(mActivity, "", "", new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.photo_cancel:
                                dialog.dismiss();
                                break;
                            case R.id.photo_select_album:
                                // Asks for 10 minus the current entry count, which includes the
                                // tile. With only the tile present that is 9.
                                selectPhotoWithOutCrop(checkPicNum(picDatas));
                                break;
                            case R.id.photo_take_photo:
                                // The current millisecond time is passed as text, so successive
                                // captures get different values.
                                takePhotoWithOutCrop(System.currentTimeMillis() + "");
                                break;
                        }
                    }
                }, new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                }
        );
        publishing_ed = (EditText) findViewById(R.id.publishing_ed);
        tv_topic = (EditText) findViewById(R.id.tv_topic);
        tv_topic_close = (ImageView) findViewById(R.id.tv_topic_close);
        pic_recycler = (RecyclerView) findViewById(R.id.publishing_pic_recycler);
        submit = (TextView) findViewById(R.id.publishing_submit);
        tv_talk = (TextView) findViewById(R.id.tv_talk);
        text_count = (TextView) findViewById(R.id.text_count);
        tv_talk.setOnClickListener(this);
        publishing_ed.addTextChangedListener(new TextWatcher() {//计算已输入字数
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows length over 500. Pasting 520 characters takes the else branch,
                // which trims to 500 characters.
                if (s.length() <= 500) {
                    text_count.setText(s.length() + "/" + 500);
                } else {
                    // Setting the trimmed text fires this listener again with length 500, which
                    // updates the counter to 500/500. The cursor is then put at the end of the
                    // trimmed text.
                    publishing_ed.setText(s.toString().substring(0, 500));
                    MToastHelper.showShort(mActivity, "已超过字数限制");
                    publishing_ed.setSelection(500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_topic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the topic has text.
                if (s.length() > 0) {
                    tv_topic_close.setVisibility(View.VISIBLE);
                } else {
                    tv_topic_close.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //设置rv布局管理器
        pic_recycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        //设置rv Adapter
        adapter = new PublishingPicAdapter(R.layout.pub_pic_recycler_item, picDatas);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.pub_pic_delete://删除单张图片
                        // Removing a picture frees a slot. If the tile had been dropped, it is
                        // appended again at the end and the adapter gets the list again.
                        adapter.remove(position);
                        if (!isHasAddPic) {
                            picDatas.add(new PubPicModel(0, "drawable://2131230840"));
                            isHasAddPic = true;
                            adapter.setNewData(picDatas);
                        }
                        break;
                    case R.id.pub_pic_image://点击添加图片
                        // Only the add tile opens the photo dialog. Any tap on an image closes the
                        // keyboard.
                        if (picDatas.get(position).getPicType() == 0) {
                            photoDia.show();
                        }
                        KeyBoardHelper.closeKeybord2(mActivity);
                        break;
                }
                return false;
            }
        });
        pic_recycler.setAdapter(adapter);
        tv_topic_close.setOnClickListener(this);
        tv_topic.setOnClickListener(this);
        submit.setOnClickListener(this);
        speechManager = new SpeechManager(mActivity);
        // The speech result replaces the whole text and moves the cursor to the position it
        // reports.
        speechManager.setOnRefrushTextListener(new SpeechManager.OnRefrushTextListener() {
            @Override
            public void reFreshText(String text, int selectionPosi) {
                publishing_ed.setText(text);
                publishing_ed.setSelection(selectionPosi);
            }
        });
    }

    /**
     * POSTING delivers the event on the thread that posts it. The topic field takes the name of
     * the selected topic model.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleTopic(TopicEventMsg tem) {
        tv_topic.setText(tem.getTm().getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.tv_talk:
                String startText = publishing_ed.getText().toString();
                // The current text and cursor position are handed over so the speech dialog can
                // build on them.
                speechManager.diaShow(startText, publishing_ed.getSelectionStart());
                break;
            case R.id.tv_topic:
                // The chosen topic comes back through handleTopic, not as an activity result.
                GActHelper.startAct(mActivity, SelectTopicActivity.class);
                break;
            case R.id.tv_topic_close:
                tv_topic.setText("");
                break;
            case R.id.publishing_submit:
                // Taps within one second of the previous tap are dropped, so a double tap sends
                // only one publish.
                if (!secondClick()) return;//快速点击后不执行
                String tempStr = publishing_ed.getText().toString().trim();
                if (TextUtils.isEmpty(tempStr)) {
                    MToastHelper.showShort(mActivity, "说点什么吧…");
                    return;
                }
                // The loading dialog is built on first submit and shown again on later ones; back
                // dismisses it.
                if (loadDia == null) {
                    loadDia = MDiaLogHelper.showLoadingDia(mActivity, "发布中……", new OnBackPressListener() {
                        @Override
                        public void onBackPressed(DialogPlus dialogPlus) {
                            dialogPlus.dismiss();
                        }
                    });
                } else {
                    loadDia.show();
                }
                // With the tile present, a size above 1 means at least one picture.
                if (picDatas.size() > 1) {
                    List<PubPicModel> upList = picDatas;
                    if (isHasAddPic) {
                        // The copy leaves out the tile in last position, and picDatas itself stays
                        // unchanged.
                        upList = new ArrayList<PubPicModel>(picDatas.subList(0, picDatas.size() - 1));
                    }
                    HttpTasks.upLoadPics(handler, upList);
                } else {
                    // No pictures: publish directly with an empty image string.
                    String temp = publishing_ed.getText().toString().trim();
                    String tagStr = tv_topic.getText().toString().trim();
                    HttpTasks.publishDynamic(handler, temp, "", "", 1, tagStr);
                }
                break;
        }
    }

    /**
     * @param lists
     * @return 还可选择的图片数量
     */
    public int checkPicNum(List<PubPicModel> lists) {
        // Because lists includes the tile, 10 minus its size is the number of picture slots left
        // out of nine.
        return 10 - lists.size();
    }

    @Override//选择并且处理图片完成后的回调
    public void takeSuccess(TResult result) {
        photoDia.dismiss();
        List<TImage> tImages = result.getImages();
        // Example: 6 pictures plus the tile (7 entries) and 3 new images gives 10 > 9, so the tile
        // is removed and the grid holds 9 pictures.
        if (picDatas.size() + tImages.size() > 9) {
            adapter.remove(picDatas.size() - 1);
            isHasAddPic = false;
        }
        // The original is kept only when its path is non-empty and its size is above 0 and below
        // 1048576 bytes; otherwise the compressed file is used. Example: an 800 KB original is
        // used as is, and a 2 MB one is replaced by its compressed copy. Inserting each image at
        // index 0 reverses the result order: images A, B become B, A.
        for (TImage tImage : result.getImages()) {//根据原图(未经压缩)大小，判断是否小于1M,是就用原图，不是就用压缩图
            if (TextUtils.isEmpty(tImage.getOriginalPath()) || FileUtils.getFileSize(tImage.getOriginalPath()) <= 0 || FileUtils.getFileSize(tImage.getOriginalPath()) >= (1024 * 1024)) {//原图不可用或不小于1M,用压缩图
                picDatas.add(0, new PubPicModel(1, tImage.getCompressPath()));
            } else {//原图小于1M,用原图
                picDatas.add(0, new PubPicModel(1, tImage.getOriginalPath()));
            }
            Log.e("测试原图大小", "测试原图大小 = " + FileUtils.getFileSize(tImage.getOriginalPath()));
        }
        // The adapter is given the updated list so it shows the inserted pictures.
        adapter.setNewData(picDatas);
    }

    @Override//选择照片失败或者处理图片失败的回调
    public void takeFail(TResult result, String msg) {
        // On failure the photo dialog is closed and only the message is logged.
        photoDia.dismiss();
        MLogHelper.i("takephoto", "fail msg = " + msg);
    }

    @Override//取消选择照片
    public void takeCancel() {
        // A cancel only logs, and the photo dialog stays open.
        MLogHelper.i("takephoto", "takeCancel");
    }
}
