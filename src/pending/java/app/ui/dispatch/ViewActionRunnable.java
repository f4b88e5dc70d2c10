/*
 * Runnable that calls a static method on m_2 with the stored target and view: b for kind 0, and a
 * for any other kind.
 */
package app.ui.dispatch;

import android.view.View;

import com.chartboost.sdk.impl.m_2;

public final class ViewActionRunnable implements Runnable {
  public final int kind;
  public final m_2 target;
  public final View view;

  public ViewActionRunnable(m_2 target, View view, int i) {
    this.kind = i;
    this.target = target;
    this.view = view;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.kind) {
      case 0:
        m_2.b(this.target, this.view);
        return;

      default:
        m_2.a(this.target, this.view);
        return;
    }
  }
}
