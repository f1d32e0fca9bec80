/*
 * On creation each activity registers with AppMgr, becomes the static current context, builds its
 * layout and then calls initTitleBar and initViews. Photo capture and album picks start activities
 * for results; onActivityResult passes every result to the inner TakePhoto, which turns camera and
 * album codes into the takeSuccess, takeFail or takeCancel hooks. photoFile and photoLimit go into
 * the saved instance state, so a result that arrives after the activity was recreated can still be
 * read.
 */
package com.cydador.mylibrary.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydador.mylibrary.R;
import com.cydador.mylibrary.app.AppMgr;
import com.cydador.mylibrary.takephoto.model.TExceptionType;
import com.cydador.mylibrary.takephoto.model.TImage;
import com.cydador.mylibrary.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 描述：Activity 基类。activity_base 的标题栏（或 loadTitleBarXml() 给出的布局）加上
 * fl_content 中的 loadContentXml()，然后调用 initTitleBar()、initViews()。
 * 拍照/相册：结果以 TResult 交给 takeSuccess / takeFail / takeCancel。
 */
public abstract class BaseActivity extends AppCompatActivity {
  /**
   * Request codes that mark camera and album results; TakePhoto ignores every other code.
   */
  private static final int REQ_CAMERA = 0x7101;
  private static final int REQ_ALBUM = 0x7102;
  /**
   * The activity created or resumed last; onDestroy clears it only while it still points at that
   * activity.
   */
  static Context getCtx;
  protected final String TAG = getClass().getSimpleName();
  protected Activity mActivity;
  protected Context mContext;
  protected FrameLayout fl_title_bar;
  protected LinearLayout ll_titleBar;
  protected ImageView left_icon;
  protected TextView middle_text1;
  protected TextView right_text;
  protected ImageView right_icon;
  private final TakePhoto takePhoto = new TakePhoto();
  /**
   * Where the camera writes its photo; TakePhoto reads it back when the camera result arrives.
   */
  private File photoFile;
  private int photoLimit = 1;
  
  protected abstract int loadTitleBarXml();
  
  protected abstract int loadContentXml();
  
  protected abstract void initTitleBar();
  
  protected abstract void initViews();
  
  /**
   * The activity created or resumed last.
   */
  public static Context getContext() {
    return getCtx;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restored before anything else, so a pending camera or album result finds the file and the
    // limit again.
    if (savedInstanceState != null) {
      String path = savedInstanceState.getString("base_photo_file");
      if (path != null) photoFile = new File(path);
      photoLimit = savedInstanceState.getInt("base_photo_limit", 1);
    }
    mActivity = this;
    mContext = this;
    getCtx = this;
    AppMgr.getInstance().addAct(this);
    setContentView(R.layout.activity_base);
    fl_title_bar = findViewById(R.id.fl_title_bar);
    // A non-zero id replaces the default title bar content; the title fields below are then looked
    // up across the whole activity, and any the custom bar lacks stay null.
    if (loadTitleBarXml() != 0) {
      fl_title_bar.removeAllViews();
      getLayoutInflater().inflate(loadTitleBarXml(), fl_title_bar);
    }
    ll_titleBar = findViewById(R.id.ll_titleBar);
    left_icon = findViewById(R.id.left_icon);
    middle_text1 = findViewById(R.id.middle_text1);
    right_text = findViewById(R.id.right_text);
    right_icon = findViewById(R.id.right_icon);
    // 0 means no content layout is added.
    if (loadContentXml() != 0) {
      getLayoutInflater().inflate(loadContentXml(), (ViewGroup) findViewById(R.id.fl_content));
    }
    // Runs after every field is looked up, so subclasses can use them.
    initTitleBar();
    initViews();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    getCtx = this;
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (photoFile != null) outState.putString("base_photo_file", photoFile.getPath());
    outState.putInt("base_photo_limit", photoLimit);
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppMgr.getInstance().removeAct(this);
    // Destroying an older activity leaves a newer activity's reference in place.
    if (getCtx == this) getCtx = null;
  }
  
  public TakePhoto getTakePhoto() {
    return takePhoto;
  }
  
  /**
   * Crop is not offered: the "with crop" variants behave like the ones without.
   */
  public void takePhoto(String fileName) {
    takePhotoWithOutCrop(fileName);
  }
  
  public void selectPhoto(int limit) {
    selectPhotoWithOutCrop(limit);
  }
  
  /**
   * Camera into cache/fileName.jpg, shared through MyFileProvider ("<package>.fileprovider").
   */
  public void takePhotoWithOutCrop(String fileName) {
    // Reusing a fileName overwrites the earlier capture in the cache directory.
    photoFile = new File(getCacheDir(), fileName + ".jpg");
    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    try {
      startActivityForResult(intent, REQ_CAMERA);
    } catch (ActivityNotFoundException e) {
      // With no camera app, failure is reported at once with an empty result.
      takeFail(new TResult(new ArrayList<TImage>()), TExceptionType.TYPE_NO_CAMERA.getStringValue());
    }
  }
  
  public void selectPhotoWithOutCrop(int limit) {
    // A limit of 0 or -3 becomes 1, which also turns multiple selection off.
    photoLimit = Math.max(limit, 1);
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, photoLimit > 1);
    startActivityForResult(intent, REQ_ALBUM);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    takePhoto.onActivityResult(requestCode, resultCode, data);
  }
  
  public void takeSuccess(TResult result) {
  }
  
  public void takeFail(TResult result, String msg) {
  }
  
  public void takeCancel() {
  }
  
  /**
   * Turns camera and album results into a TResult; other request codes are ignored.
   */
  public class TakePhoto {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (requestCode != REQ_CAMERA && requestCode != REQ_ALBUM) return;
      // Any result other than OK, including backing out of the camera, reports cancel with no
      // TResult.
      if (resultCode != RESULT_OK) {
        takeCancel();
        return;
      }
      ArrayList<TImage> images = new ArrayList<>();
      TResult result = new TResult(images);
      if (requestCode == REQ_CAMERA) {
        // A camera app may return OK without writing; a missing or empty file adds no image and so
        // ends in the TYPE_NO_IMAGE failure.
        if (photoFile != null && photoFile.length() > 0) images.add(new TImage(photoFile.getPath()));
      } else if (data != null) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Multiple picks arrive in ClipData; a single pick may come only through getData.
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        // Picks beyond photoLimit are dropped: with a limit of 3 and 5 picked, only the first 3
        // are copied.
        for (int i = 0; i < uris.size() && i < photoLimit; i++) {
          String path = copyToCache(uris.get(i));
          if (path == null) {
            // One failed copy fails the whole pick; the result then holds only the images copied
            // before it.
            takeFail(result, TExceptionType.TYPE_WRITE_FAIL.getStringValue());
            return;
          }
          images.add(new TImage(path));
        }
      }
      if (images.isEmpty()) {
        takeFail(result, TExceptionType.TYPE_NO_IMAGE.getStringValue());
      } else {
        takeSuccess(result);
      }
    }
  }
  
  /**
   * A picked image as a file path: file:// as is, content:// copied into the cache.
   */
  private String copyToCache(Uri uri) {
    if ("file".equals(uri.getScheme())) return uri.getPath();
    // The timestamp plus the uri hash keeps names apart for several picks copied within one
    // result.
    File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
    try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
      byte[] buf = new byte[8192];
      for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
      return file.getPath();
    } catch (Exception e) {
      return null;
    }
  }
}
