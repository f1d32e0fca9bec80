/*
 * Rows whose entity has isHeader get SECTION_HEADER_VIEW, inflate mSectionHeadResId, span a whole
 * grid row and go only to convertHead; every other row takes the base layout and bind path.
 */
package com.cydador.mylibrary.adapter.recyclerviewAdapter;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.entity.SectionEntity;

import java.util.List;

/**
 * 描述：分组适配器，isHeader 的条目用 sectionHeadResId 布局，由 convertHead 绑定
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
  protected static final int SECTION_HEADER_VIEW = 0x444;
  protected int mSectionHeadResId;
  
  public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
    super(layoutResId, data);
    mSectionHeadResId = sectionHeadResId;
  }
  
  protected abstract void convertHead(K helper, T item);
  
  @Override
  protected int getDefItemViewType(int position) {
    // position here is a data index, already shifted past the header slot by getItemViewType.
    return mData.get(position).isHeader ? SECTION_HEADER_VIEW : 0;
  }
  
  @Override
  protected int getLayoutId(int viewType) {
    return viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : mLayoutResId;
  }
  
  @Override
  protected boolean isFullSpanType(int viewType) {
    return viewType == SECTION_HEADER_VIEW || super.isFullSpanType(viewType);
  }
  
  @Override
  public void onBindViewHolder(K holder, int position) {
    if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
      // Section headers skip the base bind, so convert is not called for them, and a section
      // header as the last data row does not trigger load-more.
      convertHead(holder, mData.get(position - getHeaderLayoutCount()));
    } else {
      super.onBindViewHolder(holder, position);
    }
  }
}
