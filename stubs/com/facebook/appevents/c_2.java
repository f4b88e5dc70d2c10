// Stand-in for a shrinker-made holder class (R8 merged several of the app's statics here): the
// record being viewed or edited (a), the chosen logo bitmap (b), the runtime-permission check that
// hands the outcome to a com.bumptech.glide.d_2 handler (d), closing a resource at the end of a
// use block (f), and the mapping of a detected code to its formatted values (v). Written from the
// app's callers.
package com.facebook.appevents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.d_2;
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues;
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.Email;
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.Phone;
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.RawValues;
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.Sms;
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.WiFi;
import app.database.GenerateData;
import com.google.zxing.Result;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.io.Closeable;
import java.util.ArrayList;

import app.camera.ImageRotation;

public final class c_2 {
    /** The generated record the open screen works on, or null. */
    public static GenerateData a;
    /** The logo picked for QR styling, or null. */
    public static Bitmap b;

    private c_2() {
    }

    /**
     * Checks [permissions]; when all are granted the handler's f0 runs at once, else a small
     * activity asks for them and reports to the handler (f0 granted, d0 denied, g0 denied for good).
     */
    public static void d(Context context, String[] permissions, String rationale, d_2 handler) {
        if (context == null || handler == null) return;
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.f0();
            return;
        }
        PermissionRequestActivity.pending = handler;
        Intent intent = new Intent(context, PermissionRequestActivity.class)
                .putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** As above, for callers that only act on a grant. */
    public static void d(Context context, String[] permissions, String rationale, Runnable onGranted) {
        d(context, permissions, rationale, new d_2() {
            @Override
            public void f0() {
                onGranted.run();
            }
        });
    }

    /**
     * Closes [resource] as a use block ends: with no [cause] a close failure is thrown; after a
     * failure [cause] it is added to it as suppressed.
     */
    public static void f(Closeable resource, Throwable cause) {
        if (resource == null) return;
        if (cause == null) {
            try {
                resource.close();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }

    /** The formatted values of a detected code, from its raw text (ZXing parses it). */
    public static BarcodeFormattedValues v(ImageRotation barcode) {
        String text = barcode.payload.text();
        if (text == null) return new RawValues("");
        ParsedResult parsed = ResultParser.parseResult(new Result(text, null, null, null));
        switch (parsed.getType()) {
            case EMAIL_ADDRESS: {
                EmailAddressParsedResult email = (EmailAddressParsedResult) parsed;
                String[] to = email.getTos();
                return new Email(0, to != null && to.length > 0 ? to[0] : null, email.getSubject(), email.getBody());
            }
            case TEL:
                return new Phone(0, ((TelParsedResult) parsed).getNumber());
            case SMS: {
                SMSParsedResult sms = (SMSParsedResult) parsed;
                String[] numbers = sms.getNumbers();
                return new Sms(sms.getBody(), numbers != null && numbers.length > 0 ? numbers[0] : null);
            }
            case WIFI: {
                WifiParsedResult wifi = (WifiParsedResult) parsed;
                String type = wifi.getNetworkEncryption();
                int encryption = "WEP".equalsIgnoreCase(type) ? 3 : type == null || type.isEmpty() || "nopass".equalsIgnoreCase(type) ? 1 : 2;
                return new WiFi(encryption, wifi.getSsid(), wifi.getPassword());
            }
            default:
                return new RawValues(text);
        }
    }
}
