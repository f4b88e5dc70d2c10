/*
 * Adapts a platform java.util.stream.IntStream to the j$.util.stream.IntStream interface by
 * delegating every call to the wrapped stream a. Function arguments pass through the matching
 * j$.util.function helper's a method before they reach the platform stream. Platform results such
 * as optionals, iterators, spliterators and other stream kinds go through the matching conversion
 * methods. Operations that return an IntStream go back through convert, so a chain stays wrapped.
 * summaryStatistics is the one exception: it runs the terminal operation, then throws an Error
 * because no conversion from IntSummaryStatistics exists.
 */
package j$.util.stream;

import j$.util.function.BiConsumer;

import java.util.Iterator;
import java.util.stream.BaseStream;

public final class IntStream$VivifiedWrapper implements IntStream {
    final java.util.stream.IntStream a;

    /**
     * Private, so instances come only from convert, which first checks whether the stream is
     * already an adapter.
     */
    private IntStream$VivifiedWrapper(java.util.stream.IntStream intStream) {
        this.a = intStream;
    }

    public static IntStream convert(java.util.stream.IntStream intStream) {
        // A null platform stream maps to null rather than to a wrapper.
        if (intStream == null) {
            return null;
        }
        // A platform stream that is itself an IntStream$Wrapper is unwrapped by returning the j$
        // stream in its a field, so converting back and forth never stacks wrappers.
        if (intStream instanceof IntStream$Wrapper) {
            return ((IntStream$Wrapper) intStream).a;
        }
        return new IntStream$VivifiedWrapper(intStream);
    }

    /**
     * L is allMatch, c is anyMatch and S is noneMatch; each passes q through P.a first.
     */
    public final boolean L(j$.util.function.Q q) {
        return this.a.allMatch(j$.util.function.P.a(q));
    }

    public final boolean c(j$.util.function.Q q) {
        return this.a.anyMatch(j$.util.function.P.a(q));
    }

    public final j$.util.l_2 average() {
        return j$.util.k_2.b(this.a.average());
    }

    public final g3_2 boxed() {
        return e3_2.o0(this.a.boxed());
    }

    public final void close() {
        this.a.close();
    }

    /**
     * k0 is collect; supplier, accumulator and combiner are each passed through their own helper
     * before the call.
     */
    public final Object k0(j$.util.function.N0 supplier, j$.util.function.D0 accumulator, BiConsumer biConsumer) {
        return this.a.collect(j$.util.function.M0.a(supplier), j$.util.function.C0.a(accumulator), j$.util.function.a_2.a(biConsumer));
    }

    public final long count() {
        return this.a.count();
    }

    public final IntStream distinct() {
        return convert(this.a.distinct());
    }

    public final void E(j$.util.function.K k) {
        this.a.forEachOrdered(j$.util.function.J.a(k));
    }

    public final j$.util.m_2 findAny() {
        return j$.util.k_2.c(this.a.findAny());
    }

    public final j$.util.m_2 findFirst() {
        return j$.util.k_2.c(this.a.findFirst());
    }

    public final g3_2 F(j$.util.function.N n) {
        return e3_2.o0(this.a.mapToObj(j$.util.function.M.a(n)));
    }

    public final x0_2 i(j$.util.function.X x) {
        return v0_2.o0(this.a.mapToLong(j$.util.function.W.a(x)));
    }

    public final j$.util.m_2 max() {
        return j$.util.k_2.c(this.a.max());
    }

    public final j$.util.m_2 min() {
        return j$.util.k_2.c(this.a.min());
    }

    /**
     * K is reduce with an identity and returns a plain int; b0 below is reduce without one and
     * returns its result through k_2.c.
     */
    public final int K(int identity, j$.util.function.G g) {
        return this.a.reduce(identity, j$.util.function.F.a(g));
    }

    public final j$.util.m_2 b0(j$.util.function.G g) {
        return j$.util.k_2.c(this.a.reduce(j$.util.function.F.a(g)));
    }

    public final boolean S(j$.util.function.Q q) {
        return this.a.noneMatch(j$.util.function.P.a(q));
    }

    public final i_2 onClose(Runnable runnable) {
        return g_2.o0(this.a.onClose(runnable));
    }

    public final boolean isParallel() {
        return this.a.isParallel();
    }

    public final j$.util.v_2 iterator() {
        return j$.util.t_2.a(this.a.iterator());
    }

    public final IntStream y(j$.util.function.a0_2 operator) {
        return convert(this.a.map(j$.util.function.Z.a(operator)));
    }

    public final L asDoubleStream() {
        return J.o0(this.a.asDoubleStream());
    }

    public final L U(j$.util.function.U u) {
        return J.o0(this.a.mapToDouble(j$.util.function.T.a(u)));
    }

    public final x0_2 asLongStream() {
        return v0_2.o0(this.a.asLongStream());
    }

    public final IntStream parallel() {
        return convert(this.a.parallel());
    }

    public final IntStream M(j$.util.function.N n) {
        return convert(this.a.flatMap(j$.util.function.M.a(n)));
    }

    public final IntStream Z(j$.util.function.Q q) {
        return convert(this.a.filter(j$.util.function.P.a(q)));
    }

    public final void R(j$.util.function.K k) {
        this.a.forEach(j$.util.function.J.a(k));
    }

    public final IntStream c0(j$.util.function.K k) {
        return convert(this.a.peek(j$.util.function.J.a(k)));
    }

    public final IntStream sequential() {
        return convert(this.a.sequential());
    }

    public final IntStream skip(long j) {
        return convert(this.a.skip(j));
    }

    public final IntStream limit(long j) {
        return convert(this.a.limit(j));
    }

    public final IntStream sorted() {
        return convert(this.a.sorted());
    }

    public final j$.util.H spliterator_2() {
        return j$.util.F.a(this.a.spliterator());
    }

    public final int sum() {
        return this.a.sum();
    }

    public final j$.util.i_2 summaryStatistics() {
        // The statistics are computed, consuming the stream, before the Error is thrown, so the
        // stream cannot be reused after this call.
        this.a.summaryStatistics();
        throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.IntSummaryStatistics");
    }

    public final int[] toArray() {
        return this.a.toArray();
    }

    /**
     * The _2 variants call the BaseStream versions and return the base type i_2 via g_2.o0 instead
     * of an IntStream.
     */
    public final i_2 sequential_2() {
        return g_2.o0(((BaseStream) this.a).sequential());
    }

    public final Iterator iterator_2() {
        return ((BaseStream) this.a).iterator();
    }

    public final i_2 parallel_2() {
        return g_2.o0(((BaseStream) this.a).parallel());
    }

    public final j$.util.Q spliterator() {
        return j$.util.O.a(((BaseStream) this.a).spliterator());
    }

    public final i_2 unordered() {
        return g_2.o0(this.a.unordered());
    }
}
