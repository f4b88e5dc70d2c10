// Stand-in for a relocated (shrinker-renamed) Firebase Storage network request (no storage server on
// this machine): a request for an object of the empty bucket, which answers 404 like a missing object.
package app.network;

import android.content.Context;
import android.net.Uri;

import app.reporting.CrashReporter;

import java.io.IOException;
import java.util.HashMap;

public class StorageRequest {
    public static final Uri baseUri = Uri.parse("https://firebasestorage.googleapis.com/v0");

    public HashMap<String, String> headers;
    public CrashReporter target;
    public Context context;
    public int resultCode;
    public IOException error;
    public String rawResponse;

    public void perform(Context context, String authToken) {
        this.context = context;
        if (authToken != null) {
            headers.put("Authorization", "Firebase " + authToken);
        }
        resultCode = 404;
        rawResponse = null;
    }

    public boolean isSuccessful() {
        return resultCode >= 200 && resultCode < 300;
    }
}
