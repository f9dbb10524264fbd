package stubs.engine;

import com.syvitix.Android.MySimpleGesture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in (see Engine): gestures on views and controls. A single tap on a control is
 * reported to the control's owner, as the engine does; other gestures do nothing.
 */
@Implements(MySimpleGesture.class)
public class ShadowMySimpleGesture
{
	@Implementation
	protected boolean nativeOnSingleTapConfirmed(float x, float y, int nPtrStr)
	{
		Engine.OnCtrlTap(nPtrStr);
		return false;
	}

	@Implementation
	protected boolean nativeOnDown(float x, float y, int nPtrStr)
	{
		return false;
	}

	@Implementation
	protected boolean nativeOnFling(float xLast, float yLast, float x, float y, float velocityX, float velocityY, int nPtrStr)
	{
		return false;
	}

	@Implementation
	protected boolean nativeOnLongPress(float x, float y, int nPtrStr)
	{
		return false;
	}

	@Implementation
	protected boolean nativeOnScroll(float xLast, float yLast, float x, float y, float mScrollTotalDx, float mScrollTotalDy, int nPtrStr)
	{
		return false;
	}

	@Implementation
	protected boolean nativeOnDoubleTouch(float x, float y, int nPtrStr)
	{
		return false;
	}

	@Implementation
	protected boolean nativeOnTouchUp(float x, float y, int nPtrStr)
	{
		return false;
	}
}
