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
}
