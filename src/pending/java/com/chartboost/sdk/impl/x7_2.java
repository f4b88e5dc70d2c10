package com.chartboost.sdk.impl;

/**
 * Contract whose overloads of a take a listener, metadata, an ad request or both, with lookups by
 * string key or asset id.
 */
public interface x7_2 {

    void a();

    void a(mk.a_2 adListener);

    void a(t6_2 metadata);

    void a(tj adRequest);

    void a(tj adRequest, t6_2 metadata);

    boolean a(String key);

    u6_2 b(String assetId);

    void b();

    p5.i c();

    float d(String key);

    Z4.j_2 d();

}
