package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Told of each change of the network by LinkThread's registration: the link checks again whether
 * it must go through the WAP proxy and drops its connection, so that the next request connects
 * over the new network.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	final LinkThread link;

	NetworkChangeReceiver(LinkThread link) {
		this.link = link;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The proxy choice is worked out again before the connection is dropped, so the next
		// connection uses the new choice.
		link.useProxy = link.checkWapNetwork();
		link.lastReceiveTime = 0;
		// Closes the connection only when one is open.
		if (link.socket != null) {
			link.closeConnection();
		}
	}
}
