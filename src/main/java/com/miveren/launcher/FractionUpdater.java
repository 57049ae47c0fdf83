/*
 * Animator listener that copies each frame's animated fraction into the target view's
 * animationFraction field.
 */
package com.miveren.launcher;

import android.animation.ValueAnimator;

final class FractionUpdater
  implements ValueAnimator.AnimatorUpdateListener
{
  final AnimatedIconView target;

  FractionUpdater(AnimatedIconView pTarget)
  {
    this.target = pTarget;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator pAnimator)
  {
    this.target.animationFraction = pAnimator.getAnimatedFraction();
  }
}
