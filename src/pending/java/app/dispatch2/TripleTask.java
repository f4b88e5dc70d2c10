/*
 * Runnable that calls one of three methods on the en1 instance in first, passing second, third and
 * fourth as arguments: b for kind 0, a for kind 1 and c for any other kind.
 */
package app.dispatch2;

import yads.en1;
import yads.fn1;
import yads.km1;
import yads.xf1;

public final class TripleTask implements Runnable {
    public final int kind;

    public final en1 first;
    public final fn1 second;
    public final xf1 third;
    public final km1 fourth;

    /**
     * kind is the last constructor argument though it is stored first; it only picks which method
     * run calls.
     */
    public TripleTask(en1 first, fn1 second, xf1 third, km1 fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                xf1 third = this.third;
                km1 fourth = this.fourth;

                first.b(second, third, fourth);

                return;
            }
            case 1: {
                xf1 third = this.third;
                km1 fourth = this.fourth;

                first.a(second, third, fourth);

                return;
            }
            default: {
                xf1 third = this.third;
                km1 fourth = this.fourth;

                first.c(second, third, fourth);

                return;
            }
        }
    }
}
