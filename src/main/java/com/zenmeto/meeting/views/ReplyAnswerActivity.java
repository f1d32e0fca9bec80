/*
 * Lets the user write a reply to a question, with up to three pictures, inline emoticons, speech
 * input and an optional paid mode, then sends it. picDatas feeds the picture grid adapter and ends
 * with an add tile while fewer than three pictures are held. takeSuccess inserts chosen pictures
 * at the front and drops the tile when the list is full. On submit, any pictures are uploaded
 * first through HttpTasks.upLoadPics, and the handler then posts the reply with the returned image
 * URLs; without pictures the reply is posted at once. The handler also closes the page with
 * RESULT_OK on success and shows server errors.
 */
package com.zenmeto.meeting.views;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.cydador.mylibrary.utils.ScreenHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.PublishingPicAdapter;
import com.zenmeto.meeting.components.im.CenterImageSpan;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.PubPicModel;
import com.zenmeto.meeting.model.UploadPicModel;
import com.zenmeto.meeting.utils.FileUtils;
import com.zenmeto.meeting.utils.SpeechManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReplyAnswerActivity extends BaseActivity implements View.OnClickListener
{
    EditText publishing_ed;
    RecyclerView pic_recycler;
    TextView submit;
    ImageView emoji_icon;
    ScrollView scr_extendEmoji;
    LinearLayout extendEmoji;
    //是否表情准备好
    private boolean isEmoticonReady;
    DialogPlus photoDia;
    List<PubPicModel> picDatas;
    PublishingPicAdapter adapter;
    /**
     * Receives the HttpTasks results on the main thread. The upload result starts the reply
     * request, so both requests report here one after the other.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case HttpContans.UPLOAD_IMAGES_SUCCESS://图片上传成功
                    upm = (UploadPicModel) msg.obj;
                    images = upm.getImages();
                    // The text and price are read again when the upload returns, so what is sent
                    // matches the fields at that moment rather than at the time of the submit tap.
                    String temp = publishing_ed.getText().toString().trim();
                    String watchPrice = watch_price.getText().toString().trim();
                    // isFree is false when the is_free box is checked. The paid mode sends
                    // "charge" with the price, and the free mode sends "free" with an empty price.
                    if (isFree)
                    {
                        HttpTasks.replyQuestion(handler, quest_id + "", temp, OtherUtils.getStringFromList(images),"free","");
                    }
                    else
                    {
                        HttpTasks.replyQuestion(handler, quest_id + "", temp, OtherUtils.getStringFromList(images), "charge", watchPrice);
                    }
                    break;
                case HttpContans.REPLY_QUESTION_SUCCESS:
                    // RESULT_OK lets the calling page refresh. loadDia was created in the submit
                    // path before any request was sent.
                    setResult(RESULT_OK);//通知上级页面刷新
                    loadDia.dismiss();
                    MToastHelper.showShort(mActivity, "评论成功");
                    AppMgr.getInstance().closeAct(mActivity);
                    break;
                case HttpContans.HTTP_ERROR://请求错误
                    if (loadDia != null)
                    {
                        loadDia.dismiss();
                    }
                    ErrModel em = (ErrModel) msg.obj;
                    MToastHelper.showShort(mActivity, em.getMessage());
                    break;
            }
        }
    };
    UploadPicModel upm;
    DialogPlus loadDia;
    //网络请求得到的图片URL
    List<String> images;
    CheckBox is_free;
    EditText watch_price;
    //是否是免费问答
    boolean isFree = true;
    //true标识数据中有添加图片选项，false表示数据中没有添加图片选项
    boolean isHasAddPic = true;
    //上级界面传递过来的问题id
    String quest_id;
    //语音
    TextView talk_to_text;
    SpeechManager speechManager;

    @Override
    protected void initTitleBar()
    {
        //显示返回箭头
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        //返回箭头图标
        left_icon.setImageResource(R.drawable.arrow_return);
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        middle_text1.setText("评论");
        //监听事件
        left_icon.setOnClickListener(this);

    }

    @Override
    protected int loadTitleBarXml()
    {
        return 0;
    }

    @Override
    protected int loadContentXml()
    {
        return R.layout.activity_reply_answer;
    }

    @Override
    protected void initViews()
    {
        // The question id arrives in the "message" extra and is sent with the reply.
        quest_id = getIntent().getStringExtra("message");
        picDatas = new ArrayList<>();
        // The list starts with only the add tile, so a size of 1 means no pictures.
        picDatas.add(new PubPicModel(0, "drawable://" + R.drawable.add_pic));
        //加载从图册、拍照视频弹出布局
        photoDia = MDiaLogHelper.showPhotoDia(mActivity, "", "", new OnClickListener()
        {
            @Override
            public void onClick(DialogPlus dialog, View view)
            {
                switch (view.getId())
                {
                    case R.id.photo_take_photo:
                        // The current time in milliseconds is passed as a string, so each capture
                        // gets a different value.
                        takePhotoWithOutCrop("" + System.currentTimeMillis());
                        break;
                    case R.id.photo_select_album:
                        // The album picker is limited to the remaining count. For example, one
                        // picture plus the tile gives 4 - 2 = 2.
                        selectPhotoWithOutCrop(checkPicNum(picDatas));
                        break;
                    case R.id.photo_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        }, new OnBackPressListener()
        {
            @Override
            public void onBackPressed(DialogPlus dialogPlus)
            {

                dialogPlus.dismiss();
            }
        });
        publishing_ed = (EditText) findViewById(R.id.publishing_ed);
        pic_recycler = (RecyclerView) findViewById(R.id.publishing_pic_recycler);
        submit = (TextView) findViewById(R.id.publishing_submit);
        talk_to_text = (TextView) findViewById(R.id.talk_to_text);
        emoji_icon = (ImageView) findViewById(R.id.emoji_icon);
        scr_extendEmoji = (ScrollView) findViewById(R.id.scr_extendEmoji);
        extendEmoji = (LinearLayout) findViewById(R.id.extendEmoji);
        //监听事件
        publishing_ed.setOnClickListener(this);
        emoji_icon.setOnClickListener(this);
        //设置问答模式
        is_free = (CheckBox) findViewById(R.id.is_free);
        watch_price = (EditText) findViewById(R.id.watch_price);
        is_free.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // A checked box selects the paid mode and shows the price field. Unchecking
                // returns to free and hides the field.
                if (isChecked)
                {
                    isFree = false;
                    watch_price.setVisibility(View.VISIBLE);
                }
                else
                {
                    isFree = true;
                    watch_price.setVisibility(View.GONE);
                }
            }
        });
        // Three columns, matching the limit of three pictures.
        pic_recycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PublishingPicAdapter(R.layout.pub_pic_recycler_item, picDatas);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                switch (view.getId())
                {
                    case R.id.pub_pic_delete:
                        // The picture is removed through the adapter built on picDatas. If the
                        // list was full with no tile, the tile is appended again and the data
                        // reset, so more pictures can be added.
                        adapter.remove(position);
                        if (!isHasAddPic)
                        {
                            picDatas.add(new PubPicModel(0, "drawable://" + R.drawable.add_pic));
                            isHasAddPic = true;
                            adapter.setNewData(picDatas);
                        }
                        break;
                    case R.id.pub_pic_image:
                        // Only the add tile (type 0) opens the photo dialog. Tapping a picture
                        // only hides the keyboard.
                        if (picDatas.get(position).getPicType() == 0)
                        {
                            photoDia.show();
                        }
                        //添加图片的时候要隐藏键盘
                        KeyBoardHelper.closeKeybord2(mActivity);
                        break;
                }
                return false;
            }
        });
        pic_recycler.setAdapter(adapter);
        talk_to_text.setOnClickListener(this);
        submit.setOnClickListener(this);
        speechManager = new SpeechManager(mActivity);
        speechManager.setOnRefrushTextListener(new SpeechManager.OnRefrushTextListener()
        {
            @Override
            public void reFreshText(String text, int selectionPosi)
            {
                // Speech input returns the whole new text plus a cursor position, and these
                // replace the field content.
                publishing_ed.setText(text);
                publishing_ed.setSelection(selectionPosi);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(this);
                break;
            case R.id.emoji_icon:
                //先隐藏键盘再加载表情布局
                KeyBoardHelper.closeKeybord2(mActivity);
                //  输入框获取焦点
                publishing_ed.requestFocus();
                // The emoticon grid is built on the first tap only; later taps just toggle its
                // visibility.
                if (!isEmoticonReady)
                {
                    if (scr_extendEmoji == null)
                        return;
                    //8行，每行7个表情
                    int buttonCount = 57;

                    // 57 / 8 is 7 in integer division, so 8 rows of 7 give 56 emoticons with index
                    // 0 to 55.
                    for (int i = 0; i < 8; i++)
                    {
                        LinearLayout linearLayout = new LinearLayout(mActivity);
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));

                        for (int j = 0; j < (buttonCount / 8); j++)
                        {
                            try
                            {
                                AssetManager am = getAssets();
                                // For example, row i = 1 and column j = 2 give index 9, which
                                // loads emoticon_png/10.png and inserts "[.9.]". File numbers are
                                // one above the index.
                                final int index = i * (buttonCount / 8) + j;
                                InputStream is = am.open(String.format("emoticon_png/%d.png", (index + 1)));


                                Bitmap bitmap = BitmapFactory.decodeStream(is);

                                //将图片压缩到合适大小以便存入spannable
                                Matrix matrix = new Matrix();
                                Matrix matrix1 = new Matrix();
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                // The 3.5x copy fills the panel cell, while the unscaled copy is
                                // the one drawn inside the text field.
                                matrix.postScale(3.5f, 3.5f);
                                matrix1.postScale(1.0f, 1.0f);
                                // 得到新的图片
                                final Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                        width, height, matrix, true);
                                final Bitmap showBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                        width, height, matrix1, true);
                                final ImageView image = new ImageView(mActivity);
                                image.setImageBitmap(resizedBitmap);
                                //设置表情的内边距
                                int aaa = ScreenHelper.dp2px(mActivity, 10);
                                image.setPadding(aaa, aaa, aaa, aaa);
                                // Each cell is a square one seventh of the screen wide, so seven
                                // fill a row.
                                image.setLayoutParams(new LinearLayout.LayoutParams(
                                        //平分成7份
                                        ScreenHelper.getScreenWidth(mActivity) / 7, ScreenHelper.getScreenWidth(mActivity) / 7));
                                linearLayout.addView(image);
                                image.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        //表情以"[.序号.]"的文本插入输入框
                                        String content = String.valueOf("[." + index + ".]");
                                        // The span covers the whole tag. The field draws the
                                        // picture, but its text, and so the submitted reply, holds
                                        // the "[.n.]" tag.
                                        SpannableString str = new SpannableString(content);
                                        CenterImageSpan span =
                                                new CenterImageSpan(mActivity, showBitmap, 1);
                                        str.setSpan(span, 0, content.length(),
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        // append adds the emoticon at the end of the text, not at
                                        // the cursor.
                                        publishing_ed.append(str);
                                    }
                                });
                                is.close();
                            }
                            catch (IOException e)
                            {
                            }
                        }
                        extendEmoji.addView(linearLayout);
                    }
                    isEmoticonReady = true;
                }

                // Each tap on the icon flips the panel between shown and hidden.
                scr_extendEmoji.setVisibility(
                        scr_extendEmoji.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                break;
            case R.id.publishing_ed:
                // Tapping the text field hides the emoticon panel.
                scr_extendEmoji.setVisibility(View.GONE);
                break;
            case R.id.publishing_submit:
                String tempStr = publishing_ed.getText().toString().trim();
                // Text that is empty after trimming is refused before any dialog or request.
                if (TextUtils.isEmpty(tempStr))
                {
                    MToastHelper.showShort(mActivity, "说点什么吧…");
                    return;
                }
                String watchPrice = watch_price.getText().toString().trim();
                // A paid reply also needs a price that is neither empty nor a lone ".".
                if (!isFree && (TextUtils.isEmpty(watchPrice) || ".".equals(watchPrice)))
                {
                    MToastHelper.showShort(mActivity, "请输入付费金额…");
                    return;
                }
                // The loading dialog is made once and shown again on later submits. The handler
                // dismisses it on success or error.
                if (loadDia == null)
                {
                    loadDia = MDiaLogHelper.showLoadingDia(mActivity, "上传中……", new OnBackPressListener()
                    {
                        @Override
                        public void onBackPressed(DialogPlus dialogPlus)
                        {
                            dialogPlus.dismiss();
                        }
                    });
                }
                else
                {
                    loadDia.show();
                }
                // More than one entry means at least one picture. With the tile, a size of 2 is
                // one picture; without the tile, the list holds three pictures.
                if (picDatas.size() > 1)
                {
                    List<PubPicModel> upList = picDatas;
                    //如果有添加图片，要去掉
                    if (isHasAddPic)
                    {
                        // Drops the add tile from a copy so only pictures are uploaded; picDatas
                        // keeps it.
                        upList = new ArrayList<PubPicModel>(picDatas.subList(0, picDatas.size() - 1));
                    }
                    // The reply is sent from the handler once the upload reports its URLs.
                    HttpTasks.upLoadPics(handler, upList);
                }
                else
                {
                    // With no pictures the reply is sent at once, without the images of an
                    // earlier upload.
                    images = null;
                    if (isFree)
                    {
                        HttpTasks.replyQuestion(handler, quest_id + "", tempStr, OtherUtils.getStringFromList(images), "free", "");
                    }
                    else
                    {
                        HttpTasks.replyQuestion(handler, quest_id + "", tempStr, OtherUtils.getStringFromList(images), "charge", watchPrice);
                    }
                }
                break;
            case R.id.talk_to_text:
                //语音转文字
                String startText = publishing_ed.getText().toString();
                speechManager.diaShow(startText, publishing_ed.getSelectionStart());
                break;
        }
    }

    /*
     * 计算出还能选择几张图片
     * */
    public int checkPicNum(List<PubPicModel> list)
    {
        // The tile counts as taken, so pictures plus tile reach at most 4 and at most 3 pictures
        // result. With no pictures, 4 - 1 = 3.
        return 4 - list.size();
    }

    @Override
    public void takeSuccess(TResult result)
    {
        photoDia.dismiss();
        List<TImage> tImages = result.getImages();
        // The tile goes when the list would pass three entries. For example, one picture plus the
        // tile (2) plus two new pictures gives 4, so the tile is removed and three pictures
        // remain. Starting from 1 + 2 = 3 keeps the tile beside two pictures.
        if ((picDatas.size() + tImages.size()) > 3)
        {
            //如果选择图片后图片数超过最大值的话就不需要添加图片按钮了
            adapter.remove(picDatas.size() - 1);
            isHasAddPic = false;
        }
        for (TImage image : result.getImages())
        {
            //图片大于0Kb小于1M需要上传原图，反之上传压缩图片
            if (TextUtils.isEmpty(image.getOriginalPath()) == false && FileUtils.getFileSize(image.getOriginalPath()) > 0 && FileUtils.getFileSize(image.getOriginalPath()) < 1048576)
            {
                // Inserting at index 0 keeps the add tile last.
                picDatas.add(0, new PubPicModel(1, image.getOriginalPath()));
            }
            else
            {
                picDatas.add(0, new PubPicModel(1, image.getCompressPath()));
            }
            Log.e("测试原图大小", "测试原图大小 = " + FileUtils.getFileSize(image.getOriginalPath()));
        }
        // The updated list is handed back to the adapter so the grid redraws.
        adapter.setNewData(picDatas);
    }

    @Override
    public void takeFail(TResult result, String msg)
    {
        // On failure the photo dialog is closed.
        photoDia.dismiss();
        MLogHelper.i("takephoto", "fail msg = " + msg);
    }
    @Override
    public void takeCancel()
    {
        // Cancel only logs and leaves the photo dialog as it is.
        MLogHelper.i("takephoto", "takeCancel");
    }

}
