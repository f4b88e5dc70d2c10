/*
 * An animator update listener bound to one SliderView. On each update it forwards the
 * ValueAnimator to one of two static SliderView methods: mode 0 calls a and any other value calls
 * b.
 */
package slider;

import android.animation.ValueAnimator;

import com.yandex.div.internal.widget.slider.SliderView;

public final class SliderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final int mode;
  public final SliderView slider;

  public SliderAnimatorListener(SliderView slider, int i) {
    this.mode = i;
    this.slider = slider;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    switch (this.mode) {
      case 0:
        SliderView.a(this.slider, valueAnimator);
        return;
      default:
        SliderView.b(this.slider, valueAnimator);
        return;
    }
  }
}
