/*
 * Handler callback that routes each Message to a target chosen by type. Types 0, 1, 3 and 4 hand
 * the message to the target and return its result. Type 2 handles the message inline against the
 * target's fields, switching on message.what, and notifies every listener in its set. The default
 * case works through a set of holders. Both inline branches return true, which tells Handler the
 * message was consumed.
 */
package app.dispatch2;

import android.os.Handler;
import android.os.Message;

import androidx.compose.ui.graphics.layer.LayerManager;
import androidx.media3.common.util.ListenerSet;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import yads.nj0;
import yads.rf1;

public final class MessageHandler implements Handler.Callback {
    // Selects which target handles the message.
    public final int type;
    public final Object target;

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 0:
                return ((nj0) this.target).a(message);
            case 1:
                return ((rf1) this.target).a(message);
            case 2:
                Z4.j_2 downloadManager = (Z4.j_2) this.target;
                downloadManager.getClass();
                int what = message.what;
                CopyOnWriteArraySet listeners = downloadManager.e;
                // Only what values 0, 1 and 2 are valid here. Any other value throws
                // IllegalStateException.
                switch (what) {
                    case 0:
                        List list = (List) message.obj;
                        // Sets h and replaces m with a read-only view of the delivered list. d()
                        // is evaluated before the listeners hear onInitialized, and a() runs only
                        // afterwards, so listeners see the new list first.
                        downloadManager.h = true;
                        downloadManager.m = Collections.unmodifiableList(list);
                        boolean needsUpdate = downloadManager.d();
                        Iterator it = listeners.iterator();
                        while (it.hasNext()) {
                            ((Z4.h) it.next()).onInitialized(downloadManager);
                        }
                        if (needsUpdate) {
                            downloadManager.a();
                            break;
                        }
                        break;
                    case 1:
                        int arg1 = message.arg1;
                        int arg2 = message.arg2;
                        // Lowers f by arg1 and stores arg2 in g. With f at 3: arg1 2 and arg2 0
                        // leave f at 1 with no callback, and a later arg1 of 1 brings f to 0 and
                        // fires onIdle.
                        int remaining = downloadManager.f - arg1;
                        downloadManager.f = remaining;
                        downloadManager.g = arg2;
                        if (arg2 == 0 && remaining == 0) {
                            Iterator it2 = listeners.iterator();
                            while (it2.hasNext()) {
                                ((Z4.h) it2.next()).onIdle(downloadManager);
                            }
                            break;
                        }
                        break;
                    case 2:
                        Z4.f update = (Z4.f) message.obj;
                        downloadManager.m = Collections.unmodifiableList(update.c);
                        boolean needsUpdateAfterChange = downloadManager.d();
                        Z4.d_2 download = update.a;
                        // When b is set, listeners get onDownloadRemoved. Otherwise they get
                        // onDownloadChanged with d.
                        if (update.b) {
                            Iterator it3 = listeners.iterator();
                            while (it3.hasNext()) {
                                ((Z4.h) it3.next()).onDownloadRemoved(downloadManager, download);
                            }
                        } else {
                            Iterator it4 = listeners.iterator();
                            while (it4.hasNext()) {
                                ((Z4.h) it4.next()).onDownloadChanged(downloadManager, download, update.d);
                            }
                        }
                        // a() runs after the listeners, so they are notified before any follow-up
                        // work.
                        if (needsUpdateAfterChange) {
                            downloadManager.a();
                            break;
                        }
                        break;
                    default:
                        throw new IllegalStateException();
                }
                return true;
            case 3:
                return LayerManager.b((LayerManager) this.target, message);
            case 4:
                return ListenerSet.b((ListenerSet) this.target, message);
            default:
                r5.j_2 listenerSet = (r5.j_2) this.target;
                Iterator holders = listenerSet.d.iterator();
                while (true) {
                    if (holders.hasNext()) {
                        r5.i holder = (r5.i) holders.next();
                        // Holders with d set or c clear are skipped. For the rest, the flags are
                        // read from b before b is replaced, so nothing accumulated is lost.
                        if (!holder.d && holder.c) {
                            r5.f flags = holder.b.d();
                            holder.b = new j1.A_2(2, false);
                            holder.c = false;
                            listenerSet.c.b(holder.a, flags);
                        }
                        // This check comes after each holder, so at least one holder is handled.
                        // The loop then stops early once a what-0 message is waiting on that
                        // handler, and the remaining holders are left for it.
                        if (listenerSet.b.a.hasMessages(0)) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                return true;
        }
    }

    public MessageHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
