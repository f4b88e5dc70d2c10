// Stand-in for a relocated (shrinker-renamed) Firebase Storage retry helper: the clock, sleeper and
// jitter source of the retry loop, and the context and auth-token provider of one sender.
package app.retry;

import android.content.Context;

import app.auth.AuthTokenProvider;
import app.util.Sleeper;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.Random;

public class RetrySender {
    public static final Clock clock = DefaultClock.getInstance();
    public static final Sleeper sleeper = new Sleeper();
    public static final Random random = new Random();

    public final Context context;
    public final AuthTokenProvider tokenProvider;

    public RetrySender(Context context, AuthTokenProvider tokenProvider) {
        this.context = context;
        this.tokenProvider = tokenProvider;
    }
}
