/*
 * Runs the server's accept loop. Each accepted socket is registered with the server and given a
 * read timeout. It is then handed, with its input stream, to the executor as a ConnectionTask,
 * which later closes and unregisters it.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

class AcceptLoop
        implements Runnable {

    final BaseHttpServer server;

    AcceptLoop(BaseHttpServer server) {
        this.server = server;
    }

    @Override
    public void run() {
        Socket socket = null;
        do {
            try {
                // This blocks until a client connects. Once the server socket is closed it throws,
                // the exception is swallowed and the loop condition ends the thread.
                socket = server.serverSocket.accept();
                server.registerSocket(socket);
                socket.setSoTimeout(BaseHttpServer.SOCKET_READ_TIMEOUT);
                InputStream inputStream = socket.getInputStream();
                if (inputStream == null) {
                    BaseHttpServer.closeSocket(socket);
                    server.unregisterSocket(socket);
                } else {
                    server.executor.execute(
                            new ConnectionTask(this,
                                    inputStream, socket));
                }
            } catch (IOException ignored) {
            }
        } while (!server.serverSocket.isClosed());
    }

}
