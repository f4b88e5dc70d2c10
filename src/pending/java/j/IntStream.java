/*
 * Primitive int stream contract for the j$ stream code, extending i_2; IntStream$VivifiedWrapper
 * implements it over a platform stream.
 */
package j$.util.stream;

import j$.util.function.BiConsumer;

public interface IntStream extends i_2 {

    /**
     * As the wrapper's delegation shows, Z filters, c0 peeks, F maps to objects, M flat-maps, U
     * maps to double, i maps to long and y maps to int.
     */
    IntStream Z(j$.util.function.Q predicate);

    IntStream c0(j$.util.function.K consumer);

    g3_2 F(j$.util.function.N mapper);

    IntStream M(j$.util.function.N mapper);

    L U(j$.util.function.U mapper);

    x0_2 i(j$.util.function.X mapper);

    IntStream distinct();

    IntStream limit(long maxSize);

    IntStream parallel();

    IntStream y(j$.util.function.a0_2 mapper);

    IntStream sequential();

    IntStream skip(long n);

    IntStream sorted();

    int sum();

    int[] toArray();

    g3_2 boxed();

    x0_2 asLongStream();

    boolean c(j$.util.function.Q predicate);

    boolean L(j$.util.function.Q predicate);

    boolean S(j$.util.function.Q predicate);

    j$.util.m_2 b0(j$.util.function.G op);

    int K(int identity, j$.util.function.G op);

    j$.util.m_2 max();

    j$.util.m_2 min();

    long count();

    j$.util.l_2 average();

    j$.util.i_2 summaryStatistics();

    j$.util.v_2 iterator();

    j$.util.H spliterator_2();

    L asDoubleStream();

    j$.util.m_2 findFirst();

    j$.util.m_2 findAny();

    /**
     * E runs the consumer in encounter order and R gives no order guarantee, matching
     * forEachOrdered and forEach.
     */
    void E(j$.util.function.K consumer);

    void R(j$.util.function.K consumer);

    Object k0(j$.util.function.N0 supplier, j$.util.function.D0 accumulator, BiConsumer combiner);
}
