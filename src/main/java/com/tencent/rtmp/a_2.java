package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class a_2 {
    /**
     * Log tag, taken from the simple name of the nested handler class b.
     */
    private static final String b = b.class.getSimpleName();
    private final int c = 1001;
    private final int d = 1002;
    private final int e = 300;
    private final int f = 100;
    private final int g = 3;
    private Context h;
    private b n;
    /**
     * Milliseconds between video frames; set from mPauseFps on each start.
     */
    private int j = 300;
    private HandlerThread o;
    /**
     * Wall-clock time in milliseconds at which both loops stop sending.
     */
    private long k = 0;
    /**
     * Silent PCM buffer, allocated on the first audio tick and then reused.
     */
    private byte[] l = null;
    private Bitmap m = null;
    /**
     * True between a start and a stop; a second start while it is set is ignored.
     */
    private boolean p = false;
    /**
     * Time up to which silent audio has been accounted for; moves forward by whole frames only.
     */
    private long q = 0;
    /**
     * Milliseconds per 1024-sample audio frame.
     */
    private int r = 0;
    private a_3 s = null;
    private TXLivePushConfig i;
    protected Runnable a;

    public a_2(Context context) {
        this.h = context;
    }

    public final void a(a_3 listener) {
        s = listener;
    }

    public final void a(TXLivePushConfig config) {
        this.i = config;
        if (this.i.mAudioSample == 0) {
            this.i.mAudioSample = 48000;
        }
        // Integer division: at the default 48000 Hz, 1024000/48000 gives 21 ms per frame.
        // mAudioSample is defaulted first, so it is never zero here.
        r = 1024 * 1000 / this.i.mAudioSample;
    }

    public final void a(Runnable runnable) {
        if (this.p) {
            TXLog.w(b, "start background publish return when started");
            return;
        }
        this.a = runnable;

        this.p = true;
        q = System.currentTimeMillis();

        // The frame rate is clamped to 5..20 fps. For example, 30 fps becomes 20, giving j = 50
        // ms, and 3 fps becomes 5, giving 200 ms. With no positive setting, j falls back to 100
        // ms.
        if (this.i != null && this.i.mPauseFps > 0) {
            int fps = this.i.mPauseFps;
            if (this.i.mPauseFps >= 20) {
                fps = 20;
            } else if (this.i.mPauseFps <= 5) {
                fps = 5;
            }

            this.j = 1000 / fps;
        } else {
            this.j = f;
        }

        // mPauseTime is in seconds. Without a positive value, the pause runs 300 seconds.
        if (this.i != null && this.i.mPauseTime > 0) {
            k = System.currentTimeMillis() + this.i.mPauseTime * 1000;
        } else {
            k = System.currentTimeMillis() + e * 1000;
        }

        if (this.i != null && !this.i.mEnablePureAudioPush) { // 纯语音模式不需要 prepare 图片
            // Fallback video size, used when TXRtmpApi reports nothing usable.
            int width = 640;
            int height = 360;
            try {
                int[] size = TXRtmpApi.getVideoSize();
                if (size != null && size.length >= 2) {
                    width = size[0];
                    height = size[1];
                }

                if (this.i != null && this.i.mPauseImg != null) {
                    Bitmap originImg = this.i.mPauseImg;
                    Bitmap bitmap = originImg;
                    int iw = originImg.getWidth();
                    int ih = originImg.getHeight();
                    // Images larger than 1920 on either side are rejected, so the black default
                    // frame is used instead.
                    if (ih > 1920 || iw > 1920) {
                        TXLog.w(b, "img size is not supported (" + iw + "," + ih + ")");
                        bitmap = null;
                    } else {
                        int fw, fh;
                        // Scales to cover the video frame and then crops the centre. For 640x360
                        // video and a 1080x1920 image: 0.5625 < 1.78, so fw=640 and
                        // fh=640*1920/1080=1137, which is rounded up to the even 1138.
                        if (((float) height / width) < ((float) ih / iw)) {
                            // 缩放到填充 width，再裁高度
                            fw = width;
                            fh = width * ih / iw;
                            fh = fh % 2 == 0 ? fh : fh + 1;
                            if (fh >= height) {
                                // 使用宽度填充，截取中间
                            } else {
                                // 直接拉伸到视频尺寸
                                fh = height;
                            }
                        } else {
                            // 缩放到填充 height，再裁宽度
                            fh = height;
                            // For a 1920x800 image on 640x360 video: fh=360, fw=360*1920/800=864,
                            // which is already even and at least 640, so it is kept.
                            fw = height * iw / ih;
                            fw = fw % 2 == 0 ? fw : fw + 1;
                            if (fw >= width) {
                                // 使用高度填充，截取中间
                            } else {
                                // 直接拉伸到视频尺寸
                                fw = width;
                            }
                        }

                        // Scaling is skipped when the image already has the target size.
                        if (iw != fw || ih != fh) {
                            float sx, sy;
                            sx = ((float) fw) / iw;
                            sy = ((float) fh) / ih;
                            Matrix matrix = new Matrix();
                            matrix.postScale(sx, sy);

                            bitmap = Bitmap.createBitmap(originImg, 0, 0, iw, ih, matrix, false);
                            if ((fw != width || fh != height) && bitmap != null) {
                                // Centre crop offsets. In the 1080x1920 case dw=0 and
                                // dh=(1138-360)/2=389. In the 1920x800 case dw=112 and dh=0.
                                int dw = (fw - width) / 2;
                                int dh = (fh - height) / 2;
                                bitmap = Bitmap.createBitmap(bitmap, dw, dh, width, height, null, false);
                            }
                        }
                    }

                    m = bitmap;
                    // Forces ARGB_8888 so that copyPixelsToBuffer fills exactly 4 bytes per pixel,
                    // matching the buffer the handler allocates.
                    if (m != null && m.getConfig() != Bitmap.Config.ARGB_8888) {
                        m = m.copy(Bitmap.Config.ARGB_8888, false);
                    }
                    if (m != null) {
                        TXLog.w(b, "background publish prepare image in config sucess");
                    }
                }

                // With no usable configured image, a black frame at the video size is used.
                if (m == null) {
                    TXLog.w(b, "background publish img is empty, add default img");
                    Drawable background = new ColorDrawable(Color.BLACK);
                    m = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    background.draw(new Canvas(m));
                }
            } catch (Exception e) {
                e.printStackTrace();
                TXLog.e(b, "init publish img error");
            }
        }

        // Tears down any earlier thread and handler before a new one is made.
        b();
        o = new HandlerThread("TXBackgroundPublish");
        o.start();

        n = new b(o.getLooper());

        // Bit 1 of mPauseFlag enables video frames. It is skipped in pure-audio mode.
        if (this.i != null && !this.i.mEnablePureAudioPush && (this.i.mPauseFlag & 1) == 1) {
            n.sendEmptyMessageDelayed(c, j);
        }

        // Bit 2 enables silent audio, polled every 3 ms.
        if (this.i != null && ((this.i.mPauseFlag & 2) == 2)) {
            n.sendEmptyMessageDelayed(d, g);
        }
        TXLog.e(b, "start background publish with time:" + (k - System.currentTimeMillis()) / 1000 + ", fps:" + j);
    }

    public final void a() {
        // Clearing p lets a later start go ahead.
        p = false;
        TXLog.e(b, "stop background publish");

        b();
        m = null;
    }

    private void b() {
        if (n != null) {
            n.removeCallbacksAndMessages(null);
            n = null;
        }
        if (o != null) {
            o.quit();
            o = null;
        }
    }

    /**
     * Receives a frame's RGBA bytes together with its width and height.
     */
    public interface a_3 {
        void a(byte[] bytes, int iw, int ih);
    }

    private class b extends Handler {
        public b(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == c) {
                try {
                    Bitmap bitmap = m;
                    if (bitmap != null && !bitmap.isRecycled()) {

                        int iw = bitmap.getWidth();
                        int ih = bitmap.getHeight();
                        // Four bytes per pixel, matching the ARGB_8888 image.
                        ByteBuffer buffer = ByteBuffer.allocateDirect((iw * ih) << 2);
                        bitmap.copyPixelsToBuffer(buffer);
                        ((Buffer) buffer).rewind();

                        // Copies the pixels into a fresh array on each tick, so the listener can
                        // keep it.
                        byte[] bytes = new byte[buffer.remaining()];
                        buffer.get(bytes);


                        a_3 listener = s;
                        if (listener != null) {
                            listener.a(bytes, iw, ih);
                        }
                    }

                    // Reschedules until the deadline. After it, the finish callback runs once and
                    // is cleared.
                    if (System.currentTimeMillis() < k) {
                        sendEmptyMessageDelayed(c, j);
                    } else {
                        // 发布背景图结束
                        if (a != null) {
                            a.run();
                        }
                        a = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == d) {
                long ts = System.currentTimeMillis();
                // Sends one silent buffer per whole frame elapsed. With r=21 and 50 ms elapsed, 2
                // buffers go out and q becomes ts-8, so the 8 ms remainder carries over to the
                // next tick.
                if (ts - q >= r) {
                    for (int count = 0, size = (int) ((ts - q) / r); count < size; count++) {
                        if (l == null) {
                            l = new byte[2048];
                            Arrays.fill(l, (byte) 0);
                        }
                        TXRtmpApi.sendAudioWithPCM(l, true, true);
                    }
                    q = ts - (ts - q) % r;
                }

                // Audio stops at k. It runs the finish callback only when no video frames are sent.
                if (System.currentTimeMillis() < k) {
                    sendEmptyMessageDelayed(d, g);
                } else if (i == null || i.mEnablePureAudioPush || (i.mPauseFlag & 1) != 1) {
                    if (a != null) {
                        a.run();
                    }
                    a = null;
                }
            }
        }
    }
}
