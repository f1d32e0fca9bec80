/*
 * Pushes freshly built encoder parameters from the owner into encoder a and applies the owner's A
 * and B values. It then records 1 in owner field s when hardware acceleration is set, or 2
 * otherwise.
 */
package com.tencent.rtmp;

import com.tencent.rtmp.video.aj;
import com.tencent.rtmp.video.e;

final class o implements Runnable {
    final i b;
    final e a;

    o(final i owner, final e encoder) {
        b = owner;
        a = encoder;
    }

    public final void run() {
        final aj.b params = i.access$4800(b, false, false);
        a.a(params);
        a.a(b.A);
        a.b(b.B);
        e.k();
        e.j();
        b.s = b.e_3.mHardwareAccel != 0 ? 1 : 2;
    }
}
