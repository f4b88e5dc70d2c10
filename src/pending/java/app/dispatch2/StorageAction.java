/*
 * Carries a long and a context object and serves four separate callbacks. apply writes the long as
 * next_request_ms into the transport_contexts row for the context's backend and priority. invoke
 * and onResult forward the pair to static helpers. shouldEvictSample asks one of two
 * bandwidth-statistic implementations whether to drop a sample. The context's runtime type must
 * match the entry point in use, since each casts it differently.
 */
package app.dispatch2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import com.adapty.errors.AdaptyError;
import com.adapty.internal.utils.LifecycleAwareRequestRunner;
import com.adapty.utils.ErrorCallback;
import com.google.android.datatransport.Priority;

import java.util.Deque;

import yads.af;
import yads.kb0;
import yads.of1;
import yads.ye_2;

public final class StorageAction implements of1, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, ErrorCallback, io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, t4.e_2 {

    // Selects the bandwidth-statistic implementation used by shouldEvictSample.
    public final int mode;
    public final long nextRequestMs;
    public final Object context;

    public StorageAction(long nextRequestMs, Object context, int mode) {
        this.mode = mode; this.nextRequestMs = nextRequestMs; this.context = context;
    }

    public StorageAction(Object context, long nextRequestMs, int mode) {
        this.mode = mode; this.context = context; this.nextRequestMs = nextRequestMs;
    }

    @Override
    public Object apply(Object o) {
        SQLiteDatabase db = (SQLiteDatabase) o;
        ContentValues values = new ContentValues();
        values.put("next_request_ms", nextRequestMs);
        m4.i ctx = (m4.i) context;
        Priority priority = ctx.c;
        String backendName = ctx.a;
        String where = "backend_name = ? and priority = ?";
        String[] args = {
                backendName,
                String.valueOf(w4.a_2.a(priority))
        };
        // Updating first and inserting only when no row matched keeps one row per backend and
        // priority pair: with no existing row, update returns 0 and the insert adds backend_name,
        // priority and next_request_ms together.
        int updated = db.update("transport_contexts", values, where, args);
        if (updated < 1) {
            values.put("backend_name", backendName);
            // The priority is stored through the same w4.a_2.a conversion used in the where
            // arguments, so later updates match this row.
            values.put("priority", w4.a_2.a(priority));
            db.insert("transport_contexts", null, values);
        }
        return null;
    }

    @Override
    public void invoke(Object o) {
        kb0.a((ye_2) context, nextRequestMs, (af) o);
    }

    @Override
    public void onResult(AdaptyError adaptyError) {
        LifecycleAwareRequestRunner.b((LifecycleAwareRequestRunner) context, nextRequestMs, adaptyError);
    }

    @Override
    public boolean shouldEvictSample(Deque deque) {
        // Only mode 1 uses the androidx implementation; every other mode, including 0, uses the
        // io.bidmachine one, and context must be that package's Clock.
        switch (mode) {
            case 1: return SlidingWeightedAverageBandwidthStatistic.a(nextRequestMs, (Clock) context, deque);
            default: return io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.a(nextRequestMs, (io.bidmachine.media3.common.util.Clock) context, deque);
        }
    }
}
