/*
 * Shows an exception's message as a short toast through the shared context.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result

import android.widget.Toast
import app.qr.listeners.BaseCreateFragment.Companion.mContext

suspend fun showErrorToast(e: Exception) {
    Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
}
