/*
 * Runs one of several unrelated jobs, picked by caseId, and reads owner, source and callback as
 * different types in each case. Case 0 runs a license check, case 1 forwards a service connection,
 * and cases 2 to 5 wrap this task and enqueue it. Case 6 sends a storage request with retries,
 * builds a download URL from the reply and hands the result or an error to a TaskCompletionSource.
 * Case 7 and the default case load a bitmap into a crop view and post the result, or the error,
 * through the view. The no-argument constructor sets caseId to 6 and leaves the three fields null,
 * so they must be assigned before run().
 */
package app.tracking;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;
import com.isseiaoki.simplecropview.CropImageView;
import com.singular.sdk.internal.ApiStartSession;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapter2.MultiRoleAdapter;
import app.auth.AuthTokenProvider;
import app.callbacks.ErrorDelivery;
import app.events.FlipIconEvent;
import app.executor.di.AppHandle;
import app.network.StorageRequest;
import app.reporting.CrashReporter;
import app.retry.RetrySender;
import app.service.ServiceBinderHandler;
import app.tasks.TaskQueue;
import app.text.PathHelper;
import app.ui.PostedResult;
import app.util.Sleeper;
import app.work.WorkQueue;

public final class DispatchTask implements Runnable {
    /**
     * Picks the branch in run(). It is final, so one instance always does the same job, and any
     * value outside 0 to 7 falls to the default branch.
     */
    public final int caseId;
    /**
     * Its type depends on the case: CrashReporter in 0, ServiceBinderHandler in 1, RetrySender in
     * 6, and CropImageView in 7 and the default case.
     */
    public Object owner;
    /**
     * Its type depends on the case: g_2 in 0, ComponentName in 1, TaskQueue in 2 and 3, WorkQueue
     * in 4 and 5, StorageReference in 6, and Uri in 7 and the default case.
     */
    public Object source;
    /**
     * Holds the IBinder in case 1, the TaskCompletionSource in case 6 (it may be null) and the
     * error listener in 7 and the default case.
     */
    public Object callback;

    public DispatchTask() {
        this.caseId = 6;
    }

    public DispatchTask(Object owner, Object source, int caseId, Object callback) {
        this.caseId = caseId;
        this.owner = owner;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public final void run() {

        switch(this.caseId) {
            case 0:
                {
                    ApiStartSession session = (ApiStartSession)((CrashReporter)this.owner).subject;
                    ++session.d;
                    com.singular.sdk.internal.g_2 info = (com.singular.sdk.internal.g_2)this.source;

                    Application application = info.a;
                    MultiRoleAdapter resultHandler = new MultiRoleAdapter(this, 10);

                    ParcelCreator logger = DialogClickListener2.logger;
                    // Runs the license check and the callback for the result
                    try {
                        new DialogDismissListener(application, resultHandler).checkLicense();
                    } catch (Throwable error) {
                        DialogClickListener2.logger.logError( "Error occurred while trying to run license check", error);
                    }
                    break;
                }
            case 1:
                {
                    ComponentName componentName = (ComponentName) this.source;
                    IBinder service = (IBinder)this.callback;
                    ServiceBinderHandler handler = (ServiceBinderHandler)this.owner;
                    // Calls onConnected on whatever thread runs this task. In this case callback
                    // holds the service binder, not a listener.
                    handler.onConnected(componentName,service);
                }
                break;
            case 2:
                {
                    TaskQueue queue = (TaskQueue) this.source;
                    // Cases 2 to 5 do no work here. Each wraps this task in a new adapter or
                    // reporter with a fixed selector and queues it.
                    MultiRoleAdapter task = new MultiRoleAdapter(this, 21);
                    queue.enqueue(task);
                }
                break;
            case 3:
                {
                    ((TaskQueue)this.source).enqueue(new CrashReporter(this,25));
                }
                break;
            case 4:
                {
                    ((WorkQueue)this.source).enqueue(new CrashReporter(this,29));
                }
                break;
            case 5:
                {
                    ((WorkQueue)this.source).enqueue(new MultiRoleAdapter(this,26));
                }
                break;
            case 6:
                {
                    // Resolves the download URL of a storage reference
                    Object initialBaseUri = StorageRequest.baseUri;
                    StorageReference reference = (StorageReference)this.source;
                    // Calling getClass() on a field throws NullPointerException when that field is
                    // null, so these calls act as null checks.
                    reference.c_4.getClass();
                    Uri storageUri = reference.b;
                    CrashReporter target = new CrashReporter(storageUri);
                    FirebaseStorage storage = reference.c_4;
                    AppHandle app = storage.a;
                    StorageRequest request = new StorageRequest();
                    // The map is assigned to the request and kept in a local, so the header below
                    // is added to the request's own map.
                    HashMap headers = request.headers = new HashMap<>();
                    Preconditions.checkNotNull(target);
                    Preconditions.checkNotNull(app);
                    request.target = target;
                    app.ensureNotDeleted();
                    request.context = app.context;
                    app.ensureNotDeleted();
                    headers.put("x-firebase-gmpid", app.options.appId);

                    RetrySender sender = (RetrySender)this.owner;
                    sender.getClass();
                    Preconditions.checkNotNull(request);

                    Clock instCk = RetrySender.clock;
                    // The retry deadline is 120000 ms (two minutes) after the start.
                    // elapsedRealtime is monotonic, so changes to the wall clock do not move it.
                    long t_mills = instCk.elapsedRealtime() + 120000L;

                    com.bumptech.glide.c_2.d0();
                    AuthTokenProvider tokenProvider = sender.tokenProvider;
                    // A fresh auth token is fetched before every perform, including each retry
                    // inside the loop.
                    String authToken = com.bumptech.glide.c_2.c0(tokenProvider);

                    Context context = sender.context;
                    // This first attempt happens before the loop, which only decides whether to
                    // retry and how.
                    request.perform(context,authToken);

                    // Retries server and network errors with exponential backoff until the deadline
                    int timeInterval = 1000;
                    while (true) {
                        long getMillisWait = instCk.elapsedRealtime();
                        // The loop stops on success, or when the next wait would pass the
                        // deadline. For example, at 119500 ms with a 1000 ms interval, 120500 is
                        // past 120000, so the loop ends.
                        if (getMillisWait + timeInterval > t_mills || request.isSuccessful()) {
                            break;
                        }

                        int status = request.resultCode;
                        // Only 5xx, -2, 429 and 408 are retried. Any other status, such as 404,
                        // ends the loop after one attempt.
                        if ((status < 500 || status >= 600) && status != -2 && status != 429 && status != 408) {
                            break;
                        }

                        try {
                            Sleeper sleeper = RetrySender.sleeper;
                            // Each wait is the current interval plus a random 0 to 249 ms of
                            // jitter. The sleep itself uses Thread.sleep.
                            int sleepMillis = RetrySender.random.nextInt(250) + timeInterval;
                            sleeper.getClass();
                            Thread.sleep(sleepMillis);
                        } catch (InterruptedException interrupted) {
                            Log.w("ExponenentialBackoff", "thread interrupted during exponential backoff.");
                            // Restores the interrupt flag so code further up can still see it,
                            // then stops retrying and keeps the last result.
                            Thread.currentThread().interrupt();
                            break;
                        }

                        // The interval doubles 1000, 2000, 4000, 8000, 16000, 32000 and then stays
                        // at 32000, since it is no longer below 30000. A -2 result resets it to
                        // 1000 only while it is still below 30000.
                        if (timeInterval < 30000) {
                            if (request.resultCode != -2) {
                                timeInterval *= 2;
                                Log.w("ExponenentialBackoff", "network error occurred, backing off/sleeping.");
                            } else {
                                Log.w("ExponenentialBackoff", "network unavailable, sleeping.");
                                timeInterval = 1000;
                            }
                        }

                        // Clears the last attempt's error and result code before the next perform.
                        request.error = null;
                        request.resultCode = 0;

                        com.bumptech.glide.c_2.d0();
                        request.perform(context,com.bumptech.glide.c_2.c0(tokenProvider));
                    }


                    // Stays null unless the request succeeded and the reply holds a non-empty
                    // token. In that case setResult below delivers null.
                    Uri downloadUrl = null;

                    // The label lets an empty token leave URL building through break when.
                    when: {
                        if (request.isSuccessful()) {
                            // rawData is set just before parsing, so the log shows the exact text
                            // that failed to parse.
                            String rawData = "";
                            JSONObject responseJson;

                            // An empty reply, or one that fails to parse, becomes an empty object.
                            // optString then returns "" and no URL is built.
                            if (TextUtils.isEmpty(request.rawResponse)) {
                                responseJson = new JSONObject();
                            } else {

                                try {
                                    responseJson = new JSONObject(rawData = request.rawResponse);
                                } catch (JSONException ex) {
                                    Log.e("NetworkRequest", "error parsing result into JSON:" + rawData, ex);
                                    responseJson = new JSONObject();
                                }
                            }

                            String token = responseJson.optString("downloadTokens");
                            if (TextUtils.isEmpty(token)) {
                                break when;
                            }
                            // Only the first of the comma-separated tokens is used. For example,
                            // "t1,t2" gives "t1".
                            token = token.split(",", -1)[0];
                            storage.getClass();

                            Uri baseUrl = StorageRequest.baseUri;
                            String authority = storageUri.getAuthority();
                            // Builds base/b/ followed by the authority of the storage Uri.
                            // appendEncodedPath adds the authority as-is, without re-encoding it.
                            Uri.Builder fileUri = baseUrl.buildUpon().appendPath("b").appendEncodedPath(authority);

                            String storagePath = PathHelper.normalize(storageUri.getPath());
                            // Adds /o/ and the object path only when the normalized path is not
                            // empty and not "/". appendPath encodes the whole path as one segment,
                            // so any slash inside it becomes %2F.
                            Uri.Builder uri = (storagePath.length() > 0 && !"/".equals(storagePath)
                                    ? fileUri.appendPath("o").appendPath(storagePath) : fileUri).build().buildUpon();
                            uri.appendQueryParameter("alt", "media");
                            uri.appendQueryParameter("token", token);
                            downloadUrl = uri.build();
                        }
                    }

                    TaskCompletionSource maxRetryAttempt = (TaskCompletionSource)this.callback;
                    if (maxRetryAttempt != null) {
                        IOException error = request.error;
                        StorageException ex = null;
                        boolean succeeded = request.isSuccessful();
                        // Success needs both a successful request and no recorded IOException.
                        if (succeeded && error == null) {
                            maxRetryAttempt.setResult(downloadUrl);
                        } else {
                            int status = request.resultCode;
                            int unusedCode = StorageException.c;
                            // An exception is built when the status is non-zero and outside 2xx,
                            // or when an IOException was recorded. For example, 404 maps to
                            // -13010, and any unlisted status such as 500 maps to -13000.
                            if (status != 0 && (status < 200 || status >= 300) || error != null) {
                                // Maps the HTTP result to a storage error code
                                int errorCode;
                                if (status == -2) {
                                    errorCode = -13030;
                                } else if (status == 401) {
                                    errorCode = -13020;
                                } else if (status == 409) {
                                    errorCode = -13031;
                                } else if (status == 403) {
                                    errorCode = -13021;
                                } else if (status == 404) {
                                    errorCode = -13010;
                                } else {
                                    errorCode = -13000;
                                }
                                ex = new StorageException(StorageException.a(errorCode));
                                ex.b = error;
                                // Logs the message, the mapped code and the raw HTTP status. The
                                // IOException's stack trace is logged separately below.
                                Log.e("StorageException", "StorageException has occurred.\n" + StorageException.a(errorCode) + "\n Code: " + errorCode + " HttpResult: " + status);
                                if (error != null) {
                                    Log.e("StorageException", error.getMessage(), error);
                                }
                            }
                            maxRetryAttempt.setException(ex);
                        }
                    }
                }
                break;
            case 7:
                // L is set true for the load and reset in finally, even when the load throws. A
                // null source keeps the current w instead of clearing it.
                CropImageView cropView = (CropImageView) this.owner;
                try {
                    cropView.L.set(true);

                    Uri sourceUri = (Uri) this.source;
                    if (sourceUri != null) {
                        cropView.w = sourceUri;
                    }

                    final Bitmap bitmap = CropImageView.a(cropView);

                    // The bitmap goes back through v in a PostedResult with selector 23, carrying
                    // this task.
                    cropView.v.post(new PostedResult(23, this, false, bitmap));
                } catch (Exception e) {
                    final com.facebook.ads.a_2 l = (com.facebook.ads.a_2) this.callback;

                    // The error is posted only when this runs off the main thread. On the main
                    // thread nothing is delivered to the listener.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        cropView.v.post(new ErrorDelivery(l, e));
                    }
                } finally {
                    cropView.L.set(false);
                }
                break;
            default:
                // Works like case 7, but uses K and loader b with selector 24. It always assigns
                // srcUri to w, even when null, and the listener is a FlipIconEvent.
                Uri srcUri = (Uri) this.source;
                CropImageView imageView = (CropImageView) this.owner;
                try {
                    imageView.K.set(true);
                    imageView.w = srcUri;
                    final Bitmap bitmap = CropImageView.b(imageView, srcUri);

                    imageView.v.post(new PostedResult(24, this, false, bitmap));
                } catch (Exception e) {
                    final FlipIconEvent l = (FlipIconEvent) this.callback;

                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        imageView.v.post(new ErrorDelivery(l, e));
                    }
                } finally {
                    imageView.K.set(false);
                }
        }
    }
}
