package com.syvitix.Android;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * View animations of the frame: the view that is left behind shrinks away.
 */
public class AnimationController
{
	public AnimationController()
	{
	}

	//缩小消失
	public void scaleOut(View view, long durationMillis, long delayMillis)
	{
		// Shrinks from full size to zero around the view's own centre. Without fillAfter, the view
		// is drawn at full size again when the animation ends.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(durationMillis);
		animation.setStartOffset(delayMillis);
		view.startAnimation(animation);
	}
}
