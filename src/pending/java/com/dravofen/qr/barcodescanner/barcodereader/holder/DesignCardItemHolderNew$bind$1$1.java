/*
 * Zero-argument callback bound to one list item's view: invoke hides that view's item_progress_bar
 * and returns NoResult.INSTANCE.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.view.View;
import android.widget.ProgressBar;

import com.dravofen.qr.barcodescanner.barcodereader.R;

import callbacks.NoArgCallback;

import lambdas.ArityLambda;

import results.NoResult;

// Callback passed along with the card image request; hides the item's progress bar.
final class DesignCardItemHolderNew$bind$1$1 extends ArityLambda implements NoArgCallback {
   public final View $this_apply;

   @Override
   public Object invoke() {
      hideProgressBar();
      return NoResult.INSTANCE;
   }

   /**
    * 8 is View.GONE, so the bar is hidden and takes no space in the layout.
    */
   public final void hideProgressBar() {
      ((ProgressBar) $this_apply.findViewById(R.id.item_progress_bar)).setVisibility(8);
   }

   public DesignCardItemHolderNew$bind$1$1(View view) {
      // Arity 0 matches invoke taking no arguments.
      super(0);
      $this_apply = view;
   }
}
