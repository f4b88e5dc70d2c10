/*
 * Shows the front and back images of a generated card and wires its share, save and generate
 * buttons. onCreate reads the "frontPath" and "backPath" extras and keeps only each one's file
 * name. It loads a bitmap for that name through e_2.o and puts the two bitmaps into the front_card
 * and back_card views. All three buttons get a CardResultClickListener, told apart by the codes 0
 * (share), 1 (save) and 2 (generate). Views are fetched through _$_findCachedViewById, which keeps
 * found views in viewCache.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import base.BaseActivity;

import com.bumptech.glide.e_2;

import listeners.CardResultClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

import nullcheck.NullSafeEquals;

import helpers.CardHelper;

public final class CardResultActivity extends BaseActivity {
   public Bundle intentExtras;
   public CardHelper cardHelper = new CardHelper();
   public LinkedHashMap viewCache = new LinkedHashMap();
   public static final int RESULT_NONE = 0;
   public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(com.dravofen.qr.barcodescanner.barcodereader.R.layout.generate_card_all_layout);
      Intent intent = this.getIntent();
      // When the intent or its extras are missing, the card images stay unset but the button
      // listeners below are still attached.
      if(intent != null) {
         Bundle extras = intent.getExtras();
         if(extras != null) {
            this.intentExtras = extras;
            String path = extras.getString("frontPath");
            // A missing extra becomes an empty string so that new File(...) below is never given
            // null.
            if(path == null) {
               path = "";
            }

            String fPath = path;
            path = extras.getString("backPath");
            if(path == null) {
               path = "";
            }

            String bPath = path;
            // Only the last path segment is kept, e.g. "/data/cards/front.png" gives "front.png",
            // so the directory part of the extra is dropped.
            String frontName = (new File(fPath)).getName();
            NullSafeEquals.checkExpression(frontName, "File(fPath).name");
            Bitmap frontImg = e_2.o(this, frontName);
            String backName = (new File(bPath)).getName();
            NullSafeEquals.checkExpression(backName, "File(bPath).name");
            Bitmap backImg = e_2.o(this, backName);
            ((AppCompatImageView)this._$_findCachedViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.back_card)).setImageBitmap(backImg);
            ((AppCompatImageView)this._$_findCachedViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.front_card)).setImageBitmap(frontImg);
         }
      }

      ((AppCompatImageView)this._$_findCachedViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.share_result_img)).setOnClickListener((new CardResultClickListener(this, 0)));
      ((AppCompatImageView)this._$_findCachedViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.save_result_img)).setOnClickListener((new CardResultClickListener(this, 1)));
      ((TextView)this._$_findCachedViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.generate_btn)).setOnClickListener((new CardResultClickListener(this, 2)));
   }

   public final View _$_findCachedViewById(int viewId) {
      LinkedHashMap cache = this.viewCache;
      Integer key = Integer.valueOf(viewId);
      Object value = cache.get(key);
      View view;
      // On a miss the view is looked up and cached; a null result is not stored, so a later call
      // for that id searches again.
      if(value == null) {
         value = this.findViewById(viewId);
         if(value == null) {
            view = null;
            return view;
         }

         cache.put(key, value);
      }

      view = (View)value;
      return view;
   }
}
