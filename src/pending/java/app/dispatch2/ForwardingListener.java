/*
 * Wraps an ao0 and exposes three of its methods through three interfaces: a and b pass through as
 * they are, while invoke casts the listener to pe2 and calls the delegate's c.
 */
package app.dispatch2;

import yads.ao0;
import yads.do0;
import yads.eo0;
import yads.ew0;
import yads.of1;
import yads.pe2;
import yads.pf1;

public final class ForwardingListener implements of1, pf1, eo0 {

    public final ao0 delegate;

    public ForwardingListener(ao0 delegate) { this.delegate = delegate; }

    @Override
    public void a(Object listener, ew0 flags) {
        delegate.a((pe2) listener, flags);
    }

    public void b(do0 event) {
        delegate.b(event);
    }

    @Override
    public void invoke(Object listener) {
        delegate.c((pe2) listener);
    }
}
