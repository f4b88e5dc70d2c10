/*
 * One object, built from a flag and two untyped operands, that serves three separate callers, each
 * reading owner and argument as the types it needs. As ff0 it forwards a track-group query to an
 * if0 owner. As a TrackInfoFactory it builds one AdaptiveTrackInfo per track of a group. As a Task
 * continuation it may start a follow-up task from a Context and an Intent. The interface the
 * creator intends decides what owner and argument must hold.
 */
package app.dispatch2;

import android.content.Context;
import android.content.Intent;

import app.collect.ListBuilder;
import app.trackselection.AdaptiveTrackInfo;
import app.trackselection.SelectionParameters;
import app.trackselection.TrackInfoFactory;
import app.trackselection.TrackSelectorCore;
import app.util.TrackGroupData;

import com.facebook.i;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.ImmutableList;
import com.google.firebase.messaging.k;

import java.util.List;

import yads.af0;
import yads.ff0;
import yads.if0;
import yads.l73;

/**
 * Адаптер ff0 над if0, фабрика AdaptiveTrackInfo и продолжение задачи при результате 402.
 */
public final class TrackSelectionAdapter implements ff0, Continuation, TrackInfoFactory {

    public final Object owner;
    public final Object argument;
    public final boolean flag;

    public TrackSelectionAdapter(boolean flag, Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
        this.flag = flag;
    }

    /**
     * Passes the stored af0 argument and flag, followed by the caller's group index, groups and
     * support array, to the if0 owner, and returns that list as is.
     */
    public final List a(int fGroupIndex, l73 fGroups, int[] formatSupport) {
        final af0 argument = (af0) this.argument;
        final boolean flag = this.flag;
        return ((if0) owner).a(argument, flag, fGroupIndex, fGroups, formatSupport);
    }

    @Override
    public final List create(int longestAdaptiveGroupIndex, TrackGroupData longestAdaptiveGroup, int[] longestAdaptiveGroupSupport) {
        final TrackSelectorCore owner = (TrackSelectorCore) this.owner;
        owner.getClass();
        // One a_2 is created per call and shared by every AdaptiveTrackInfo in the returned list.
        final androidx.media3.exoplayer.trackselection.a_2 adapter = new androidx.media3.exoplayer.trackselection.a_2(owner, 1);
        final ListBuilder builder = ImmutableList.o();
        // The loop runs to longestAdaptiveGroup.length, so the support array needs at least that
        // many entries. A group of 3 tracks gives entries for indexes 0, 1 and 2, each with the
        // support value at the same position. An empty group gives an empty list.
        for (int trackIndex = 0; trackIndex < longestAdaptiveGroup.length; trackIndex++) {
            final int index = longestAdaptiveGroupSupport[trackIndex];
            final SelectionParameters argument = (SelectionParameters) this.argument;
            final boolean flag = this.flag;
            builder.add(new AdaptiveTrackInfo(longestAdaptiveGroupIndex, longestAdaptiveGroup, trackIndex, argument, index, flag, adapter));
        }
        return builder.build();
    }

    @Override
    public Object then(Task task) {
        // A new task starts only on Android O or later and only when the task result is 402, and
        // its continuation runs on ExecutorDispatcher with kind 3. getResult throws if the task
        // did not succeed, and a null result fails the unboxing.
        if (PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402) {
            return k.a((Context) owner, (Intent) argument, flag)
                    .continueWith(new ExecutorDispatcher(3), new i(22));
        }
        // In every other case the original task is returned, so the caller sees its result
        // unchanged.
        return task;
    }
}
