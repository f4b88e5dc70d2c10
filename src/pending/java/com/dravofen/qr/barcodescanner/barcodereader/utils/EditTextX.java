/*
 * Text view used as a non-editable field: it never opens the soft keyboard on focus and hides the
 * cursor. It stores the selected colour (black by default), that colour's position, and bold and
 * shadow flags. On each touch-down, and once at construction when a tag is set, it passes itself
 * to the static callback c_2.a if that callback is non-null.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils;

import text.TextBuilder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.media.c_2;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import callbacks.ArgCallback;

import java.util.LinkedHashMap;

import nullcheck.NullSafeEquals;

public final class EditTextX extends AppCompatTextView {
   public int selectedTextColor = Color.parseColor("#000000");
   public int selectedTextColorPosition;
   public boolean textBold;
   public boolean textShadow;

   public final int getSelectedTextColor() {
      return this.selectedTextColor;
   }

   public final void setSelectedTextColor(int color) {
      this.selectedTextColor = color;
   }

   public final int getSelectedTextColorPosition() {
      return this.selectedTextColorPosition;
   }

   public final void setSelectedTextColorPosition(int position) {
      this.selectedTextColorPosition = position;
   }

   public final void setTextBoldSet(boolean b) {
      this.textBold = b;
   }

   public final void setTextShadowSet(boolean v) {
      this.textShadow = v;
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Action 0 is MotionEvent.ACTION_DOWN, so the callback runs once per gesture; the event is
      // still handed to super in every case.
      if(event != null && Integer.valueOf(event.getAction()).intValue() == 0) {
         ArgCallback callback = c_2.a;
         if(callback != null) {
            callback.call(this);
         }
      }

      return super.onTouchEvent(event);
   }

   public EditTextX(Context context, AttributeSet attrs) {
      super(context, attrs);
      NullSafeEquals.checkParameter(context, "context");
      new LinkedHashMap<>();
      this.setShowSoftInputOnFocus(false);
      this.setCursorVisible(false);
      Object tag = this.getTag();
      if(tag != null) {
         ArgCallback callback = c_2.a;
         if(callback != null) {
            callback.call(this);
         }

         // The tag is cast to String, so a tag of any other type throws ClassCastException here.
         c_2.v(TextBuilder.newBuilder("im---> ").append((String)tag).toString());
      }

   }
}
