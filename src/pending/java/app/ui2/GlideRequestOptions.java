/*
 * Subclass of z1.g_2 that mirrors GlideRequestBuilder: its overrides call super and cast to
 * GlideRequestOptions, so chained option calls keep this type. GlideRequestManager.t uses
 * applyRequestOptions to turn any other z1.g_2 into this class.
 */
package app.ui2;

import android.content.res.Resources;

import com.bumptech.glide.Priority;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class GlideRequestOptions extends z1.g_2 {
  @Override
  public final z1.a_2 A(q1.f transformation) {
    // Uses y with true instead of super.A, as the builder does.
    return (GlideRequestOptions) y(transformation, true);
  }

  @Override
  public final z1.a_2 C() {
    return (GlideRequestOptions) super.C();
  }

  public final GlideRequestOptions applyRequestOptions(z1.g_2 options) {
    // Public typed form of a that returns GlideRequestOptions, so callers need no cast.
    return (GlideRequestOptions) super.a(options);
  }

  @Override
  public final z1.a_2 a(z1.a_2 options) {
    return (GlideRequestOptions) super.a(options);
  }

  @Override
  public final z1.a_2 c() {
    return (GlideRequestOptions) super.c();
  }

  @Override
  public final Object clone() {
    // clone shares e_4 here, whereas the builder routes both through H_4.
    return (GlideRequestOptions) super.e_4();
  }

  @Override
  public final z1.a_2 e_4() {
    return (GlideRequestOptions) super.e_4();
  }

  @Override
  public final z1.a_2 f(Class resourceClass) {
    return (GlideRequestOptions) super.f(resourceClass);
  }

  @Override
  public final z1.a_2 g(j1.j_2 strategy) {
    return (GlideRequestOptions) super.g(strategy);
  }

  @Override
  public final z1.a_2 h(q1.o strategy) {
    // Puts the strategy under the q1.o.g key through u.
    return (GlideRequestOptions) u(q1.o.g, strategy);
  }

  @Override
  public final z1.a_2 k() {
    // Sets the inherited m field and returns this object, skipping the superclass method.
    m = true;
    return this;
  }

  @Override
  public final z1.a_2 l() {
    return (GlideRequestOptions) super.l();
  }

  @Override
  public final z1.a_2 m() {
    return (GlideRequestOptions) super.m();
  }

  @Override
  public final z1.a_2 n() {
    return (GlideRequestOptions) super.n();
  }

  @Override
  public final z1.a_2 p(int width, int height) {
    // These casts throw ClassCastException if a superclass method returns an object of another
    // class.
    return (GlideRequestOptions) super.p(width, height);
  }

  @Override
  public final z1.a_2 q(Priority priority) {
    return (GlideRequestOptions) super.q(priority);
  }

  @Override
  public final z1.a_2 u(h1.f option, Object value) {
    return (GlideRequestOptions) super.u(option, value);
  }

  @Override
  public final z1.a_2 v(h1.d_2 signature) {
    return (GlideRequestOptions) super.v(signature);
  }

  @Override
  public final z1.a_2 w() {
    return (GlideRequestOptions) super.w();
  }

  @Override
  public final z1.a_2 x(Resources.Theme theme) {
    return (GlideRequestOptions) super.x(theme);
  }
}
