/*
 * Produces a value from a stored ArrayList according to an int chosen at construction. Cases 0 to
 * 4 pass the list to describe or message builders in other repositories. Cases 5 and 6 build
 * segment log text directly. Case 7 trims blank string entries at the ends. Any other index reads
 * the first element as a Kotlin KType and returns its classifier.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSelector;
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository;
import com.drabenex.xmediator.mediation.levelplay.LevelPlaySegmentSetter;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class StringListProvider implements Function0 {
    public final int index;
    /**
     * The list is not copied. Later changes to it show up in the next `invoke`, and case 7 returns
     * a view onto it.
     */
    public final ArrayList items;

    public StringListProvider(ArrayList arrayList, int i) {
        this.index = i;
        this.items = arrayList;
    }

    @Override
    public final Object invoke() {
        ArrayList arrayList = this.items;
        switch (this.index) {
            case 0:
                return SessionHolder.describeItems(arrayList);
            case 1:
                return DiscardedCachedInstancesRepository.describeReporting(arrayList);
            case 2:
                return DiscardedCachedInstancesRepository.describeAdding(arrayList);
            case 3:
                return HostSelector.savingHostsMessage(arrayList);
            case 4:
                return AndroidNativeCrashesRepository.returnedCountMessage(arrayList);
            case 5: {
                LevelPlaySegmentSetter levelPlaySegmentSetter = LevelPlaySegmentSetter.INSTANCE;
                // String concatenation uses the list's `toString`, so a list holding `"a"` and
                // `"b"` yields `"Set segment: [a, b]"`.
                return "Set segment: " + arrayList;
            }
            case 6: {
                LevelPlaySegmentSetter levelPlaySegmentSetter = LevelPlaySegmentSetter.INSTANCE;
                return "Segment custom properties are exceeded: " + arrayList;
            }
            case 7:
                // Drops a leading empty entry (if more than one entry) and a trailing empty entry
                if (arrayList.isEmpty()) {
                    // An empty list returns before any element is read, so the element lookups
                    // below never run on an empty list.
                    return EmptyList.b;
                } else {
                    // Each element is cast to CharSequence, so a non-text element throws a
                    // ClassCastException. With `["", "a", ""]`, the start index becomes 1. A
                    // single `[""]` keeps a start index of 0, because its size is not above 1.
                    int fromIndex = (((CharSequence) CollectionsKt.a0(arrayList)).length() == 0 && arrayList.size() > 1) ? 1 : 0;
                    if (((CharSequence) CollectionsKt.i0(arrayList)).length() == 0) {
                        // For `["", "a", ""]`, the trailing blank is cut and the result is
                        // `["a"]`. The returned list is a subList view backed by the stored list,
                        // not a separate copy.
                        return arrayList.subList(fromIndex, kotlin.collections.C_2.k(arrayList));
                    }
                    return arrayList.subList(fromIndex, kotlin.collections.C_2.k(arrayList) + 1);
                }
            default:
                // This branch is reached by index 8 or any other value outside 0 to 7. An empty
                // list throws IndexOutOfBoundsException, and a first element that is not a KType
                // throws ClassCastException.
                return ((KType) arrayList.get(0)).getClassifier();
        }
    }
}
