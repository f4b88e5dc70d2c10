/*
 * RequestManager subclass that makes GlideRequestBuilder the builder type and keeps request
 * options as GlideRequestOptions.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

@SuppressWarnings("WeakerAccess")
public final class GlideRequestManager extends RequestManager {
  @Override
  public final RequestBuilder b(Class resourceClass) {
    // Creates each builder from the inherited b and c fields, this manager and the requested
    // resource class; j reuses it for Drawable.
    return new GlideRequestBuilder(b, this, resourceClass, c);
  }

  @Override
  public final RequestBuilder d() {
    // The overrides that call super and cast throw ClassCastException if super returns a builder
    // of another class.
    return (GlideRequestBuilder) super.d();
  }

  @Override
  public final RequestBuilder j() {
    return (GlideRequestBuilder) b(Drawable.class);
  }

  @Override
  public final RequestBuilder m(Bitmap bitmap) {
    return (GlideRequestBuilder) super.m(bitmap);
  }

  @Override
  public final RequestBuilder n(Drawable drawable) {
    return (GlideRequestBuilder) super.n(drawable);
  }

  @Override
  public final RequestBuilder o(Uri uri) {
    return (GlideRequestBuilder) super.o(uri);
  }

  @Override
  public final RequestBuilder p(Integer integer) {
    return (GlideRequestBuilder) super.p(integer);
  }

  @Override
  public final RequestBuilder q(String string) {
    return (GlideRequestBuilder) super.q(string);
  }

  @Override
  public final void t(z1.g_2 options) {
    // Options that are not already GlideRequestOptions are merged into a new GlideRequestOptions
    // first, so super.t always receives that subclass.
    if (options instanceof GlideRequestOptions) {
      super.t(options);
    } else {
      super.t(new GlideRequestOptions().applyRequestOptions(options));
    }
  }

  /**
   * Typed aliases for o and q.
   */
  public final GlideRequestBuilder loadUri(Uri uri) {
    return (GlideRequestBuilder) super.o(uri);
  }

  public final GlideRequestBuilder loadString(String string) {
    return (GlideRequestBuilder) super.q(string);
  }

  public GlideRequestManager(Glide glide, w1.g_2 lifecycle, w1.n treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }
}
