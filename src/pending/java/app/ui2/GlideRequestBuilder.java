/*
 * Typed subclass of Glide's RequestBuilder. Each override calls the matching superclass step and
 * casts the result back to GlideRequestBuilder, so chained calls keep this type. A few overrides
 * route elsewhere instead of to their own super method. Three extra methods give typed names to
 * option merging, thumbnails and immediate priority. Each cast holds only while the superclass
 * returns an instance of this class; otherwise it throws ClassCastException.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

@SuppressWarnings({"unused", "WeakerAccess", "deprecation"})
public final class GlideRequestBuilder extends RequestBuilder {
  @Override
  public final z1.a_2 A(q1.f transformation) {
    // Goes through y with true rather than through super.A.
    return (GlideRequestBuilder) y(transformation, true);
  }

  @Override
  public final z1.a_2 C() {
    return (GlideRequestBuilder) super.C();
  }

  @Override
  public final RequestBuilder D(z1.f listener) {
    return (GlideRequestBuilder) super.D(listener);
  }

  @Override
  public final RequestBuilder E_3(z1.a_2 options) {
    return (GlideRequestBuilder) super.E_3(options);
  }

  @Override
  public final RequestBuilder H_4() {
    return (GlideRequestBuilder) super.H_4();
  }

  @Override
  public final RequestBuilder K(z1.f listener) {
    return (GlideRequestBuilder) super.K(listener);
  }

  @Override
  public final RequestBuilder L(Bitmap bitmap) {
    return (GlideRequestBuilder) super.L(bitmap);
  }

  @Override
  public final RequestBuilder M(Drawable drawable) {
    return (GlideRequestBuilder) super.M(drawable);
  }

  @Override
  public final RequestBuilder N(Uri uri) {
    return (GlideRequestBuilder) super.N(uri);
  }

  @Override
  public final RequestBuilder O(f1.d_2 model) {
    // O and Q both route into the shared R method instead of their super versions.
    return (GlideRequestBuilder) R(model);
  }

  @Override
  public final RequestBuilder P(Integer integer) {
    return (GlideRequestBuilder) super.P(integer);
  }

  @Override
  public final RequestBuilder Q(String string) {
    return (GlideRequestBuilder) R(string);
  }

  @Override
  public final RequestBuilder S(s1.c_2 options) {
    return (GlideRequestBuilder) super.S(options);
  }

  // Does the same as E_3 and a, but with a GlideRequestBuilder return type.
  public final GlideRequestBuilder applyOptions(z1.a_2 options) {
    return (GlideRequestBuilder) super.E_3(options);
  }

  public final GlideRequestBuilder thumbnail(z1.f thumbnailRequest) {
    return (GlideRequestBuilder) super.K(thumbnailRequest);
  }

  // Shorthand for q(Priority.IMMEDIATE) with the narrower return type.
  public final GlideRequestBuilder immediate() {
    return (GlideRequestBuilder) super.q(Priority.IMMEDIATE);
  }

  @Override
  public final z1.a_2 a(z1.a_2 options) {
    return (GlideRequestBuilder) super.E_3(options);
  }

  // clone and e_4 both delegate to H_4, so all three share one implementation.
  @Override
  public final Object clone() {
    return (GlideRequestBuilder) super.H_4();
  }

  @Override
  public final z1.a_2 e_4() {
    return (GlideRequestBuilder) super.H_4();
  }

  @Override
  public final z1.a_2 f(Class resourceClass) {
    return (GlideRequestBuilder) super.f(resourceClass);
  }

  @Override
  public final z1.a_2 g(j1.j_2 strategy) {
    return (GlideRequestBuilder) super.g(strategy);
  }

  // Stores the strategy through u under the q1.o.g option key, rather than calling super.h.
  @Override
  public final z1.a_2 h(q1.o strategy) {
    return (GlideRequestBuilder) u(q1.o.g, strategy);
  }

  @Override
  public final z1.a_2 k() {
    // Sets the inherited m field directly and returns this object itself, with no superclass call.
    m = true;
    return this;
  }

  @Override
  public final z1.a_2 l() {
    return (GlideRequestBuilder) super.l();
  }

  @Override
  public final z1.a_2 m() {
    return (GlideRequestBuilder) super.m();
  }

  @Override
  public final z1.a_2 n() {
    return (GlideRequestBuilder) super.n();
  }

  @Override
  public final z1.a_2 p(int width, int height) {
    return (GlideRequestBuilder) super.p(width, height);
  }

  @Override
  public final z1.a_2 q(Priority priority) {
    return (GlideRequestBuilder) super.q(priority);
  }

  @Override
  public final z1.a_2 u(h1.f option, Object value) {
    return (GlideRequestBuilder) super.u(option, value);
  }

  @Override
  public final z1.a_2 v(h1.d_2 signature) {
    return (GlideRequestBuilder) super.v(signature);
  }

  @Override
  public final z1.a_2 w() {
    return (GlideRequestBuilder) super.w();
  }

  @Override
  public final z1.a_2 x(Resources.Theme theme) {
    return (GlideRequestBuilder) super.x(theme);
  }

  // Arguments pass straight to RequestBuilder; GlideRequestManager.b is the one place shown that
  // constructs this class.
  public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
    super(glide, requestManager, resourceClass, context);
  }
}
