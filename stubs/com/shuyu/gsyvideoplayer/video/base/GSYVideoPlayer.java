// Stand-in for GSYVideoPlayer (not served; no video decoding here): only what the app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

// A frame with the cover, a title bar, a start button and a fullscreen button. It decodes nothing:
// startPlayLogic() moves to "playing" at once and reports onPrepared; onAutoCompletion() (called
// when a video would end) reports onAutoComplete.
public class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    private static GSYVideoPlayer fullPlayer;

    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected boolean mNeedLockFull;
    protected boolean mIfCurrentIsFullscreen;
    protected StandardVideoAllCallBack mStandardVideoAllCallBack;
    protected LockClickListener mLockClickListener;
    protected FrameLayout mThumbImageViewLayout;
    protected ImageView mStartButton;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    private GSYVideoPlayer origin;
    private boolean locked;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton, new LinearLayout.LayoutParams(size, size));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, size, Gravity.TOP));
        mStartButton = new ImageView(context);
        addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
        mLockScreen = new ImageView(context);
        mLockScreen.setImageResource(android.R.drawable.ic_lock_lock);
        addView(mLockScreen, new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    backFromWindowFull(getContext());
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backFromWindowFull(getContext());
            }
        });
        mLockScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking only swaps the icon and tells the listener in this stub; the library
                // also hides the other controls and ignores touches on the player while it is
                // locked.
                locked = !locked;
                mLockScreen.setImageResource(locked ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
                if (mLockClickListener != null) {
                    mLockClickListener.onClick(v, locked);
                }
            }
        });
        updateUi();
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        mCurrentState = CURRENT_STATE_NORMAL;
        updateUi();
        return true;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mStandardVideoAllCallBack != null) {
                mStandardVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
            }
            return;
        }
        GSYVideoManager.instance().setListener(this);
        mCurrentState = CURRENT_STATE_PLAYING;
        updateUi();
        if (mStandardVideoAllCallBack != null) {
            mStandardVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
            updateUi();
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
            updateUi();
        }
    }

    public void release() {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(null);
        }
        mCurrentState = CURRENT_STATE_NORMAL;
        updateUi();
    }

    public void onAutoCompletion() {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(null);
        }
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
        updateUi();
        if (mStandardVideoAllCallBack != null) {
            mStandardVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setThumbImageView(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * These settings are accepted and ignored in this stub, while the library uses them for
     * gesture seeking, auto rotation, the landscape lock, the fullscreen animation, the delay
     * before the controls hide and the drag seek ratio.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setDismissControlTime(int dismissControlTime) {
    }

    public void setSeekRatio(float seekRatio) {
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        updateUi();
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mStandardVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return fullPlayer != null && fullPlayer.origin == this ? fullPlayer : null;
    }

    // Puts a copy of this player (same class, built with its (Context) constructor) over the
    // activity's content.
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        backFromWindowFull(activity);
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.origin = this;
        full.mIfCurrentIsFullscreen = true;
        full.mNeedLockFull = mNeedLockFull;
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mStandardVideoAllCallBack = mStandardVideoAllCallBack;
        full.mLockClickListener = mLockClickListener;
        full.setUp(mUrl, mCache, mTitle);
        full.mCurrentState = mCurrentState;
        full.updateUi();
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(full);
        }
        // The actionBar flag is ignored in this stub, and statusBar only sets FLAG_FULLSCREEN,
        // while the library also hides the action bar when actionBar is true.
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(full,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullPlayer = full;
        if (full.mStandardVideoAllCallBack != null) {
            full.mStandardVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    // Closes the fullscreen copy, handing its state back to the inline player; false when none is open.
    public static boolean backFromWindowFull(Context context) {
        // The context argument is not used in this stub, which finds the copy through a static
        // field; the library looks for the fullscreen view in that context's activity.
        GSYVideoPlayer full = fullPlayer;
        if (full == null) {
            return false;
        }
        fullPlayer = null;
        if (full.getParent() != null) {
            ((ViewGroup) full.getParent()).removeView(full);
        }
        activityOf(full.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GSYVideoPlayer origin = full.origin;
        origin.mCurrentState = full.mCurrentState;
        origin.updateUi();
        if (GSYVideoManager.instance().listener() == full) {
            GSYVideoManager.instance().setListener(origin);
        }
        if (origin.mStandardVideoAllCallBack != null) {
            origin.mStandardVideoAllCallBack.onQuitFullscreen(origin.mUrl, origin.mTitle, origin);
        }
        return true;
    }

    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    private void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            if (!TextUtils.isEmpty(mUrl) && mStandardVideoAllCallBack != null) {
                mStandardVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            }
            startPlayLogic();
        }
    }

    private void updateUi() {
        boolean idle = mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE;
        mThumbImageViewLayout.setVisibility(idle ? VISIBLE : INVISIBLE);
        mStartButton.setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
