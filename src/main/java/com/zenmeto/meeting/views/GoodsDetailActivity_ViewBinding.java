/*
 * Connects click handling for the activity's shop-name and address views, which call
 * onShopDetailClicked and onGoodsAddressClicked. unbind detaches both listeners and releases the
 * references.
 */
package com.zenmeto.meeting.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmeto.meeting.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    private GoodsDetailActivity target;
    private View shopNameView;
    private View addressView;

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        // Looks the views up under the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.goods_detail_shop_name, "method 'onShopDetailClicked'");
        shopNameView = view;
        // The debouncing listener drops rapid repeat taps so the handler is not run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShopDetailClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_detail_address, "method 'onGoodsAddressClicked'");
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGoodsAddressClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws IllegalStateException because target was set to null on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        shopNameView.setOnClickListener(null);
        shopNameView = null;
        addressView.setOnClickListener(null);
        addressView = null;
    }
}
