/*
 * Screen for composing and publishing a question: a title and body that can also be filled by
 * voice through SpeechManager, attached pictures, an amount, who may answer, and experts to invite
 * from a paged list. Publishing runs as a chain through the single handler. A click validates the
 * fields, then either uploads the pictures or posts message 520. Either path ends in
 * HttpTasks.publishQuestion, and a success reply closes the activity. Expert list pages also come
 * back through the same handler. The fields page and isLoadDataOver are shared by load-more,
 * refresh, clearing the search box and the error branch, so those paths must keep them in step.
 */
package com.zenmeto.meeting.views;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.cydador.mylibrary.model.ErrModel;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;
import com.cydador.mylibrary.utils.KeyBoardHelper;
import com.cydador.mylibrary.utils.OtherUtils;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.adapter.ExpertAdapter;
import com.zenmeto.meeting.adapter.PublishingPicAdapter;
import com.zenmeto.meeting.custom.MSwipeRefreshLayout;
import com.zenmeto.meeting.custom.MyDialogs;
import com.zenmeto.meeting.custom.decoration.OnlyTopDecoration;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.ExpertListModel;
import com.zenmeto.meeting.model.PubPicModel;
import com.zenmeto.meeting.model.UploadPicModel;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.utils.FileUtils;
import com.zenmeto.meeting.utils.SpeechManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.OnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the title bar, pickers and search button, and as the refresh
 * and load-more listener for the expert list.
 */
public class PublishQuestionActivity extends BaseActivity implements View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    MSwipeRefreshLayout swipelayout;
    RecyclerView expert_recycler;
    ExpertAdapter adapter;
    /**
     * Holds every expert loaded so far, page after page; the search button only swaps what the
     * adapter shows and leaves this list as is.
     */
    List<UserModel> datas;
    UserModel spUser;
    ExpertListModel elm;
    EditText et_title, et_content, expert_ed;
    /**
     * Pictures to publish, newest first, with the type-0 entry that opens the photo dialog kept at
     * the end while more pictures may be added.
     */
    List<PubPicModel> picDatas;
    List<UserModel> tempDatas;
    /**
     * True when no expert-list request is in flight; load-more and refresh only fire a request
     * while it is true, and clear it when they do.
     */
    boolean isLoadDataOver;
    /**
     * Total row count reported by the server, compared with the loaded count to decide when
     * load-more ends.
     */
    int mTotalCount;
    DialogPlus photoDia, loadDia;
    RecyclerView pic_recycler;
    PublishingPicAdapter picAdapter;
    TextView select_money, answer_role;
    DialogPlus set_money_dialog, roleDia;
    /**
     * Mirrors the search box on every change; filtering itself waits for the search button.
     */
    String keyWord = "";
    ImageView expert_search;
    TextView title_talk, content_talk;
    SpeechManager sm_title, sm_content;
    @Override
    protected void initTitleBar() {
        // The right-hand text starts publishing and the left icon closes the screen, both through
        // onClick.
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        right_text.setVisibility(View.VISIBLE);

        left_icon.setImageResource(R.drawable.back);
        middle_text1.setText("问题发布");
        right_text.setText("发表");

        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));

        right_text.setOnClickListener(this);
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_publish_question;
    }

    @Override
    protected void initViews() {

        datas = new ArrayList<>();
        tempDatas = new ArrayList<>();

        spUser = (UserModel) SPHelper.readObj(mActivity, "usermodel");

        picDatas = new ArrayList<>();

        // The list starts with only the type-0 entry, so checkPicNum gives 4 - 1 = 3 pictures
        // allowed at first.
        picDatas.add(new PubPicModel(0, "drawable://2131230840"));
        photoDia = MDiaLogHelper.showPhotoDia(mActivity, "", "", new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.photo_select_album:
                        //选择相册
                        selectPhotoWithOutCrop(checkPicNum(picDatas));
                        break;
                    case R.id.photo_take_photo:
                        //拍照
                        takePhotoWithOutCrop(System.currentTimeMillis() + "");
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

        et_title = (EditText) findViewById(R.id.pub_quest_title);
        et_content = (EditText) findViewById(R.id.pub_quest_content);
        pic_recycler = (RecyclerView) findViewById(R.id.pub_quest_pic_recycler);
        title_talk=findViewById(R.id.title_talk);
        content_talk=findViewById(R.id.content_talk);
        title_talk.setOnClickListener(this);
        content_talk.setOnClickListener(this);
        //每行固定3列显示图片
        pic_recycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        picAdapter = new PublishingPicAdapter(R.layout.pub_pic_recycler_item, picDatas);
        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    //删除图片功能
                    case R.id.pub_pic_delete:
                        // After a delete, the type-0 entry is put back at the end if takeSuccess
                        // had removed it, so pictures can be added again.
                        picAdapter.remove(position);
                        if (!isHasAddPic) {
                            picDatas.add(new PubPicModel(0, "drawable://2131230840"));
                            isHasAddPic = true;
                            picAdapter.setNewData(picDatas);
                        }
                        break;
                    case R.id.pub_pic_image:

                        // Only the type-0 entry opens the photo dialog; tapping an already chosen
                        // picture just closes the keyboard.
                        if (picDatas.get(position).getPicType() == 0) {
                            photoDia.show();
                        }
                        KeyBoardHelper.closeKeybord2(mActivity);
                        break;
                }
                return false;
            }
        });
        pic_recycler.setAdapter(picAdapter);


        swipelayout = (MSwipeRefreshLayout) findViewById(R.id.pub_quest_swipelayout);
        swipelayout.setColorSchemeResources(android.R.color.holo_blue_bright
                , android.R.color.holo_green_light, android.R.color.holo_orange_light
                , android.R.color.holo_red_light);
        //暂时禁用下拉刷新功能 但保留方法
        swipelayout.setEnabled(false);
        expert_recycler = (RecyclerView) findViewById(R.id.pub_quest_expert);

        expert_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        expert_recycler.addItemDecoration(new OnlyTopDecoration(1));
        adapter = new ExpertAdapter(R.layout.expert_item, datas);
        adapter.setOnLoadMoreListener(this, expert_recycler);
        expert_recycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The button's own label is the invite state: the text shown decides whether this
                // tap adds or removes the expert.
                TextView tvView = (TextView) view;
                //取tv显示内容 判断当前邀约状态
                String tempStr = (String) tvView.getText();

                UserModel tempUM = (UserModel) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.expert_invist:
                        //邀约与取消两种状态切换时添加或删除用户id
                        if ("邀约".equals(tempStr)) {
                            // Ids are stored as strings, so the matching remove below finds the
                            // entry by equal text.
                            invistIds.add(tempUM.getUser_id() + "");
                            ((TextView) view).setText("取消");
                        } else if ("取消".equals(tempStr)) {
                            invistIds.remove(tempUM.getUser_id() + "");
                            tvView.setText("邀约");
                        }
                        break;
                }
                return false;
            }
        });

        expert_ed = (EditText) findViewById(R.id.expert_ed);
        expert_search = (ImageView) findViewById(R.id.expert_search);
        expert_search.setOnClickListener(this);
        expert_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyWord = s.toString();
                //  输入的内容变化的时候回调的方法
                //如果搜索框内容清空时，重新刷新原始数据
                if (TextUtils.isEmpty(keyWord)) {
                    // Clearing the box restarts from page 1 with load-more off; the page-1 reply
                    // then replaces the list and turns load-more back on.
                    page = 1;
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(false);
                    isLoadDataOver = false;
                    HttpTasks.getLoginingExperts(handler, page, per_page);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        select_money = (TextView) findViewById(R.id.pub_quest_select_money);
        answer_role = (TextView) findViewById(R.id.pub_quest_answer_role);
        select_money.setOnClickListener(this);
        answer_role.setOnClickListener(this);
        // First expert request: page 1, per_page entries.
        HttpTasks.getLoginingExperts(handler, page, per_page);
        sm_title=new SpeechManager(mActivity);
        sm_content=new SpeechManager(mActivity);
        // Each speech manager writes its result back into its own field and restores the cursor
        // position it reports.
        sm_title.setOnRefrushTextListener(new SpeechManager.OnRefrushTextListener() {
            @Override
            public void reFreshText(String text,int selectionPosi) {
                et_title.setText(text);
                et_title.setSelection(selectionPosi);
            }
        });
        sm_content.setOnRefrushTextListener(new SpeechManager.OnRefrushTextListener() {
            @Override
            public void reFreshText(String text,int selectionPosi) {
                et_content.setText(text);
                et_content.setSelection(selectionPosi);
            }
        });
    }

    //计算还能添加的图片数量
    public int checkPicNum(List<PubPicModel> list){
        // The type-0 entry is counted too, so with two pictures plus that entry the size is 3 and
        // 4 - 3 = 1 more may be picked.
        return  4-list.size();
    }

    @Override
    public void takeSuccess(TResult result) {
        //关闭提问page的选择图片的dialog
        photoDia.dismiss();

        List<TImage> tImages=result.getImages();

        //添加照片时如果图片数量大于3的话，隐藏添加按钮
        if((picDatas.size()+tImages.size())>3){
            picAdapter.remove((picDatas.size()-1));
            isHasAddPic = false;
        }

        for (TImage img : result.getImages()) {
            //判断相机拍摄和相册选择的图片大小，小于1M的用原图，大于1M的使用压缩图来展示
            if(!TextUtils.isEmpty(img.getOriginalPath())&&
                    (FileUtils.getFileSize(img.getOriginalPath())>0)&&
                    (FileUtils.getFileSize(img.getOriginalPath())<1*1024*1024)){
                // Inserting at index 0 keeps the type-0 entry last and puts the newest picture
                // first.
                picDatas.add(0, new PubPicModel(1, img.getOriginalPath()));
            }else{
                picDatas.add(0, new PubPicModel(1, img.getCompressPath()));
            }

            Log.e("测试原图大小", "测试原图大小 = " + FileUtils.getFileSize(img.getOriginalPath()));
        }
        picAdapter.setNewData(picDatas);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        //关闭提问page的选择图片的dialog
        photoDia.dismiss();
        MLogHelper.i("takephoto", "fail msg = " + msg);
    }

    @Override
    public void takeCancel() {
        MLogHelper.i("takephoto", "takeCancel");

    }

    /**
     * Keeps the two most recent click times and allows a click only if the older one is more than
     * second seconds ago. Example: clicks at 5000 ms and 5600 ms give 5000 < 4600, which is false,
     * so the second click is refused; a click at 7000 ms gives 5600 < 6000, so it passes.
     */
    public boolean secondClick() {
        //防止短时间内重复点击：记录最近两次点击时间
        System.arraycopy(mSecHits, 1, mSecHits, 0, mSecHits.length - 1);
        // The time is recorded even when the click is then refused, so rapid repeated taps keep
        // being blocked.
        mSecHits[mSecHits.length - 1] = SystemClock.uptimeMillis();
        if (mSecHits[0] < (SystemClock.uptimeMillis() - (second * 1000))) {
            return true;
        }
        return false;
    }

    int second = 1;
    /**
     * Starts as zeros, so the first click passes once uptime exceeds one second.
     */
    long[] mSecHits = new long[2];

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_talk:
                String title_str=et_title.getText().toString();

                // The speech dialog receives the current text and cursor so its result can be
                // merged at that point.
                sm_title.diaShow(title_str,et_title.getSelectionStart());
                break;
            case R.id.content_talk:

                String content_str=et_content.getText().toString();
                sm_content.diaShow(content_str,et_content.getSelectionStart());
                break;
            case R.id.expert_search:

                if (TextUtils.isEmpty(keyWord)) {
                    MToastHelper.showShort(mActivity, "请输入搜索内容……");
                    return;
                }

                // Filters only the experts already loaded, by case-sensitive substring on the
                // nickname; entries without a nickname are skipped.
                if (datas != null && datas.size() > 0) {
                    List<UserModel> searchDatas = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getNickname() != null) {
                            if (datas.get(i).getNickname().contains(keyWord)) {
                                searchDatas.add(datas.get(i));
                            }
                        }
                        adapter.setNewData(searchDatas);
                    }
                }
                break;
            case R.id.left_icon:
                AppMgr.getInstance().closeAct(mActivity);
                break;
            case R.id.pub_quest_answer_role:
                //选择指定专家或全部人员回答问题的dialog
                if (roleDia == null) {
                    // The dialog is built on the first tap and stored; later taps reuse it and
                    // call show.
                    roleDia = MyDialogs.showRoleDia(mActivity, new OnClickListener() {
                        @Override
                        public void onClick(DialogPlus dialog, View view) {
                            switch (view.getId()) {
                                case R.id.dia_sex_man:
                                    answer_role.setText("专家");
                                    // The role sent with the question: pro for the expert option,
                                    // all for everyone, the default.
                                    role = "pro";
                                    break;
                                case R.id.dia_sex_woman:
                                    answer_role.setText("所有人");
                                    role = "all";
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
                }else{
                    roleDia.show();
                }
                break;
            case R.id.pub_quest_select_money:
                //设置提问金额的dialog
                if (set_money_dialog == null) {
                    // Built once and reused; an empty entry leaves the dialog open and the amount
                    // unchanged.
                    set_money_dialog = MyDialogs.showSetValueDialog(mActivity, "设置金额"
                            , "取消", "确定", new MyDialogs.OnSetValueListener() {
                                @Override
                                public void onEditChange(DialogPlus dialog, String str) {
                                    if (!TextUtils.isEmpty(str)) {
                                        KeyBoardHelper.closeKeybord2(mActivity);
                                        select_money.setText(str);
                                        dialog.dismiss();
                                    }
                                }
                            });
                }else{
                    KeyBoardHelper.closeKeybord2(mActivity);
                    set_money_dialog.show();
                }
                break;
            //发表问题
            case R.id.right_text:
                //防止重复点击
                if (!secondClick()) {
                    return;
                }
                
                MLogHelper.i("邀约内容", OtherUtils.getStringFromList(invistIds));
                String titleStr = et_title.getText().toString().trim();
                String contentStr = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(titleStr)) {
                    MToastHelper.showShort(mActivity, "标题不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(contentStr)) {
                    MToastHelper.showShort(mActivity, "说点什么吧！");
                    return;
                }

                // Kept in a field so the success and error branches of the handler can dismiss it.
                loadDia = MDiaLogHelper.showLoadingDia(mActivity, "正在上传……", new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                });
                // With only the type-0 entry the size is 1, so a larger size means at least one
                // picture needs uploading first.
                if (picDatas.size() > 1) {
                    HttpTasks.upLoadPics(handler, picDatas);
                } else {
                    handler.sendEmptyMessage(520);
                }
                break;
        }
    }

    /**
     * Runs on the main thread and receives every request result, so list paging, uploading and
     * publishing all share this one switch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //专家列表数据
                case HttpContans.GET_EXPERT_LIST_SUCCESS:
                case HttpContans.GET_LOGINING_EXPERT_LIST_SUCCESS:
                    elm = (ExpertListModel) msg.obj;
                    tempDatas = elm.getDatas();
                    mTotalCount = elm.getPageModel().getTotal_row();
                    //页数大于1表明不是第一次加载数据，直接在原来基础上添加数据
                    if (page > 1) {
                        adapter.loadMoreComplete();

                        datas.addAll(datas.size(), tempDatas);
                    } else {
                        datas.clear();
                        datas.addAll(tempDatas);
                        swipelayout.setRefreshing(false);
                        // Load-more is re-enabled only by a page-1 reply, after refresh or
                        // clearing the search had turned it off.
                        adapter.setEnableLoadMore(true);
                    }
                    //加载专家数据完成 标识为true  当再次滑动到底部时再次加载数据 请求数据
                    isLoadDataOver = true;

                    adapter.setNewData(datas);
                    break;
                //没有图片时直接向服务器发送发布问题信息
                case 520:
                    // Fields are read when the message is handled, not when publish was tapped.
                    String titleStr = et_title.getText().toString().trim();
                    String contentStr = et_content.getText().toString().trim();
                    String moneyStr = select_money.getText().toString().trim();
                    String invistStr = OtherUtils.getStringFromList(invistIds);
                    HttpTasks.publishQuestion(handler, titleStr, contentStr
                            , moneyStr.contains("请选择") ? "0" : moneyStr, "", invistStr, role);
                    break;
                //发表问题并上传图片，接口一成功之后获取到图片路径时向接口二上传服务器的图片路径数据
                case HttpContans.UPLOAD_IMAGES_SUCCESS:
                    UploadPicModel upm = (UploadPicModel) msg.obj;
                    // Server paths of the uploaded pictures, joined into one string for the
                    // publish request.
                    uploadDatas = upm.getImages();
                    String titleStr1 = et_title.getText().toString().trim();
                    String contentStr1 = et_content.getText().toString().trim();
                    String moneyStr1 = select_money.getText().toString().trim();
                    String picsStr = OtherUtils.getStringFromList(uploadDatas);
                    String invistStr1 = OtherUtils.getStringFromList(invistIds);
                    HttpTasks.publishQuestion(handler, titleStr1, contentStr1
                            , moneyStr1.contains("请选择") ? "0" : moneyStr1, picsStr, invistStr1, role);
                    break;
                //接口二成功后关闭自己的当前页面
                case HttpContans.PUBLISH_QUESTION_SUCCESS:
                    // Publish succeeded: the loading dialog is closed and the screen is finished.
                    loadDia.dismiss();
                    MToastHelper.showShort(mActivity, "发布问题成功");

                    AppMgr.getInstance().closeAct(mActivity);
                    break;
                //接口一，接口二中统一处理的失败情况
                case HttpContans.HTTP_ERROR:
                    // One error branch for all requests, so it always closes a loading dialog that
                    // exists and shows the server message.
                    ErrModel em = (ErrModel) msg.obj;
                    if (null != loadDia) {
                        loadDia.dismiss();
                    }
                    //专家列表请求失败时回退页数并允许再次加载
                    if (!isLoadDataOver) {
                        if (page > 1) {
                            page--;
                            adapter.loadMoreComplete();
                        }
                        isLoadDataOver = true;
                    }
                    MToastHelper.showShort(mActivity, em.getMessage());
                    break;
            }
        }
    };
    /**
     * Current expert page, starting at 1; raised by load-more and reset by refresh and by clearing
     * the search.
     */
    int page = 1;
    /**
     * Page size; a first load smaller than this ends load-more at once.
     */
    int per_page = 10;
    //邀约用户id保存
    List<String> invistIds = new ArrayList<>();
    //添加图片时如果图片数量大于3的话，隐藏添加按钮
    boolean isHasAddPic = true;
    //默认发布消息都是给所有用户
    String role = "all";

    //图片上传成功后返回的图片路径
    List<String> uploadDatas = new ArrayList<>();

    @Override
    public void onRefresh() {
        //刷新时
        if (isLoadDataOver) {
            // Ignored while a request is pending; otherwise it restarts from page 1 with load-more
            // off until that reply arrives.
            adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
            page = 1;
            HttpTasks.getLoginingExperts(handler, page, per_page);
            isLoadDataOver = false;
        }
    }

    /**
     * Called by the adapter when the list is scrolled to its end.
     */
    @Override
    public void onLoadMoreRequested() {
        if (!isLoadDataOver) {//数据加载没完成不能进行上拉加载
            // A request is already pending, so the load-more indicator is ended without asking
            // again.
            adapter.loadMoreComplete();
            return;
        }
        // Pull-to-refresh stays off during paging.
        swipelayout.setEnabled(false);
        // Fewer than per_page loaded means the first page was already the whole list, so load-more
        // ends with true.
        if (adapter.getData().size() < per_page) {
            //请求到的数据不够每页数据的个数时，自动关闭上拉加载更多功能
            adapter.loadMoreEnd(true);
        } else {
            // Example: per_page 10, total 23: after 10 and after 20 loaded, more pages are asked
            // for; once 23 are loaded, 23 >= 23 ends load-more with false.
            if (adapter.getData().size() >= mTotalCount) {
                //数据已达总数时关闭上拉加载
                adapter.loadMoreEnd(false);
            } else {
                // The page is raised before the request; the error branch steps it back if the
                // request fails.
                page++;
                if (isLoadDataOver) {
                    HttpTasks.getLoginingExperts(handler, page, per_page);
                    isLoadDataOver = false;
                }
            }
        }

    }
}
