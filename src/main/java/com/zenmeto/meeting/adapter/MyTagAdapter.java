/*
 * A flow-layout tag adapter that forwards each select and unselect of a TagModel to a
 * MyTagSelectListener, together with the group id passed in. This lets one listener serve several
 * tag groups. Subclasses still supply the tag views.
 */
package com.zenmeto.meeting.adapter;

import android.view.View;

import com.zenmeto.meeting.listener.MyTagSelectListener;
import com.zenmeto.meeting.model.TagModel;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public abstract class MyTagAdapter extends TagAdapter<TagModel> {

    MyTagSelectListener listener;
    List<TagModel> mDatas;
    int parentId;

    public MyTagAdapter(List<TagModel> datas,int groupId,MyTagSelectListener listener){
        super(datas);
        // This is the same list handed to super, so the positions the library passes index it
        // directly.
        mDatas = datas;
        this.listener = listener;
        parentId = groupId;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        TagModel tagModel = mDatas.get(position);
        // The base selection handling runs first; the listener is told afterwards.
        listener.onSelect(parentId,tagModel);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        TagModel tagModel = mDatas.get(position);
        listener.onUnSelect(parentId,tagModel);
    }
}
