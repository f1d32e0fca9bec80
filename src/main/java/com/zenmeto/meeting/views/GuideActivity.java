/*
 * The BaseActivity hooks set the screen up: initTitleBar hides the title bar, loadContentXml
 * supplies the layout, and initViews wires the banner and asks for the images. The handler
 * receives them, adds each photo address to picList, then hands the list to the banner and starts
 * it. Leaving goes through the goToMain text or the banner's last image; both write isFirst as
 * false to preferences, open LoginSelectActivity and then close this activity through AppMgr.
 * save_image gets this click listener too, but onClick has a case only for goToMain.
 */
package com.zenmeto.meeting.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.cydador.mylibrary.utils.GActHelper;
import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.PhotoViewImageLoader;
import com.zenmeto.meeting.https.HttpContans;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.AdsModel;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable full-screen image pager. Tapping the last image or the goToMain text opens
 * LoginSelectActivity and closes this screen.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener, OnBannerListener {

    Banner big_pic_banner;
    ImageView save_image;
    TextView goToMain;

    /**
     * Read by the banner and by OnBannerClick, which uses its size to find the last image.
     */
    List<String> picList = new ArrayList<>();

    int mPosition;
    @Override
    protected void initTitleBar() {
        // Hiding the title bar lets the images fill the screen.
        fl_title_bar.setVisibility(View.GONE);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_show_indication;
    }

    @Override
    protected void initViews() {
        save_image = (ImageView) findViewById(R.id.save_image);
        goToMain = (TextView) findViewById(R.id.goToMain);
        big_pic_banner = (Banner) findViewById(R.id.big_pic_banner);

        big_pic_banner.setBannerStyle(2);
        big_pic_banner.setImageLoader(new PhotoViewImageLoader(){
            @Override
            public void displayImage(Context context, Object path, PhotoView imageView) {
                // The cast works because picList holds only the String photo addresses taken from
                // AdsModel.
                MyAppLike.getImageLoader().displayImage((String) path,new ImageViewAware(imageView,false));
            }
        });
        // No auto-advance; the user swipes between images.
        big_pic_banner.isAutoPlay(false);
        big_pic_banner.setOnBannerListener(this);
        save_image.setOnClickListener(this);
        goToMain.setOnClickListener(this);


        // The images arrive on handler as message 10005.
        HttpTasks.getBannerImages(handler, 7);
    }

    /**
     * Created in a field initializer while the activity is built on the main thread, so messages
     * are handled there and may touch the banner.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes fall through, so a failed request leaves the banner with no
            // images and nothing asks again.
            switch (msg.what) {
                // banner images loaded
                case HttpContans.GET_BANNER_SUCCESS:
                    // Photos are appended, not replaced, so a repeated 10005 would show each image
                    // twice. An empty list leaves the banner with no images.
                    List<AdsModel> adsModels = (List<AdsModel>) msg.obj;
                    for (AdsModel am:adsModels
                         ) {
                        picList.add(am.getPhoto());
                    }
                    // setImages stores the list; start is what makes the banner show it.
                    big_pic_banner.setImages(picList);
                    big_pic_banner.start();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goToMain:
                // The flag is written before the switch to login, the same order OnBannerClick
                // uses.
                SPHelper.put(mActivity, "isFirst", false);
                GActHelper.startAct(mActivity, LoginSelectActivity.class);
                AppMgr.getInstance().closeAct(mActivity);
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Logs every tapped position, including those that do nothing.
        MLogHelper.i("OnBannerClick",""+position);
        // Only the last image opens login. With no images, size minus one is -1, so no click
        // matches.
        if (position == picList.size() - 1) {
            SPHelper.put(mActivity, "isFirst", false);
            GActHelper.startAct(mActivity, LoginSelectActivity.class);
            AppMgr.getInstance().closeAct(mActivity);
        }
    }
}
