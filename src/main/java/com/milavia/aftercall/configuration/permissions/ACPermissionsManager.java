/*
 * Contract for checking and requesting the library's required and optional runtime permissions
 * through a launcher that takes a String array.
 */
package com.milavia.aftercall.configuration.permissions;

import androidx.annotation.Keep;

import androidx.activity.result.ActivityResultLauncher;

import java.util.List;

@Keep
public interface ACPermissionsManager {
    boolean getAreOptionalsPermissionsGranted();

    boolean getAreRequiredPermissionsGranted();

    void requestOptionalsPermissions(List<String> list, ActivityResultLauncher<String[]> permissionRequestLauncher);

    void requestRequiredPermissions(ActivityResultLauncher<String[]> permissionRequestLauncher);
}
