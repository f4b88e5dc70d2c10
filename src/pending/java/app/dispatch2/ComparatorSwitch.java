/*
 * Adapts several unrelated ordering rules to one Comparator: the tag chosen at construction
 * decides how the delegate is cast and used in compare. Most tags hand both values with the
 * delegate to a static helper; tag 1 compares by a chain of key selectors and tag 3 orders by
 * descending score. A tag paired with a delegate of the wrong type fails with ClassCastException
 * only when compare first runs.
 */
package app.dispatch2;

import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.internal.compat.workaround.SurfaceSorter;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;

import codec.ScoreProvider;

import com.chartboost.sdk.impl.z3_2;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ordering.KeySelector;

import yads.yk1;
import yads.zk1;

import compare.LongCompare;

public final class ComparatorSwitch implements Comparator {
    public final int tag;
    public final Object delegate;

    public ComparatorSwitch(Object delegate, int tag) {
        this.tag = tag;
        this.delegate = delegate;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (tag) {
            case 0:
                return zk1.a((yk1) delegate, a, b);
            case 1: {
                // Selectors are tried in array order and the first non-zero key comparison
                // decides; with an empty array result stays 0, so all elements compare equal. E.g.
                // keys (1, "b") and (1, "a") tie on the first selector, and the second selector
                // decides.
                Function1[] selectors = (Function1[]) delegate;
                int result = 0;
                for (Function1 selector : selectors) {
                    Comparable keyA = (Comparable) selector.invoke(a);
                    Comparable keyB = (Comparable) selector.invoke(b);
                    result = LongCompare.compareValues(keyA, keyB);
                    if (result != 0) {
                        break;
                    }
                }
                return result;
            }
            case 2:
                return z3_2.a.a((z3_2.a.a) delegate, a, b);
            case 3: {
                ScoreProvider scorer = (ScoreProvider) delegate;
                // Subtracting a's score from b's puts higher scores first: scores 7 for a and 3
                // for b give -4, so a sorts before b.
                return scorer.getScore(b) - scorer.getScore(a);
            }
            case 4: {
                // Only this tag casts the compared values themselves, so an element that is not an
                // OutputConfig fails here, before the sorter is reached.
                SessionConfig.OutputConfig configA = (SessionConfig.OutputConfig) a;
                SessionConfig.OutputConfig configB = (SessionConfig.OutputConfig) b;
                return SurfaceSorter.a(
                        (SurfaceSorter) delegate,
                        configA,
                        configB);
            }
            case 5:
                return SelectionRegistrarImpl.a(
                        (Function2) delegate,
                        a,
                        b);
            default:
                return com.drabenex.xmediator.core.domain.adprovider.adrepository.g_2.a(
                        (KeySelector) delegate,
                        a,
                        b);
        }
    }
}
