/*
 * Zero-argument Kotlin function whose invoke returns one result chosen by the index given at
 * construction. Index 0 returns Unit, index 8 builds a new ProvidedDependency, and indexes 18 and
 * 19 return constant strings. Every other index returns the result of a static call on a Room,
 * SQLite, SDK or mediation class. Each call to invoke runs the chosen branch again rather than
 * caching its result.
 */
package app.ui2;

import androidx.room.TriggerBasedInvalidationTracker;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.talnevia.elysiumsdk.apis.AetherNetworkCore;
import com.talnevia.elysiumsdk.apis.TalneviaApi;
import com.talnevia.elysiumsdk.apis.PulseApi;
import com.talnevia.elysiumsdk.apis.UserApi;
import com.talnevia.elysiumsdk.forceupdate.ForceUpdateManager;
import com.talnevia.elysiumsdk.velveno.adapter.FirebaseVelveNoRemoteFlags;
import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.api.Native;

import app.di.ProvidedDependency;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceInitializer implements Function0 {

    /**
     * Fixed after construction. It must match the case the caller expects, because the mapping is
     * purely positional.
     */
    public final int index;
    public ServiceInitializer(int index) {
        this.index = index;
    }

    public final Object invoke() {
        switch(index){
            case 0:
                // Index 0 does nothing and returns Unit.INSTANCE, Kotlin's no-value result.
                return Unit.INSTANCE;
            case 1:
                return TriggerBasedInvalidationTracker.e();
            case 2:
                return TriggerBasedInvalidationTracker.b();
            case 3:
                return TriggerBasedInvalidationTracker.a();
            case 4:
                return TriggerBasedInvalidationTracker.f();
            case 5:
                return TriggerBasedInvalidationTracker.d();
            case 6:
                return FrameworkSQLiteDatabase.l();
            case 7:
                return FrameworkSQLiteDatabase.d();
            case 8:
                // Builds a new instance on every invoke, unlike the branches that return constant
                // strings.
                return new ProvidedDependency();
            case 9:
                return AetherNetworkCore.b();
            case 10:
                return AetherNetworkCore.a();
            case 11:
                return TalneviaApi.a();
            case 12:
                return TalneviaApi.b();
            case 13:
                return  TalneviaApi.c();
            case 14:
                return PulseApi.a();
            case 15:
                return UserApi.a();
            case 16:
                return ForceUpdateManager.a();
            case 17:
                return FirebaseVelveNoRemoteFlags.a();
            case 18:
                // Indexes 18 and 19 only return text and run no other code.
                return "Shared Preferences cleared";
            case 19:
                    return "DefaultConsentReader init";
            case 20:
                return Banner.i();
            case 21:
                return Banner.d();
            case 22:
                return Banner.a();
            case 23:
                return Banner.g();
            case 24:
                return Banner.j();
            case 25:
                return Banner.f();
            case 26:
                return Banner.c();
            case 27:
                return Banner.h();
            case 28:
                return Native.k();
            // Any index outside 0 to 28, including negatives and 29 or more, lands here and calls
            // Native.e.
            default:
                return Native.e();
        }
    }
}
