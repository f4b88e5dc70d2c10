/*
 * Builds and completes crash report entities through a lazily created shared instance that keeps
 * one handler per CrashType. Handlers are created on first request from the stored context and the
 * two helpers made in the constructor, then cached in a map and reused. The single-type methods
 * pass either no entity or an existing one through the handler, and the list method merges several
 * entities under one header. The shared instance needs a context from e_2.g(), so that must be
 * available before the first call to a().
 */
package com.ralnevan.insight.runtime.a;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Builds report entities through one handler per crash type.
 */
public final class f {

    private Map<CrashType, c_2> c = new HashMap<CrashType, c_2>();

    private Context b;

    /**
     * Both helpers are made in the constructor. If a step throws, the error is reported and any
     * field not yet set stays null, so handlers built later receive null for it.
     */
    private b_2 d;

    private d_2 e;

    @SuppressLint("StaticFieldLeak")
    private static volatile f a;

    private f(@NonNull Context context) {
        this.b = context;
        try {
            this.d = b_2.d();
            this.e = new d_2(context);
        } catch (Throwable e) {
            com.ralnevan.insight.c_2.a();
            com.ralnevan.insight.runtime.j_2.a(e, "NPTH_CATCH");
        }
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static f a() {
        if (a == null) {
            Context context = com.ralnevan.insight.e_2.g();
            if (null == context) {
                throw new IllegalArgumentException("NpthBus not init");
            }
            a = new f(context);
        }
        return a;
    }

    // Returns the cached handler for the crash type, creating it when missing.
    @Nullable
    private c_2 a(CrashType crashType) {
        c_2 appState = c.get(crashType);
        if (appState != null) {
            return appState;
        }
        // Each listed type gets its own handler built from the same context and helpers. A type
        // not listed leaves appState null, so nothing is cached and the method returns null.
        switch (crashType) {
            case LAUNCH:
                appState = new k(b, d, e);
                break;
            case ENSURE:
                appState = new i(b, d, e);
                break;
            case CUSTOM_JAVA:
                appState = new g_2(b, d, e);
                break;
            case BLOCK:
                appState = new e_2(b, d, e);
                break;
            case NATIVE:
                appState = new l_2(b, d, e);
                break;
            case JAVA:
                appState = new j_2(b, d, e);
                break;
            case ANR:
                appState = new a_2(b, d, e);
                break;
            case DART:
                appState = new h(b, d, e);
                break;
        }
        if (appState != null) {
            c.put(crashType, appState);
        }
        return appState;
    }

    public final com.ralnevan.insight.entity.a_2 a(CrashType crashType, @Nullable c_2.a_2 callback) {
        if (crashType == null) {
            return null;
        }
        c_2 appState = a(crashType);
        if (appState != null) {
            // The handler receives no entity, the callback and true. Null is returned when the
            // type is null or has no handler.
            return appState.a(null, callback, true);
        }
        return null;
    }

    public final com.ralnevan.insight.entity.a_2 a(CrashType crashType, com.ralnevan.insight.entity.a_2 reportEntity) {
        if (crashType == null) {
            return reportEntity;
        }
        c_2 appState = a(crashType);
        if (appState != null) {
            // The existing entity goes in with no callback and false. The caller's entity is
            // returned unchanged when the type is null or unhandled.
            return appState.a(reportEntity, null, false);
        }
        return reportEntity;
    }

    /**
     * Merges the given entries into one report with a fresh header.
     *
     * @param array        entries written under "data"
     * @param crashHandler array written under "all_data"
     * @return the merged report, or null when there are no entries
     */
    public final com.ralnevan.insight.entity.a_2 a(List<com.ralnevan.insight.entity.a_2> array, JSONArray crashHandler) {
        // A null list throws NullPointerException, and an empty one yields null before any header
        // is built.
        if (array.isEmpty()) {
            return null;
        }
        com.ralnevan.insight.entity.a_2 result = new com.ralnevan.insight.entity.a_2();
        JSONArray data = new JSONArray();
        for (com.ralnevan.insight.entity.a_2 entity : array) {
            // Entries are added in list order, each as the value its c() returns.
            data.put(entity.c());
        }
        result.a("data", data);
        result.a("all_data", crashHandler);
        // The header is built from the stored context and goes through these static and instance
        // calls in this order before it is attached to the result.
        Header header = Header.a(b);
        Header.a(header);
        header.c();
        header.d();
        header.e();
        Header.b(header);
        result.a(header);
        return result;
    }

}
