/*
 * Wraps a List for three roles. As tabbed-card input it returns the list passed through
 * DivTabsBinder.b. As an of1 callback or listener event it hands the list to the receiver given to
 * invoke. The second constructor fixes kind at 3 and does not store its AnalyticsSource argument.
 */
package app.dispatch2;

import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.util.List;

import app.analytics.AnalyticsCallback;
import app.analytics.AnalyticsSource;
import app.media.ListenerEvent;
import app.player.PlayerListener;
import yads.of1;
import yads.pe2;
import yads.xn0;

/**
 * Обработчик над списком: отдаёт вкладки и передаёт список слушателям в зависимости от kind.
 */
public final class TabsCallback implements of1, BaseDivTabbedCardUi.Input, ListenerEvent {

    public final List tabs;
    public final int kind;

    public TabsCallback(List tabs, int kind) {
        this.kind = kind;
        this.tabs = tabs;
    }

    @Override
    public final List getTabs() {
        return DivTabsBinder.b(tabs);
    }

    @Override
    public final void invoke(Object event) {
        // Kind 0 passes the list to xn0.a, and kind 2 reports it as cues to a PlayerListener. Any
        // other kind, including 1 and 3, casts the event to AnalyticsCallback and null-checks it.
        switch (kind) {
            case 0:
                final List tabs = this.tabs;
                final pe2 listener = (pe2) event;
                xn0.a(tabs, listener);
                break;
            case 2:
                ((PlayerListener) event).onCues(this.tabs);
                break;
            default:
                final AnalyticsCallback callback = (AnalyticsCallback) event;
                // getClass here only throws NullPointerException for a null callback. The list is
                // not passed to it.
                callback.getClass();
                break;
        }

    }

    public TabsCallback(AnalyticsSource source, List tabs) {
        this.kind = 3;
        this.tabs = tabs;
    }

}
