/*
 * Single-method contract whose implementations receive an Android Window, a Context and a Datadog
 * SdkCore together.
 */
package app.gestures;

import android.content.Context;
import android.view.Window;

import com.datadog.android.api.SdkCore;

public interface WindowInitializer {
    void initialize(Window window, Context context, SdkCore sdkCore);
}
