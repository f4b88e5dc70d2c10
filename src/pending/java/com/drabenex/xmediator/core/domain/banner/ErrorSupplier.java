/*
 * Turns a Throwable into an error message lazily, with the stored index choosing one of eight
 * formatters spread across banner, mediation, native, repository, utility, debugging and context
 * code.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.drabenex.xmediator.core.domain.mediation.NetworkInitJob;
import com.drabenex.xmediator.core.domain.native_.NativeViewInflater;
import com.drabenex.xmediator.core.infrastructure.repositories.RepositoryHelper;
import com.drabenex.xmediator.core.utils.HelperMethodsKt;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault;
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;

import kotlin.jvm.functions.Function0;

public final class ErrorSupplier implements Function0 {
    public final int index;
    public final Throwable error;

    public ErrorSupplier(Throwable th, int i) {
        this.index = i;
        this.error = th;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Indexes 0 to 4 and 6 delegate to a static errorMessage on a named class, and any value
        // above 6 or below 0 uses TopActivitiesLifecycleCallbacks.
        switch (this.index) {
            case 0:
                return BannerLoader.LoadFailure.errorMessage(this.error);
            case 1:
                return NetworkInitJob.errorMessage(this.error);
            case 2:
                return NativeViewInflater.errorMessage(this.error);
            case 3:
                return RepositoryHelper.errorMessage(this.error);
            case 4:
                return HelperMethodsKt.errorMessage(this.error);
            case 5:
                {
                    // Only index 5 is built here: it starts from the literal prefix "error: " and
                    // hands the throwable and the builder to a helper.
                    StringBuilder builder = new StringBuilder("error: ");
                    return androidx.datastore.preferences.protobuf.a_2.l(this.error, builder);
                }
            case 6:
                return PackageManagerServiceDefault.errorMessage(this.error);
            default:
                return TopActivitiesLifecycleCallbacks.errorMessage(this.error);
        }
    }
}
