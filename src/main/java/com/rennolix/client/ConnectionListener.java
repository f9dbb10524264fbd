/*
 * Callback contract invoked when a connection has been closed.
 */
package com.rennolix.client;

public interface ConnectionListener {
	public void connectionOnClosed();
}
