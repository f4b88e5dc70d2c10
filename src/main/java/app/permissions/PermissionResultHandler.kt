package app.permissions

import android.content.Context
import com.bumptech.glide.d_2
import java.util.ArrayList

/**
 * A permission handler under readable names: [onPermissionGranted] when every permission is
 * granted, [onPermissionDenied] when some are refused.
 */
abstract class PermissionResultHandler : d_2() {
    abstract fun onPermissionGranted()

    open fun onPermissionDenied(mContext: Context, permissionDenied: ArrayList<String>) {
        super.d0(mContext, ArrayList<String?>(permissionDenied))
    }

    final override fun f0() = onPermissionGranted()

    final override fun d0(context: Context, permissions: ArrayList<String?>) {
        onPermissionDenied(context, ArrayList(permissions.filterNotNull()))
    }
}
