/*
 * Declares a contract for objects that can be shown and hidden.
 */
package com.syvitix.DofangUtil;

public interface ViewBaseAction {
	public void show();
	public void hide();
}
