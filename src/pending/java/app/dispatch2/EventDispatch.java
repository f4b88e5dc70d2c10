/*
 * Bundles an int index with a payload and forwards them according to the entry point used. invoke
 * routes to a listener callback chosen by mode, get builds a value from an error payload, and
 * perform applies the index to a side sheet behavior. The mode and payload given at construction
 * decide which entry point can work. Each entry point casts payload to its own type, so a mismatch
 * surfaces as a ClassCastException.
 */
package app.dispatch2;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

import com.google.android.material.sidesheet.SideSheetBehavior;

import io.bidmachine.tracking.EventTrackerImpl;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

import yads.ao0;
import yads.im1;
import yads.of1;
import yads.pe2;

public final class EventDispatch
        implements of1,
        AccessibilityViewCommand,
        ListenerSet.Event,
        io.bidmachine.media3.common.util.ListenerSet.Event,
        LazyValue,
        r5.g_2 {

    public final int mode; public final int index; public final Object payload;

    public EventDispatch(int index, BMError error) { this.mode = 6; this.index = index; this.payload = error; }

    public EventDispatch(Object payload, int index, int mode) { this.mode = mode; this.payload = payload; this.index = index; }

    @Override
    public Object get() {
        return EventTrackerImpl.a(index, (BMError) payload);
    }

    @Override
    public void invoke(Object listener) {
        // Mode 1 has no case, so it reaches the default branch along with 6 and any other unlisted
        // value, and that branch reports a media item transition.
        switch (mode) {
            case 0: ao0.a((im1) payload, index, (pe2) listener); break;
            case 2: SimpleBasePlayer.B((MediaItem) payload, index, (Player.Listener) listener); break;
            case 3: SimpleBasePlayer.W((SimpleBasePlayer.State) payload, index, (Player.Listener) listener); break;
            case 4: io.bidmachine.media3.common.SimpleBasePlayer.a((io.bidmachine.media3.common.SimpleBasePlayer.State) payload, index, (io.bidmachine.media3.common.Player.Listener) listener); break;
            case 5: io.bidmachine.media3.common.SimpleBasePlayer.G((io.bidmachine.media3.common.MediaItem) payload, index, (io.bidmachine.media3.common.Player.Listener) listener); break;
            default: ((x4.i0) listener).onMediaItemTransition((x4.P_2) payload, index); break;
        }
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments ignore) {
        int i = SideSheetBehavior.y;
        ((SideSheetBehavior) payload).e(index);
        // The command is always reported as handled.
        return true;
    }
}
