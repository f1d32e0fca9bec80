/*
 * Lets the user pick a video from the device. initViews queries the media store once, keeps each
 * row whose file still exists as [path, display name, duration text], and shows the list or, if
 * there is none, the empty view. Tapping a row calls the static sendResult, which other screens
 * can call too. It saves a JPEG thumbnail to the cache directory, passes the video on either as an
 * event or by opening the publish screen, then closes the given activity.
 */
package com.zenmeto.meeting.custom.videochoose;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseViewHolder;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.event.VideoResultEvent;
import com.zenmeto.meeting.utils.OtherUtils;
import com.zenmeto.meeting.views.PublishingVideoActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择本地视频：列出媒体库中的视频，点击一条即选中。
 * "message" 带着发布页已写的文字，选中后交给 sendResult。
 */
public class TCVideoChooseActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    /**
     * Filled once in initViews and shared with the adapter; index 0 of each entry is the path that
     * gets sent.
     */
    List<String[]> videos = new ArrayList<>();

    @Override
    protected void initTitleBar() {
        left_icon.setVisibility(View.VISIBLE);
        middle_text1.setVisibility(View.VISIBLE);
        left_icon.setImageResource(R.drawable.arrow_return);
        middle_text1.setText("本地视频");
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back));
        left_icon.setOnClickListener(this);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_video_choose;
    }

    @Override
    protected void initViews() {
        //查询媒体库中的视频：路径、名称、时长，最新的在前
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // query can return null, and then the list stays empty and the empty view is shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Media store rows can outlive their files, so rows whose file is gone are left
                // out.
                if (path != null && new File(path).exists()) {
                    // Column indexes follow the projection: 0 is the path, 1 the display name, and
                    // 2 the duration in milliseconds, formatted by TCUtils.duration.
                    videos.add(new String[]{path, cursor.getString(1), TCUtils.duration(cursor.getLong(2))});
                }
            }
            cursor.close();
        }
        // The empty view shows only when no usable video was found.
        findViewById(R.id.video_choose_empty).setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView = findViewById(R.id.video_choose_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        BaseQuickAdapter<String[], BaseViewHolder> adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_video_choose, videos) {
            @Override
            protected void convert(BaseViewHolder helper, String[] item) {
                helper.setText(R.id.video_choose_name, item[1]);
                helper.setText(R.id.video_choose_duration, item[2]);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes videos directly, because the adapter was given this same list
                // and it does not change after loading.
                sendResult(mActivity, videos.get(position)[0], getIntent().getStringExtra("message"));
            }
        });
    }

    /**
     * 把选中（或录制）的视频交出去：有页面在等视频结果（简历、企业介绍）时发 VideoResultEvent，
     * 列表为 [视频路径, 封面路径]；否则打开发布视频页，带 [视频路径, 封面路径, 文字]。然后关闭本页。
     */
    public static void sendResult(Activity activity, String videoPath, String content) {
        // Stays an empty string when no thumbnail can be made, so the list always has the cover
        // slot in second place.
        String coverPath = "";
        Bitmap cover = OtherUtils.createVideoThumbnail(videoPath, 480, 480);
        if (cover != null) {
            // Adding the current time in milliseconds gives each call its own cover file in the
            // cache directory.
            File file = new File(activity.getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // Set after compress; an IOException while opening the file skips this line and
                // leaves the path empty.
                coverPath = file.getPath();
            } catch (IOException e) {
                //没有封面也可以发布
            }
        }
        ArrayList<String> datas = new ArrayList<>();
        datas.add(videoPath);
        datas.add(coverPath);
        // If any subscriber is registered for VideoResultEvent, the two-item list goes to it;
        // otherwise a new publish screen opens.
        if (EventBus.getDefault().hasSubscriberForEvent(VideoResultEvent.class)) {
            VideoResultEvent event = new VideoResultEvent();
            event.setList(datas);
            event.setLocal(true);
            EventBus.getDefault().post(event);
        } else {
            // Only the publish screen gets a third item, the text, with null replaced by an empty
            // string.
            datas.add(content == null ? "" : content);
            GActHelper.startAct(activity, PublishingVideoActivity.class, datas);
        }
        // Closes the activity that was passed in, which for a tap on the list is this screen.
        AppMgr.getInstance().closeAct(activity);
    }

    @Override
    public void onClick(View v) {
        // The back arrow set up in initTitleBar closes this screen without a result.
        if (v.getId() == R.id.left_icon) {
            AppMgr.getInstance().closeAct(mActivity);
        }
    }
}
