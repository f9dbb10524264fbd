/*
 * Passes each control's native calls to Engine; notify always returns 0, whatever Engine does.
 */
package stubs.engine;

import android.graphics.Canvas;
import android.view.View;

import com.syvitix.Android.baseContrlView;
import com.syvitix.Android.tdxParam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * Engine stand-in (see Engine): the native methods of the engine-drawn controls (Control/CTRL*).
 */
@Implements(baseContrlView.class)
public class ShadowBaseContrlView extends ShadowView
{
	@Implementation
	protected int nativeInitControl(int mType, int nParentViewPtr, View aView)
	{
		return Engine.InitControl(mType, nParentViewPtr, (baseContrlView) aView);
	}

	@Implementation
	protected void nativeOnDraw(Canvas canvas, int nCtlPtr)
	{
		Engine.DrawCtrl(canvas, nCtlPtr);
	}

	@Implementation
	protected int nativeOnCtrlNotify(int nMsId, tdxParam aParam, int nCtrlPtr)
	{
		Engine.OnCtrlNotify(nCtrlPtr, nMsId, aParam);
		return 0;
	}
}
