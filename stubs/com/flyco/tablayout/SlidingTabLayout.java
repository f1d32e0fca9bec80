// Stand-in for the FlycoTabLayout library (not served on the support ViewPager): only what the app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

// A row of text tabs with the pager's titles: a tap selects the page, a page change moves the
// highlight. Each tab can show a small red message count.
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint();
    private final float density;
    private ViewPager pager;
    private float tabWidthDp;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        // The attribute set only reaches the scroll view, while the library reads its tab,
        // indicator and text styles from it; here colors and sizes are fixed.
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#333333"));
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        tabs.removeAllViews();
        // A pager with no adapter gives an empty tab row here, while the library throws an
        // IllegalStateException.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        updateTabs();
    }

    public void setTabWidth(float tabWidth) {
        tabWidthDp = tabWidth;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void showMsg(int position, int num) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setText(String.valueOf(num));
            // A count of zero or less hides the badge here, while the library then shows a small
            // red dot with no number.
            msg.setVisibility(num > 0 ? VISIBLE : GONE);
        }
    }

    public void hideMsg(int position) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setVisibility(GONE);
        }
    }

    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setTranslationX(leftPadding * density / 2);
            msg.setTranslationY(-bottomPadding * density / 2);
        }
    }

    private void addTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setTextSize(15);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        text.setPadding(pad, 0, pad, 0);
        tab.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView msg = new TextView(getContext());
        msg.setTextSize(10);
        msg.setTextColor(Color.WHITE);
        msg.setGravity(Gravity.CENTER);
        msg.setMinWidth((int) (16 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(8 * density);
        msg.setBackground(bg);
        msg.setVisibility(GONE);
        tab.addView(msg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                (int) (16 * density), Gravity.CENTER));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabs.addView(tab, tabParams());
    }

    private LinearLayout.LayoutParams tabParams() {
        if (tabWidthDp > 0) {
            return new LinearLayout.LayoutParams((int) (tabWidthDp * density), LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }

    private TextView msgView(int position) {
        if (position < 0 || position >= tabs.getChildCount()) {
            return null;
        }
        return (TextView) ((FrameLayout) tabs.getChildAt(position)).getChildAt(1);
    }

    private void updateTabs() {
        int current = pager.getCurrentItem();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView text = (TextView) ((FrameLayout) tabs.getChildAt(i)).getChildAt(0);
            text.setTextColor(Color.parseColor(i == current ? "#333333" : "#999999"));
            text.setTypeface(i == current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        if (current < tabs.getChildCount()) {
            View tab = tabs.getChildAt(current);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager != null && pager.getCurrentItem() < tabs.getChildCount()) {
            View tab = tabs.getChildAt(pager.getCurrentItem());
            canvas.drawRect(tab.getLeft(), getHeight() - 2 * density, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
