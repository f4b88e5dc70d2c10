/*
 * Gathers the installed apps that lack the system flag, leaves out this app itself, sorts them
 * with AppInfoComparator, and shows them in the fragment's list. loadApps does the package queries
 * on whatever dispatcher calls it, then moves to the main thread for showApps. showApps hides the
 * loading views and either fills the adapter or shows the empty view. A null
 * BaseCreateFragment.mContext yields an empty list, so the empty view appears.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.holder.AppsListItem
import comparators.AppInfoComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.qr.listeners.BaseCreateFragment

suspend fun AppsCreateQrCodeFragment.loadApps() {
    val packageNames = ArrayList<AppsListItem>()
    val context = BaseCreateFragment.mContext
    if (context != null) {
        val packages = ArrayList<ApplicationInfo>()
        val applications: List<ApplicationInfo> = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        for (packageInfo in applications) {
            // Only apps that are not part of the system image
            if ((packageInfo.flags and ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                packages.add(packageInfo)
            }
        }
        // Sorting is skipped for zero or one app, where the order cannot change.
        if (packages.size > 1) {
            packages.sortWith(AppInfoComparator(context, 1))
        }
        for (packageInfo in packages) {
            if (packageInfo.packageName != context.applicationContext?.packageName) {
                val icon = packageInfo.loadIcon(context.packageManager)
                val label = packageInfo.loadLabel(context.packageManager).toString()
                val packageName = packageInfo.packageName
                packageNames.add(AppsListItem(icon, label, packageName))
            }
        }
    }
    // View and adapter changes must run on the main thread, so only this final step switches
    // dispatcher.
    withContext(Dispatchers.Main) {
        showApps(packageNames)
    }
}

private fun AppsCreateQrCodeFragment.showApps(packageNames: ArrayList<AppsListItem>) {
    binding?.apply {
        progressBar.visibility = View.GONE
        emptyView.visibility = View.GONE
        loadingText.visibility = View.GONE
    }
    if (packageNames.isNotEmpty()) {
        adapter?.setItems(packageNames)
    } else {
        binding?.emptyView?.visibility = View.VISIBLE
        adapter?.setItems(emptyList())
    }
    binding?.container?.requestLayout()
}
