/*
 * Media completion listener that hands the finished MediaPlayer and the stored target to one of
 * two static handlers chosen by kind.
 */
package app.ui.dispatch;

import android.media.MediaPlayer;

import com.chartboost.sdk.impl.c1_2;
import com.inmobi.media.kn;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
  public final int kind;
  public final Object target;

  public MediaCompletionListener(Object obj, int i) {
    this.kind = i;
    this.target = obj;
  }

  @Override // android.media.MediaPlayer.OnCompletionListener
  public final void onCompletion(MediaPlayer mediaPlayer) {
    // Kind 0 casts the target to c1_2 and any other kind casts it to kn, so target and kind must
    // match.
    switch (this.kind) {
      case 0:
        c1_2.a((c1_2) this.target, mediaPlayer);
        return;
      default:
        kn.a((kn) this.target, mediaPlayer);
        return;
    }
  }
}
