package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Accepts connections on the server socket and hands each one to the executor as a ConnectionTask
 * until the server socket is closed.
 */
class AcceptLoop
        implements Runnable {

    final HttpServer2 server;

    AcceptLoop(HttpServer2 server0) {
        server = server0;
    }

    @Override
    public void run() {
        Socket socket = null;
        do {
            // An IOException from accept or setup is dropped, and the loop then checks whether the
            // server socket has closed.
            try {
                socket = ((HttpServer2) server).serverSocket.accept();
                server.registerSocket(socket);
                // A read on this socket blocks at most SOCKET_READ_TIMEOUT milliseconds, so an
                // idle client cannot hold its task thread forever.
                socket.setSoTimeout(HttpServer2.SOCKET_READ_TIMEOUT);
                InputStream inputStream = socket.getInputStream();
                if (inputStream == null) {
                    HttpServer2.closeSocket(socket);
                    server.unregisterSocket(socket);
                } else {
                    ((HttpServer2) server).executor.execute(
                            new ConnectionTask(this,
                                    inputStream, socket));
                }
            } catch (IOException ignored) {
            }
        } while (!((HttpServer2) server).serverSocket.isClosed());
    }

}
