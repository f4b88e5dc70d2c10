/*
 * RecyclerView holder for one design card in a list. bind loads the card's image into the item's
 * card_img view and routes item clicks back to the adapter's listener. The untyped bind overload
 * only casts to DesignCardItemModel, so data of any other type throws ClassCastException.
 */
package com.dravofen.qr.barcodescanner.barcodereader.holder;

import android.content.Context;
import android.support.v4.media.c_2;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.model.DesignCardItemModel;

import clicks.ItemClickListener;

import callbacks.ArgCallback;

import adapters.BindableHolder;
import adapters.BaseRecyclerAdapterX;

import nullcheck.NullSafeEquals;

public final class DesignCardItemHolderNew extends RecyclerView.ViewHolder implements BindableHolder {
   @Override
   public void bind(Object data, int position, ArgCallback listener, BaseRecyclerAdapterX baseRecyclerAdapterX) {
      bind((DesignCardItemModel) data, position, listener, baseRecyclerAdapterX);
   }

   public void bind(DesignCardItemModel data, final int position, final ArgCallback listener, BaseRecyclerAdapterX baseRecyclerAdapterX) {
      NullSafeEquals.checkParameter(data, "data");
      NullSafeEquals.checkParameter(baseRecyclerAdapterX, "baseRecyclerAdapterX");
      View itemView = this.itemView;
      Context context = itemView.getContext();
      NullSafeEquals.checkExpression(context, "itemView.context");
      // The model's card image name gets a ".jpg" suffix, e.g. "card3" becomes "card3.jpg", before
      // it is handed to c_2.r.
      String imageName = data.getCardImage() + ".jpg";
      AppCompatImageView cardImage = (AppCompatImageView)itemView.findViewById(R.id.card_img);
      NullSafeEquals.checkExpression(cardImage, "card_img");
      // The callback passed here hides this itemView's item_progress_bar when it is invoked.
      c_2.r(context, imageName, cardImage, new DesignCardItemHolderNew$bind$1$1(itemView));
      // ItemClickListener gets the listener, this row's model and the code 7; handleClick is the
      // static entry that forwards such a click to the private lambda.
      itemView.setOnClickListener((new ItemClickListener(listener, data, 7)));
   }

   public DesignCardItemHolderNew(View itemView) {
      super(itemView);
      NullSafeEquals.checkParameter(itemView, "itemView");
   }

   public static void handleClick(ArgCallback listener, DesignCardItemModel model, View view) {
      bind$lambda_1$lambda_0(listener, model, view);
   }

   // Passes the clicked card to the listener, if there is one.
   private static final void bind$lambda_1$lambda_0(ArgCallback listener, DesignCardItemModel $data, View view) {
      NullSafeEquals.checkParameter($data, "$data");
      // A null listener makes the click do nothing.
      if(listener != null) {
         listener.call($data);
      }
   }
}
