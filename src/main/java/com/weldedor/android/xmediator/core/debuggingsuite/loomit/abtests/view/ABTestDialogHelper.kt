/*
 * Builds the two confirmation dialogs used by the A/B test screen. Each dialog runs the caller's
 * callback only when the positive button is pressed, and Cancel just closes the dialog.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view

import android.app.AlertDialog
import android.content.Context

import com.drabenex.xmediator.core.R as AppResources

object ABTestDialogHelper {
    /**
     * Asks before forcing a group, with a Start button that confirms.
     */
    fun showForceGroupDialog(
        context: Context,
        onConfirmListener: () -> Unit
    ) {
        AlertDialog.Builder(context)
            .setTitle(AppResources.string.com_weldedor_string_ab_testing_force_title)
            .setMessage(AppResources.string.com_weldedor_string_ab_testing_force_message)
            .setPositiveButton(AppResources.string.com_weldedor_string_start) { _, _ -> onConfirmListener() }
            .setNegativeButton(AppResources.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }

    /**
     * Asks before resetting a forced group. It reuses the screen's A/B testing label as its title,
     * and its Reset button confirms.
     */
    fun showResetGroupDialog(
        context: Context,
        onConfirmListener: () -> Unit
    ) {
        AlertDialog.Builder(context)
            .setTitle(AppResources.string.com_weldedor_string_ab_testing_label)
            .setMessage(AppResources.string.com_weldedor_string_ab_testing_reset_message)
            .setPositiveButton(AppResources.string.com_weldedor_string_reset) { _, _ -> onConfirmListener() }
            .setNegativeButton(AppResources.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }
}
