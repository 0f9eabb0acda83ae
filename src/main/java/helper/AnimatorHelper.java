/*
 * Static wrapper that forwards ObjectAnimator.setAutoCancel unchanged to the animator.
 */
package helper;

import android.animation.ObjectAnimator;

public class AnimatorHelper
{

  public static void setAutoCancel(ObjectAnimator animator, boolean cancel)
  {
    animator.setAutoCancel(cancel);
  }

}
