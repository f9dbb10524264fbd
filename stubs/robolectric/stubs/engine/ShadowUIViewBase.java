package stubs.engine;

import com.syvitix.Android.UIViewBase;
import com.syvitix.Android.tdxParam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Engine stand-in (see Engine): the native methods of every view.
 */
@Implements(UIViewBase.class)
public class ShadowUIViewBase
{
	@RealObject
	protected UIViewBase realView;

	@Implementation
	protected int nativeInitView(int nViewType, UIViewBase BaseInstace)
	{
		return Engine.InitView(nViewType, BaseInstace);
	}

	@Implementation
	protected void nativeDestroyView(int nViewPtr)
	{
		Engine.Destroy(nViewPtr);
	}

	@Implementation
	protected int nativeOnViewNotify(int nMsgId, tdxParam param, int nViewPtr)
	{
		Engine.Sent(nMsgId, param);
		return Engine.OnViewNotify(realView, nMsgId, param);
	}

	@Implementation
	protected String nativeGetViewStringInfo(int nStringInfoType, int nViewPtr)
	{
		return Engine.GetViewStringInfo(realView, nStringInfoType);
	}
}
