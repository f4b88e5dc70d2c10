/*
 * Extension forms of AppUtils helpers: each one passes its receiver to the matching AppUtils call
 * as the first argument, so callers can write view.gone() or context.showToast(text). Both hide()
 * and hideView() go to AppUtils.hideView. animateSlide goes to the top-level animateSlide in the
 * same package. Only the two EditText helpers have their own bodies: showKeyboard focuses the
 * field and asks the input method to show, and setOnTouchAction turns a lift of the finger over
 * the field's end drawable into a call of the given action.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import com.google.zxing.BarcodeFormat

// The AppUtils helpers that callers use as extensions.

fun View?.showView() = AppUtils.showView(this)

fun View?.setViewGone() = AppUtils.setViewGone(this)

fun View?.hideView() = AppUtils.hideView(this)

fun View?.gone() = AppUtils.gone(this)

/**
 * Same target as hideView(), not AppUtils.gone.
 */
fun View?.hide() = AppUtils.hideView(this)

fun View?.visible() = AppUtils.visible(this)

/**
 * Unlike the wrappers above, the receiver here is non-null; exec defaults to null, so no end
 * callback runs.
 */
fun View.animateSlide(show: Boolean, exec: (() -> Any?)? = null) = animateSlide(this, show, exec)

fun Context.showToast(message: String?) = AppUtils.showToast(this, message)

fun Context.isFirstLaunchAfterUpdate(): Boolean = AppUtils.isFirstLaunchAfterUpdate(this)

fun Context.getStringResource(): String = AppUtils.getStringResource(this)

fun Context.loadQrImageFromStorage(name: String, view: ImageView?, onLoaded: ((Boolean) -> Unit)? = null) =
    AppUtils.loadQrImageFromStorage(this, name, view, onLoaded)

fun Context.loadImageInto(url: String?, view: View?, placeholder: View?) =
    AppUtils.loadImageInto(this, url, view, placeholder)

fun Activity.shareBitmaps(vararg bitmaps: Bitmap?) = AppUtils.shareBitmaps(this, *bitmaps)

fun Activity.openPremiumScreen(requestCode: Int) = AppUtils.openPremiumScreen(this, requestCode)

fun BarcodeFormat?.formatToFlag(): Int = AppUtils.formatToFlag(this)

fun Int.formatFromFlag(): BarcodeFormat = AppUtils.formatFromFlag(this)

fun Int.toBarcodeFormat(): BarcodeFormat = AppUtils.toBarcodeFormat(this)

fun String?.formatFromName(): BarcodeFormat = AppUtils.formatFromName(this)

fun String?.classifyBarcodeType(): String = AppUtils.classifyBarcodeType(this)

fun EditText.showKeyboard() {
    // Focus comes first because showSoftInput works on the view that currently has focus.
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** Runs the action when the drawable at the end of the field (its clear icon) is touched. */
@SuppressLint("ClickableViewAccessibility")
fun EditText.setOnTouchAction(action: () -> Unit) {
    // This replaces any touch listener already set on the field.
    setOnTouchListener { v, event ->
        val end = (v as EditText).compoundDrawables[2]
        // The hit zone runs from the drawable's left edge to the field's right edge: with width
        // 400, paddingRight 16 and a 48 px icon, any x of 336 or more counts.
        if (event.action == MotionEvent.ACTION_UP && end != null &&
            event.x >= v.width - v.paddingRight - end.bounds.width()
        ) {
            action()
            // True consumes the lift; every other event returns false, so the field still handles
            // its own touches.
            true
        } else false
    }
}
