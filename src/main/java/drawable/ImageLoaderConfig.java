/*
 * Holds loader settings built from a drawable callback: a base URL made to end in '/', a header
 * map, and the callback's application context when the callback is a View.
 */
package drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public final class ImageLoaderConfig {
  public static final Object LOCK = new Object();
  public final Context context;
  public final String baseUrl;
  public final Map headers;

  public ImageLoaderConfig(Drawable.Callback callback, String baseUrl, Map headers) {
    // Adds a trailing slash so that relative paths can be appended directly; for example, "a/b"
    // becomes "a/b/". A null or empty URL is kept as it is.
    if (!TextUtils.isEmpty(baseUrl) && baseUrl.charAt(baseUrl.length() - 1) != '/'){
      this.baseUrl = baseUrl.concat("/");
    } else {
      this.baseUrl = baseUrl;
    }
    this.headers = headers;
    // Any callback that is not a View, including null, leaves context null.
    if (callback instanceof View) {
      this.context = ((View) callback).getContext().getApplicationContext();
    } else {
      this.context = null;
    }
  }
}
