/*
 * Full-screen image viewer that shows the URLs passed in the "message" bundle in a Banner of
 * PhotoViews, starting from the tapped image at index "posi". Page changes keep mPosition set to
 * the list index of the visible image, and the save button uses it. Tapping an image closes the
 * screen.
 */
package com.zenmeto.meeting.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cydador.mylibrary.Log.MLogHelper;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.base.BaseActivity;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.custom.PhotoViewImageLoader;
import com.zenmeto.meeting.utils.OtherUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class ShowBigPicActivity extends BaseActivity implements View.OnClickListener,OnBannerListener {

    Banner big_pic_banner;
    ImageView save_image;
    List<String> picList;
    /**
     * List index of the visible image, taken as the banner page position minus one.
     */
    int mPosition;
    @Override
    protected void initTitleBar() {
        fl_title_bar.setVisibility(View.GONE);
    }

    @Override
    protected int loadTitleBarXml() {
        return 0;
    }

    @Override
    protected int loadContentXml() {
        return R.layout.activity_show_big_pic;
    }

    @Override
    protected void initViews() {
        save_image = (ImageView) findViewById(R.id.save_image);
        big_pic_banner = (Banner) findViewById(R.id.big_pic_banner);
        big_pic_banner.setBannerStyle(2);
        // Each banner path is cast to String and loaded by the app-wide ImageLoader into the
        // PhotoView, wrapped in ImageViewAware.
        PhotoViewImageLoader imageLoader = new PhotoViewImageLoader() {
            @Override
            public void displayImage(Context context, Object path, PhotoView imageView) {

                MyAppLike.getImageLoader().displayImage((String) path, new ImageViewAware(imageView,false));
            }
        };
        big_pic_banner.setImageLoader(imageLoader);
        Bundle bundle = getIntent().getBundleExtra("message");
        final int posi = bundle.getInt("posi");
         picList = bundle.getStringArrayList("picList");
        // With a 1 ms delay the started banner auto-advances almost at once, until onPageSelected
        // reaches page posi+1 and turns autoplay off. For example, posi 2 stops on page 3, which
        // sets mPosition to 2.
        big_pic_banner.setDelayTime(1);
        big_pic_banner.setImages(picList);
        big_pic_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == posi+1){
                    big_pic_banner.isAutoPlay(false);
                }
                mPosition = position - 1;
                MLogHelper.i("onPageSelected",position+"");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        big_pic_banner.setOnBannerListener(this);
        big_pic_banner.start();
        save_image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_image:
                // Saves only when mPosition falls inside the list.
                if(picList != null && picList.size() > 0 && mPosition < picList.size()){
                    OtherUtils.saveImageToLocal(mActivity,picList.get(mPosition));
                }
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        AppMgr.getInstance().closeAct(mActivity);
    }
}
