package com.syvitix.DofangTest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's own TS request goes through the engine to the business server and back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PageRequestTest extends AccountScreens
{
	@Test
	public void PagesRequestIsAnsweredToItsScriptCallback()
	{
		StartApp();
		// The last two arguments are the request's JSON parameters and the name of the page's
		// callback.
		FromPage("dict", "PUL:get_public_dict", "", "[{\"btype\":\"FKYH\"}]", "onDict");
		String szUrl = shadowOf(FindAll(CurView().GetShowView(), WebView.class, null).get(0)).getLastLoadedUrl();
		// The answer comes back as a javascript: URL calling the callback with the tag, the
		// function, 0 and the result rows as a string.
		assertTrue(szUrl, szUrl.startsWith("javascript:onDict('dict','PUL:get_public_dict',0,'[[0,"));
		assertTrue(szUrl, szUrl.contains("[\"招商银行\",\"0308\"]"));
	}
}
