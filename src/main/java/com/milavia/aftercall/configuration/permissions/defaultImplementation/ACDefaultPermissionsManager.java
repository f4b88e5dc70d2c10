/*
 * Decides which Android permissions the library needs on the running OS version, then checks or
 * requests them. The static block reads the SDK level once, and the constructor uses it to build a
 * fixed required list and a replaceable optional list. Checks walk a list and stop at the first
 * permission not granted. Requests pass a list as an array to the caller's launcher, which shows
 * the dialog and receives the results.
 */
package com.milavia.aftercall.configuration.permissions.defaultImplementation;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Keep;

import com.milavia.aftercall.configuration.permissions.ACPermissionsManager;

import androidx.activity.result.ActivityResultLauncher;

import androidx.core.content.ContextCompat;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import permissionsdefaults.PermissionsCompanion;


@Keep
public final class ACDefaultPermissionsManager implements ACPermissionsManager {
    private static final PermissionsCompanion Companion = new PermissionsCompanion();
    private static final boolean FROM_VERSION_OREO;
    private static final boolean FROM_VERSION_TIRAMISU;
    private final Context context;
    /**
     * Not final: requestOptionalsPermissions may replace it with the caller's list, and later
     * checks use that list.
     */
    private List<String> optionalsPermissions;
    private final List<String> requiredPermissions;

    static {
        // API 26 is Android Oreo and API 33 is Tiramisu; both flags stay fixed for the life of the
        // process.
        int i = Build.VERSION.SDK_INT;
        FROM_VERSION_OREO = i >= 26;
        FROM_VERSION_TIRAMISU = i >= 33;
    }

    public ACDefaultPermissionsManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Example: on API 33 the required list ends with four entries (phone state, overlay,
        // answer calls, manage own calls). The optional list ends with three (contacts, phone
        // numbers, notifications). On API 24 the counts are two and one.
        List<String> requiredList = CollectionsKt.mutableListOf(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.SYSTEM_ALERT_WINDOW"});
        this.requiredPermissions = requiredList;
        List<String> optionalList = CollectionsKt.mutableListOf(new String[]{"android.permission.READ_CONTACTS"});
        this.optionalsPermissions = optionalList;
        boolean fromVersionOreo = FROM_VERSION_OREO;
        if (fromVersionOreo) {
            requiredList.addAll(CollectionsKt.mutableListOf(new String[]{"android.permission.ANSWER_PHONE_CALLS", "android.permission.MANAGE_OWN_CALLS"}));
            optionalList.addAll(CollectionsKt.mutableListOf(new String[]{"android.permission.READ_PHONE_NUMBERS"}));
        }
        if (FROM_VERSION_TIRAMISU) {
            optionalList.addAll(CollectionsKt.mutableListOf(new String[]{"android.permission.POST_NOTIFICATIONS"}));
        }
    }

    @Override // com.milavia.aftercall.configuration.permissions.ACPermissionsManager
    public boolean getAreOptionalsPermissionsGranted() {
        // A permission whose check result is not 0 (PERMISSION_GRANTED) ends the scan with false;
        // an empty list gives true.
        Iterable iterable = (Iterable) this.optionalsPermissions;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                if (ContextCompat.checkSelfPermission(this.context, (String) it.next()) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only when every required permission is granted (the overlay permission is read from
     * the overlay setting). An empty list counts as all
     * granted.
     */
    @Override // com.milavia.aftercall.configuration.permissions.ACPermissionsManager
    public boolean getAreRequiredPermissionsGranted() {
        // Stops at the first missing entry, so later permissions in the list are not queried.
        Iterable iterable = (Iterable) this.requiredPermissions;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                if (!isRequiredPermissionGranted((String) it.next())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * On API 23 (M) and later, the overlay permission is read from Settings.canDrawOverlays,
     * because users grant it on a settings screen. All other names, and older versions, use
     * checkSelfPermission.
     */
    private boolean isRequiredPermissionGranted(String permission) {
        if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(this.context);
        }
        return ContextCompat.checkSelfPermission(this.context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override // com.milavia.aftercall.configuration.permissions.ACPermissionsManager
    public void requestOptionalsPermissions(List<String> optionalsPermissions, ActivityResultLauncher<String[]> requestPermissionLauncher) {
        Intrinsics.checkNotNullParameter(optionalsPermissions, "optionalsPermissions");
        Intrinsics.checkNotNullParameter(requestPermissionLauncher, "requestPermissionLauncher");
        // An empty list keeps the previously stored optional permissions
        List<String> list = optionalsPermissions.isEmpty() ^ true ? optionalsPermissions : null;
        if (list == null) {
            list = this.optionalsPermissions;
        }
        // Saved before launching, so a later getAreOptionalsPermissionsGranted checks exactly what
        // was requested. Example: passing a one-item contacts list leaves the field holding that
        // single entry and launches a one-element array.
        this.optionalsPermissions = list;
        // Either branch leaves collection pointing at the stored field, so the launched array
        // always matches it.
        Collection<String> collection = list;
        if (optionalsPermissions.isEmpty()) {
            collection = this.optionalsPermissions;
        }
        if (!this.optionalsPermissions.isEmpty()) {
            requestPermissionLauncher.launch(collection.toArray(new String[0]));
        }
    }

    @Override // com.milavia.aftercall.configuration.permissions.ACPermissionsManager
    public void requestRequiredPermissions(ActivityResultLauncher<String[]> requestPermissionLauncher) {
        Intrinsics.checkNotNullParameter(requestPermissionLauncher, "requestPermissionLauncher");
        // Sends the whole required list in one launch; handling the results belongs to the
        // launcher's callback.
        if (!this.requiredPermissions.isEmpty()) {
            requestPermissionLauncher.launch(this.requiredPermissions.toArray(new String[0]));
        }
    }
}
