/*
 * Passes root view calls to Engine; getLocalCfg ignores its arguments and always returns an empty
 * string.
 */
package stubs.engine;

import com.syvitix.Android.RootView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in (see Engine): the root view's native methods.
 */
@Implements(RootView.class)
public class ShadowRootView extends ShadowUIViewBase
{
	@Implementation
	protected void nativeNotifyNdkRoot(int nCode, String strMsg, int nViewPtr)
	{
		Engine.NotifyNdkRoot(nCode, strMsg);
	}

	@Implementation
	@Override
	protected String nativeGetViewStringInfo(int nStringInfoType, int nViewPtr)
	{
		String szCfg = Engine.GetRootCfg(nStringInfoType);
		return szCfg != null ? szCfg : super.nativeGetViewStringInfo(nStringInfoType, nViewPtr);
	}

	@Implementation
	protected int nativeGetXtState(int nAskType)
	{
		return Engine.GetXtState(nAskType);
	}

	@Implementation
	protected String nativeGetLocalFile(String szFileName, String szFileType)
	{
		return Engine.GetLocalFile(szFileName);
	}

	@Implementation
	protected String nativeGetLocalCfg(String szFileName, String szFileType, String szSession, String szKey, int nIndex)
	{
		return "";
	}
}
