package app.dispatch2;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import yads.i73;
import yads.iz;
import yads.kb0;
import yads.m73;
import yads.md0;
import yads.mm1;
import yads.mx;
import yads.nn0;
import yads.nq0;
import yads.ns2;
import yads.nv1;
import yads.nx0;
import yads.o20;
import yads.o33;
import yads.od0;
import yads.of1;
import yads.p92;
import yads.pc_2;
import yads.pe2;
import yads.pk0;
import yads.pn3;
import yads.ps2;
import yads.r83;
import yads.re;
import yads.sk0;
import yads.sq0;
import yads.t21;
import yads.t63;
import yads.tl2;
import yads.uc_2;
import yads.uv0;
import yads.v21;
import yads.v63;
import yads.w01;
import yads.wl1;
import yads.wq;
import yads.xq;
import yads.xv;
import yads.xy0;
import yads.yr;
import yads.zc0;

/**
 * One object implements eleven callback interfaces, and type decides what some of them do.
 * onApplyWindowInsets, invoke, release and the five-int a ignore type entirely. The no-argument a,
 * accept, apply, createExtractors and fromBundle each switch on it. Each has a default branch, so
 * a type meant for one interface still gives a result from the others. For example,
 * MultiDispatcher(10) returns p92.a() from createExtractors but falls to wl1.a in fromBundle.
 */
public final class MultiDispatcher implements wq, sq0, xy0, md0, iz, sk0, OnApplyWindowInsetsListener, t21, of1, nn0, yr {
    // Selects which implementation each callback delegates to.
    public final int type;

    @Override
    public boolean a(int first, int second, int third, int fourth, int fifth) {
        // The five ints are passed through in order, whatever the type.
        return v21.b(first, second, third, fourth, fifth);
    }

    @Override
    public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Only type 8 picks od0.a(). The declared reflection exceptions propagate to the caller
        // unchanged.
        return switch (this.type) {
            case 8 -> od0.a();
            default -> od0.b();
        };
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return uc_2.a(view, windowInsetsCompat);
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            // Only type 13 casts the object to ns2. Every other type passes it as a pk0 with a
            // fixed leading 3, so a mismatched object throws ClassCastException.
            case 13:
                ps2.a((ns2) obj);
                break;
            default:
                zc0.a(3, (pk0) obj);
                break;
        }
    }

    @Override
    public void invoke(Object obj) {
        ((pe2) obj).onRenderedFirstFrame();
    }

    @Override
    public void release() {
        sk0._lambda$static$0();
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            // Only type 4 forwards to nv1. Every other type wraps the object in a new kb0 after
            // casting it to xv.
            case 4:
                return nv1.a((i73) obj);
            default:
                return new kb0((xv) obj);
        }
    }

    @Override
    public nq0[] createExtractors() {
        return switch (this.type) {
            // Six outcomes: types 3, 10, 11, 12 and 15 each have their own source, and every other
            // value falls to uv0.
            case 3 -> nv1.d();
            case 10 -> p92.a();
            case 11 -> pc_2.a();
            case 12 -> pn3.a();
            case 15 -> re.a();
            default -> uv0.a();
        };
    }

    public MultiDispatcher(int type) {
        this.type = type;
    }

    @Override
    public xq fromBundle(Bundle bundle) {
        return switch (this.type) {
            // Types 0 to 2, 5 to 7, 14, 18, 19, 23 and 24 each map to their own parser. All other
            // values use wl1.
            case 0 -> m73.a(bundle);
            case 1 -> mm1.a(bundle);
            case 2 -> mx.a(bundle);
            case 5 -> nx0.a(bundle);
            case 6 -> o20.a(bundle);
            case 7 -> o33.b(bundle);
            case 14 -> r83.a(bundle);
            case 18 -> t63.a(bundle);
            case 19 -> tl2.a(bundle);
            case 23 -> v63.a(bundle);
            case 24 -> w01.b(bundle);
            default -> wl1.a(bundle);
        };
    }
}
