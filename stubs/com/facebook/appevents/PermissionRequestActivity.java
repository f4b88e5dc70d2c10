// Stand-in part of the runtime-permission helper (c_2.d): an invisible activity that asks for the
// permissions and hands the answer to the waiting com.bumptech.glide.d_2 handler.
package com.facebook.appevents;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.d_2;

import java.util.ArrayList;

public class PermissionRequestActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static d_2 pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        requestPermissions(permissions, 6739);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        d_2 handler = pending;
        pending = null;
        finish();
        if (handler == null) return;
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> blocked = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            denied.add(permissions[i]);
            if (!shouldShowRequestPermissionRationale(permissions[i])) blocked.add(permissions[i]);
        }
        if (denied.isEmpty()) {
            handler.f0();
        } else if (!blocked.isEmpty()) {
            handler.g0(this, denied, blocked);
        } else {
            handler.d0(this, denied);
        }
    }
}
