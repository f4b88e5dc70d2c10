/*
 * Adapts an ln1 to the cn1 interface by passing each a(source, event) call straight to the wrapped
 * delegate.
 */
package app.dispatch2;

import yads.cn1;
import yads.ln1;
import yads.mo;
import yads.w63;

public final class Forwarder implements cn1 {

    public final ln1 delegate;

    public Forwarder(ln1 delegate) { this.delegate = delegate; }

    @Override
    public final void a(mo source, w63 event) {
        delegate.a(source, event);
    }
}
