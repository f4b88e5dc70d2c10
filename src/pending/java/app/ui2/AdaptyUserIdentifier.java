/*
 * Bundles four unrelated callback interfaces around one stored string. The boolean callback d
 * parses the string into a report and forwards it when valid. The interpolator delegates to
 * Transition.d, and the Adapty ErrorCallback logs the identification outcome. The LazyValue get
 * picks one of two AdaptiveRenderingParams calls by kind.
 */
package app.ui2;

import android.util.Log;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.adapty.errors.AdaptyError;
import com.adapty.utils.ErrorCallback;
import com.facebook.FacebookException;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.utils.lazy.LazyValue;

import java.security.SecureRandom;

public final class AdaptyUserIdentifier
        implements Interpolator, com.facebook.internal.p_2, ErrorCallback, LazyValue {

    public final int kind;

    public final String userId;

    public AdaptyUserIdentifier(String userId, int kind) {
        this.kind = kind;
        this.userId = userId;
    }

    @Override
    public void d(boolean isSuccess) {
        String message = this.userId;
        SecureRandom random = FacebookException.b;
        // On false nothing happens. On true, any exception from parsing or forwarding is caught
        // and dropped, so failures are silent.
        if (isSuccess) {
            try {
                G3.a_2 report = new G3.a_2(message);
                boolean isValid;
                // A report is passed on only when its b and c fields are both non-null, and it is
                // sent as its a field plus its toString form.
                if (report.b != null && report.c != null) {
                    isValid = true;
                } else {
                    isValid = false;
                }

                if (isValid) {
                    C3.g_2.g(report.a, report.toString());
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    public float getInterpolation(float fraction) {
        return Transition.d(this.userId, fraction);
    }

    @Override
    public void onResult(AdaptyError error) {
        if (error == null) {
            Log.d("Adapty", "✅ Usuario identificado correctamente: " + this.userId);
        } else {
            String msg = error.getMessage();
            androidx.compose.material3.internal.b_2.C("❌ Error al identificar usuario: ", msg, "Adapty");
        }

    }

    @Override
    public Object get() {
        // kind is read only here: 4 selects l, and every other value selects t.
        switch (kind) {
            case 4:
                return AdaptiveRenderingParams.l(this.userId);
            default:
                return AdaptiveRenderingParams.t(this.userId);
        }
    }
}
