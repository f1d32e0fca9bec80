/*
 * Holds one row's view and caches child views by id, so repeated lookups of an id search the view
 * tree once. Setters return the holder for chaining; image setters go through BaseApplication's
 * image loader. addOnClickListener reaches the adapter through the field that
 * BaseQuickAdapter.onCreateViewHolder sets.
 */
package com.cydador.mylibrary.adapter.recyclerviewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydador.mylibrary.base.BaseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 描述：BaseQuickAdapter 的 ViewHolder，缓存子 View 并提供常用的设置方法
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
  public static final int INVISIBLE = View.INVISIBLE;
  public static final int GONE = View.GONE;
  /**
   * Built on the first circular image request and shared by every holder: memory and disk caching
   * plus a circular displayer.
   */
  private static DisplayImageOptions circleOptions;
  private final SparseArray<View> views = new SparseArray<>();
  /**
   * Set by BaseQuickAdapter.onCreateViewHolder; while it is null, child clicks are ignored.
   */
  BaseQuickAdapter adapter;
  
  public BaseViewHolder(View view) {
    super(view);
  }
  
  @SuppressWarnings("unchecked")
  public <T extends View> T getView(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      // An id not found in the row is cached as null, so the next call searches again; setters on
      // such an id throw NullPointerException.
      views.put(viewId, view);
    }
    // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
    // caller stores the result.
    return (T) view;
  }
  
  public TextView getTextView(int viewId) {
    return getView(viewId);
  }
  
  public ImageView getImageView(int viewId) {
    return getView(viewId);
  }
  
  public Button getButton(int viewId) {
    return getView(viewId);
  }
  
  public BaseViewHolder setText(int viewId, CharSequence text) {
    getTextView(viewId).setText(text);
    return this;
  }
  
  public BaseViewHolder setTextColor(int viewId, int color) {
    getTextView(viewId).setTextColor(color);
    return this;
  }
  
  /**
   * false hides the view with GONE.
   */
  public BaseViewHolder setVisible(int viewId, boolean visible) {
    // false gives GONE, which frees the space; setVisibles with INVISIBLE keeps it.
    return setVisibles(viewId, visible ? View.VISIBLE : View.GONE);
  }
  
  public BaseViewHolder setVisibles(int viewId, int visibility) {
    getView(viewId).setVisibility(visibility);
    return this;
  }
  
  public BaseViewHolder setImageResource(int viewId, int resId) {
    getImageView(viewId).setImageResource(resId);
    return this;
  }
  
  public BaseViewHolder setBackgroundRes(int viewId, int resId) {
    getView(viewId).setBackgroundResource(resId);
    return this;
  }
  
  public BaseViewHolder setBackgroundColor(int viewId, int color) {
    getView(viewId).setBackgroundColor(color);
    return this;
  }
  
  public BaseViewHolder setImageWithImageLoader(int viewId, String url) {
    BaseApplication.getImageLoader().displayImage(url, getImageView(viewId));
    return this;
  }
  
  public BaseViewHolder setCircleWithImageLoader(int viewId, String url) {
    // Lazily built with no locking; holders are bound on the main thread.
    if (circleOptions == null) {
      circleOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
          .displayer(new CircleBitmapDisplayer()).build();
    }
    BaseApplication.getImageLoader().displayImage(url, getImageView(viewId), circleOptions);
    return this;
  }
  
  public BaseViewHolder setCircleWithDrawable(int viewId, int resId) {
    return setCircleWithImageLoader(viewId, "drawable://" + resId);
  }
  
  /**
   * Shows a state label on the view: its text for a TextView, else its content description.
   */
  public BaseViewHolder setState(Context context, int viewId, String state, int left, int top, int right, int bottom) {
    View view = getView(viewId);
    if (view instanceof TextView) {
      ((TextView) view).setText(state);
    } else {
      view.setContentDescription(state);
    }
    return this;
  }
  
  /**
   * Clicks on the view go to the adapter's OnItemChildClickListener with the item position.
   */
  public BaseViewHolder addOnClickListener(int viewId) {
    getView(viewId).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both are checked on each click, so a listener set after binding still gets the click;
        // the position passed is the data index from itemPosition.
        if (adapter != null && adapter.mOnItemChildClickListener != null) {
          adapter.mOnItemChildClickListener.onItemChildClick(adapter, v, adapter.itemPosition(BaseViewHolder.this));
        }
      }
    });
    return this;
  }
}
