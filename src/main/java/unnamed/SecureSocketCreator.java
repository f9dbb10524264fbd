package unnamed;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/** Makes the unconnected TLS socket of a LinkThread in mode 1; the link connects it. */
class SecureSocketCreator {

	Socket createSocket() throws IOException {
		// Returned unconnected; connecting and the TLS handshake are left to the link.
		return SSLSocketFactory.getDefault().createSocket();
	}
}
