/*
 * Stores a width and height and, on invoke, reports them either to ao0.a with the listener cast to
 * pe2 when mode is 0, or to onSurfaceSizeChanged on an x4.i0 listener for any other mode.
 */
package app.dispatch2;

import yads.ao0;
import yads.of1;
import yads.pe2;

public final class SurfaceSizeDispatcher implements of1, r5.g_2 {

    public final int width; public final int height; public final int mode;

    public SurfaceSizeDispatcher(int width, int height, int mode) { this.mode = mode; this.width = width; this.height = height; }

    @Override
    public final void invoke(Object listener) {
        switch (mode) {
            case 0: ao0.a(width, height, (pe2) listener); break;
            default: ((x4.i0) listener).onSurfaceSizeChanged(width, height); break;
        }
    }
}
