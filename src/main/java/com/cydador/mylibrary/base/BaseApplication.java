/*
 * Sets up app-wide state when the process starts. onCreate stores the application context in a
 * static field, then configures the global Universal Image Loader singleton with disk and memory
 * caching and one shared placeholder image. getImageLoader hands out that same singleton lazily,
 * so images can only be displayed correctly after onCreate has run init.
 */
package com.cydador.mylibrary.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.cydador.mylibrary.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 描述：application基类
 */
public class BaseApplication extends Application {
  public static boolean isDebug = true;
  /**
   * Set in onCreate, so static callers that read it before the Application is created see null.
   */
  public static Context mContext = null;
  static ImageLoader mLoader;
  
  public void onCreate() {
    super.onCreate();
    mContext = getApplicationContext();
    initImageLoader();
  }
  
  public void initImageLoader() {
    File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");// 获取到缓存的目录地址
    DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.hz_g) // 设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.hz_g) // 设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.hz_g) // 设置图片加载或解码过程中发生错误显示的图片
        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
        .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
        .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();// 设置图片以如何的编码方式显示
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
        .diskCache(new UnlimitedDiskCache(cacheDir))// 设置缓存的目录
        .defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2) // 这个可以设置线程的优先级,其他的还有HandlerException:处理图像的错误；DecodingType：编码类型
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 将缓存的图片名称加密
        .tasksProcessingOrder(QueueProcessingType.LIFO)// 设置图片下载和显示的工作队列排序
        .memoryCache(new WeakMemoryCache()) // 把内存的使用改为弱引用，这样会被及时的清除掉的
        .build();
    ImageLoader.getInstance().init(config);// 全局初始化此配置
  }
  
  /**
   * Caches ImageLoader.getInstance() in mLoader on the first call. The instance is configured only
   * once initImageLoader has run.
   */
  public static ImageLoader getImageLoader() {
    if (mLoader == null) {
      mLoader = ImageLoader.getInstance();
    }
    return mLoader;
  }
}
