package stubs.engine;

import com.syvitix.Android.UIDialogBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in (see Engine): the native methods of dialogs.
 */
@Implements(UIDialogBase.class)
public class ShadowUIDialogBase extends ShadowUIViewBase
{
	@Implementation
	protected int nativeInitDialog(int nViewType, int nReqViewPtr, int nDialogId, UIDialogBase aDialogBase)
	{
		return Engine.NewPtr(aDialogBase);
	}
}
