/*
 * Visibility comes from two sources: setUserVisibleHint for pager pages and onHiddenChanged for
 * show and hide. Either turning visible calls lazyLoad once the view exists, while onViewCreated
 * covers a fragment that was already visible before its view was built; turning invisible only
 * clears isVisible.
 */
package com.cydador.mylibrary.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述：Fragment 基类。onCreateView 加载 setLayoutId()，视图创建后（子类在 onCreateView 里绑定之后）
 * 调用 initView()；每次变为可见时调用 lazyLoad()，isVisible 记录当前是否可见。
 */
public abstract class BaseFragment extends Fragment {
  protected Activity mActivity;
  protected Context mContext;
  protected View mRootView;
  protected boolean isVisible;
  
  public abstract int setLayoutId();
  
  public abstract void initView();
  
  protected abstract void lazyLoad();
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mActivity = getActivity();
    mContext = getContext();
    mRootView = inflater.inflate(setLayoutId(), container, false);
    return mRootView;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView();
    // Both must hold: the pager hint says visible and the fragment is not hidden.
    if (getUserVisibleHint() && !isHidden()) onVisible();
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isVisibleToUser) {
      isVisible = false;
    } else if (mRootView != null) {
      onVisible();
    }
  }
  
  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      isVisible = false;
    } else if (mRootView != null) {
      onVisible();
    }
  }
  
  private void onVisible() {
    isVisible = true;
    lazyLoad();
  }
  
  @SuppressWarnings("unchecked")
  public <T extends View> T findViewById(int id) {
    // Works only after onCreateView; before that mRootView is null and this throws.
    return (T) mRootView.findViewById(id);
  }
}
