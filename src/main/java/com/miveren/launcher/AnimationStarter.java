/*
 * Runnable that starts the target view's animator, so the start can be posted and run later
 * instead of immediately.
 */
package com.miveren.launcher;

final class AnimationStarter
  implements Runnable
{
  final AnimatedIconView target;

  AnimationStarter(AnimatedIconView pTarget)
  {
    this.target = pTarget;
  }

  @Override
  public final void run()
  {
    this.target.animator.start();
  }
}
