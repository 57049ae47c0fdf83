/*
 * Per-frame listener that moves, scales and optionally fades an AnimatedIconView. The animated
 * value is a Float fraction. Translation is applied in steps, scale moves linearly from startScale
 * to endScale, and alpha blends from 1 toward AnimatedIconView.finalAlpha. Once the view has no
 * parent, the animator is cancelled.
 */
package com.miveren.launcher;

import android.animation.ValueAnimator;

final class ScaleTranslateUpdater
  implements ValueAnimator.AnimatorUpdateListener
{
  private final float startX;
  private final float startY;
  private final float startScale;
  private final float endScale;
  final AnimatedIconView target;

  ScaleTranslateUpdater(AnimatedIconView pTarget, float pStartX, float pStartY, float pStartScale, float pEndScale)
  {
    this.target = pTarget;
    this.startX = pStartX;
    this.startY = pStartY;
    this.startScale = pStartScale;
    this.endScale = pEndScale;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator pAnimator)
  {
    // The animator must produce Float values, or this cast throws.
    float lFraction = (Float)pAnimator.getAnimatedValue();
    // Only the part of the offset not yet applied is added in this frame
    int lTransX = (int)(this.startX * lFraction - this.target.offsetX);
    int lTransY = (int)(this.startY * lFraction - this.target.offsetY);
    this.target.offsetX += lTransX;
    this.target.offsetY += lTransY;
    this.target.setScaleX(this.startScale + (this.endScale - this.startScale) * lFraction);
    this.target.setScaleY(this.startScale + (this.endScale - this.startScale) * lFraction);
    if (AnimatedIconView.finalAlpha != 1.0F)
      this.target.setAlpha(1.0F - lFraction + AnimatedIconView.finalAlpha * lFraction);
    // Offsets and scale are already updated when the parent check runs, so on the cancelled frame
    // offsetX/Y move ahead of the translation.
    if (this.target.getParent() == null)
    {
      pAnimator.cancel();
      return;
    }
    this.target.setTranslationX(this.target.getTranslationX() + lTransX);
    this.target.setTranslationY(this.target.getTranslationY() + lTransY);
  }
}
