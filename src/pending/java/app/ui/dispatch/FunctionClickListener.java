/*
 * Click listener that routes each click to one of eight static handlers chosen by kind, passing
 * each handler the stored Function0 and the clicked view.
 */
package app.ui.dispatch;

import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.MainQrScannerFragment;
import com.chartboost.sdk.impl.hl;
import com.chartboost.sdk.impl.ld_2;
import com.moloco.sdk.internal.publisher.nativead.ui.c_2;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar;
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar;

import kotlin.jvm.functions.Function0;

public final class FunctionClickListener implements View.OnClickListener {
  public final int kind;
  public final Function0 action;

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    int i = kind;
    Function0 function = action;

    // Cases 0 to 6 each pick one handler; any other value, such as 7 or -1, reaches the default.
    switch (i) {
      case 0:
        hl.a(function, view);
        break;
      case 1:
        ld_2.a(function, view);
        break;
      case 2:
        MainQrScannerFragment.setCustomSnackBarAction(function, view);
        break;
      case 3:
        c_2.a(function, view);
        break;
      case 4:
        LoomitToolbar.a(function, view);
        break;
      case 5:
        X3MToolbar.a(function, view);
        break;
      case 6:
        // Written with its full package because the c_2 imported for case 3 is a different class
        // from another package with the same simple name.
        io.bidmachine.rendering.internal.view.privacy.c_2.d(function, view);
        break;
      default:
        io.bidmachine.rendering.internal.view.privacy.c_2.c(function, view);
        break;
    }
  }

  /**
   * The function is the first parameter, opposite to the field order, so swapped arguments fail to
   * compile only because the types differ.
   */
  public FunctionClickListener(Function0 function, int i) {
    this.kind = i;
    this.action = function;
  }
}
