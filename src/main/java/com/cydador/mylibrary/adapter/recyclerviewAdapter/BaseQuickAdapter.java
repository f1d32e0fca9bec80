/*
 * Adapts a list of items to a RecyclerView. getItemCount and getItemViewType map each layout
 * position to the header slot, a data row or the footer slot. onCreateViewHolder reuses the one
 * header or footer LinearLayout, or inflates getLayoutId(viewType) and attaches the item click
 * listeners. onBindViewHolder hands each data row to both convert overloads. Subclasses change the
 * rows through getDefItemViewType, getLayoutId and isFullSpanType. Item click and long-click
 * listeners are attached only when a holder is created, so holders made before a listener is first
 * set never report those clicks.
 */
package com.cydador.mylibrary.adapter.recyclerviewAdapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描述：RecyclerView 通用适配器。header/footer 各是一个 LinearLayout，占一个位置；
 * 回调和 getItem/remove/addData 用数据位置（不含 header），getViewByPosition 用布局位置。
 * 绑定到最后一条数据时，若开启了加载更多且不在加载中，调用 onLoadMoreRequested。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
  protected static final String TAG = BaseQuickAdapter.class.getSimpleName();
  /**
   * Reserved view types for the header and footer slots; a subclass's getDefItemViewType must
   * return other values, or its data rows would be created and skipped as header or footer.
   */
  protected static final int HEADER_VIEW = 0x111;
  protected static final int FOOTER_VIEW = 0x333;
  protected Context mContext;
  protected int mLayoutResId;
  protected List<T> mData;
  /**
   * Each is created by the first addHeaderView or addFooterView call and stacks every added view
   * vertically; its slot counts only while it has a child.
   */
  private LinearLayout mHeaderLayout;
  private LinearLayout mFooterLayout;
  /**
   * Set by onAttachedToRecyclerView or setOnLoadMoreListener; getViewByPosition and the posting of
   * load-more requests depend on it.
   */
  private RecyclerView mRecyclerView;
  private OnItemClickListener mOnItemClickListener;
  private OnItemLongClickListener mOnItemLongClickListener;
  OnItemChildClickListener mOnItemChildClickListener;
  private RequestLoadMoreListener mLoadMoreListener;
  /**
   * mLoadMoreEnable is the caller's switch, mNextLoadEnable turns false after loadMoreEnd, and
   * mLoading blocks repeat requests until loadMoreComplete or loadMoreEnd clears it.
   */
  private boolean mLoadMoreEnable;
  private boolean mNextLoadEnable;
  private boolean mLoading;
  
  public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter adapter, View view, int position);
  }
  
  public interface OnItemChildClickListener {
    boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position);
  }
  
  public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
  }
  
  public interface RequestLoadMoreListener {
    void onLoadMoreRequested();
  }
  
  public BaseQuickAdapter(int layoutResId, List<T> data) {
    // A null list becomes a new ArrayList so mData is never null; a non-null list is stored as the
    // same reference.
    mData = data == null ? new ArrayList<T>() : data;
    mLayoutResId = layoutResId;
  }
  
  protected abstract void convert(K helper, T item);
  
  /**
   * Optional position-aware binding, called after convert(helper, item).
   */
  protected void convert(K helper, T item, int position) {
  }
  
  public List<T> getData() {
    return mData;
  }
  
  public T getItem(int position) {
    // Out-of-range data positions give null instead of throwing; with 3 items, getItem(3) and
    // getItem(-1) both return null.
    return position >= 0 && position < mData.size() ? mData.get(position) : null;
  }
  
  public RecyclerView getRecyclerView() {
    return mRecyclerView;
  }
  
  public int getHeaderLayoutCount() {
    return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
  }
  
  private int getFooterLayoutCount() {
    return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
  }
  
  public void setNewData(List<T> data) {
    mData = data == null ? new ArrayList<T>() : data;
    // With a listener set, a new first page re-arms loading, even after an earlier loadMoreEnd.
    if (mLoadMoreListener != null) {
      mLoadMoreEnable = true;
      mNextLoadEnable = true;
      mLoading = false;
    }
    notifyDataSetChanged();
  }
  
  public void addData(Collection<? extends T> newData) {
    mData.addAll(newData);
    // With a header and 5 items, adding 3 gives size 8, so the range starts at 8 - 3 + 1 = 6, the
    // row right after the old last item.
    notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
    // Callers clear getData() without notifying and then add: the whole list is then new.
    if (mData.size() == newData.size()) notifyDataSetChanged();
  }
  
  public void addData(int position, Collection<? extends T> newData) {
    mData.addAll(position, newData);
    // position is a data index; the header slot shifts it by one in layout positions.
    notifyItemRangeInserted(position + getHeaderLayoutCount(), newData.size());
  }
  
  public void remove(int position) {
    mData.remove(position);
    int layoutPosition = position + getHeaderLayoutCount();
    notifyItemRemoved(layoutPosition);
    // Rebinds every row from the removed one to the end so position-aware bindings refresh;
    // removing index 2 of 6 leaves 5 items and rebinds 5 - 2 = 3 rows.
    notifyItemRangeChanged(layoutPosition, mData.size() - position);
  }
  
  public void addHeaderView(View header) {
    if (mHeaderLayout == null) mHeaderLayout = newLayout(header.getContext());
    mHeaderLayout.addView(header);
    // Only the first header view inserts a slot; later ones grow the existing layout inside that
    // row.
    if (mHeaderLayout.getChildCount() == 1) notifyItemInserted(0);
  }
  
  public void addFooterView(View footer) {
    if (mFooterLayout == null) mFooterLayout = newLayout(footer.getContext());
    mFooterLayout.addView(footer);
    // getItemCount already counts the new footer slot here, so getItemCount() - 1 is its layout
    // position.
    if (mFooterLayout.getChildCount() == 1) notifyItemInserted(getItemCount() - 1);
  }
  
  private LinearLayout newLayout(Context context) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return layout;
  }
  
  /**
   * position is a layout position that includes the header slot; the result is null when no
   * RecyclerView is known or the row is not laid out.
   */
  public View getViewByPosition(int position, int viewId) {
    if (mRecyclerView == null) return null;
    BaseViewHolder holder = (BaseViewHolder) mRecyclerView.findViewHolderForLayoutPosition(position);
    return holder == null ? null : holder.getView(viewId);
  }
  
  public void setOnItemClickListener(OnItemClickListener listener) {
    mOnItemClickListener = listener;
  }
  
  public void setOnItemChildClickListener(OnItemChildClickListener listener) {
    mOnItemChildClickListener = listener;
  }
  
  public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    mOnItemLongClickListener = listener;
  }
  
  public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
    mLoadMoreListener = listener;
    mLoadMoreEnable = true;
    mNextLoadEnable = true;
    mLoading = false;
    // A RecyclerView already known is kept; this one is stored only when none is yet.
    if (mRecyclerView == null) mRecyclerView = recyclerView;
  }
  
  public void setEnableLoadMore(boolean enable) {
    // Only gates new requests; one already running still ends through loadMoreComplete or
    // loadMoreEnd.
    mLoadMoreEnable = enable;
  }
  
  public void loadMoreComplete() {
    mLoading = false;
    mNextLoadEnable = true;
  }
  
  public void loadMoreEnd() {
    loadMoreEnd(false);
  }
  
  /**
   * No more pages; there is no footer view, so gone changes nothing.
   */
  public void loadMoreEnd(boolean gone) {
    mLoading = false;
    mNextLoadEnable = false;
  }
  
  int itemPosition(RecyclerView.ViewHolder holder) {
    // Read at click time, so the reported data index follows rows that have moved since binding.
    return holder.getLayoutPosition() - getHeaderLayoutCount();
  }
  
  @Override
  public int getItemCount() {
    // A header with views, 4 items and an empty footer give 1 + 4 + 0 = 5.
    return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
  }
  
  @Override
  public int getItemViewType(int position) {
    int index = position - getHeaderLayoutCount();
    if (index < 0) return HEADER_VIEW;
    // With a header and 3 items: position 0 is HEADER_VIEW, 1 to 3 go to getDefItemViewType(0 to
    // 2), and 4 is FOOTER_VIEW.
    return index < mData.size() ? getDefItemViewType(index) : FOOTER_VIEW;
  }
  
  protected int getDefItemViewType(int position) {
    return 0;
  }
  
  protected int getLayoutId(int viewType) {
    return mLayoutResId;
  }
  
  protected boolean isFullSpanType(int viewType) {
    return viewType == HEADER_VIEW || viewType == FOOTER_VIEW;
  }
  
  @SuppressWarnings("unchecked")
  @Override
  public K onCreateViewHolder(ViewGroup parent, int viewType) {
    // mContext is set only here, so it stays null until the first holder is created.
    mContext = parent.getContext();
    K holder;
    if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW) {
      View layout = viewType == HEADER_VIEW ? mHeaderLayout : mFooterLayout;
      // A View can have one parent only, so the shared header or footer layout is detached from
      // any earlier holder before it is wrapped again.
      if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
      holder = (K) new BaseViewHolder(layout);
    } else {
      holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
      // Header and footer holders get no item click listeners.
      bindViewClickListener(holder);
    }
    holder.adapter = this;
    return holder;
  }
  
  private void bindViewClickListener(final K holder) {
    if (mOnItemClickListener != null) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The field is read on each click, so a later replacement listener is used, and clearing
          // it silences the click.
          if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, itemPosition(holder));
        }
      });
    }
    if (mOnItemLongClickListener != null) {
      holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          return mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, itemPosition(holder));
        }
      });
    }
  }
  
  @Override
  public void onBindViewHolder(K holder, int position) {
    int type = holder.getItemViewType();
    // Header and footer rows carry their own views and are never bound to data.
    if (type == HEADER_VIEW || type == FOOTER_VIEW) return;
    int index = position - getHeaderLayoutCount();
    convert(holder, mData.get(index));
    // Both overloads run for each data row, first without and then with the data index.
    convert(holder, mData.get(index), index);
    // Binding the last data row, e.g. index 9 of 10 items, triggers the next-page request.
    if (index == mData.size() - 1) autoLoadMore();
  }
  
  private void autoLoadMore() {
    if (mLoadMoreListener == null || !mLoadMoreEnable || !mNextLoadEnable || mLoading) return;
    // Set before the request runs, so rebinding the last row does not ask again until
    // loadMoreComplete or loadMoreEnd.
    mLoading = true;
    // Posted, so the listener may change the data without notifying during a layout pass.
    Runnable request = new Runnable() {
      @Override
      public void run() {
        mLoadMoreListener.onLoadMoreRequested();
      }
    };
    if (mRecyclerView != null) {
      mRecyclerView.post(request);
    } else {
      // Without a RecyclerView the listener runs at once, inside onBindViewHolder.
      request.run();
    }
  }
  
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    mRecyclerView = recyclerView;
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    // The span lookup is installed only if a GridLayoutManager is already set on the RecyclerView
    // when the adapter attaches.
    if (manager instanceof GridLayoutManager) {
      final GridLayoutManager grid = (GridLayoutManager) manager;
      grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // Header, footer and subclass full-span types take a whole grid row; every other row
          // takes one span.
          return isFullSpanType(getItemViewType(position)) ? grid.getSpanCount() : 1;
        }
      });
    }
  }
  
  @Override
  public void onViewAttachedToWindow(K holder) {
    super.onViewAttachedToWindow(holder);
    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
    // A staggered grid has no span lookup, so full-span rows are flagged on their layout params as
    // they appear.
    if (params instanceof StaggeredGridLayoutManager.LayoutParams && isFullSpanType(holder.getItemViewType())) {
      ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
    }
  }
}
