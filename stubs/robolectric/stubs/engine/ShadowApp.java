package stubs.engine;

import com.syvitix.Android.App;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * Engine stand-in (see Engine): App's native methods. The static initializer, which loads
 * libTdxAndrorid, is replaced: the engine is this package.
 */
@Implements(App.class)
public class ShadowApp extends ShadowApplication
{
	@Implementation
	protected static void __staticInitializer__()
	{
	}

	/** The engine starts afresh with the app (Robolectric calls no @Resetter of these shadows). */
	@Implementation
	protected void nativeInitalize()
	{
		Engine.Reset();
	}
}
