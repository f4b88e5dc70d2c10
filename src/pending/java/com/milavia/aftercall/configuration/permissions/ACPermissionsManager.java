package com.milavia.aftercall.configuration.permissions;

import androidx.annotation.Keep;

import launcher.PermissionRequestLauncher;

import java.util.List;

/**
 * Checks and requests the permissions the after-call features need, kept as separate required and
 * optional sets.
 */
@Keep
public interface ACPermissionsManager {
    boolean getAreOptionalsPermissionsGranted();

    boolean getAreRequiredPermissionsGranted();

    void requestOptionalsPermissions(List<String> list, PermissionRequestLauncher permissionRequestLauncher);

    void requestRequiredPermissions(PermissionRequestLauncher permissionRequestLauncher);
}
