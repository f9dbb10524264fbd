/*
 * Serves one client connection on an executor thread. It builds an HttpSession over the socket's
 * streams and runs requests until the socket closes or an exception ends the loop, then releases
 * every resource.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class ConnectionTask
        implements Runnable {

    final AcceptLoop listener;
    private final InputStream input;
    private final Socket socket;

    ConnectionTask(
            AcceptLoop listener,
            InputStream inputstream,
            Socket socket) {
        this.listener = listener;
        input = inputstream;
        this.socket = socket;
    }

    @Override
    public void run() {
        OutputStream outputstream = null;
        // Each connection gets its own temp file manager in the server's temp directory, so the
        // temp files it creates are all deleted together in the finally block.
        TempFileManager tempFileManager =
                listener.server.tempFileManagerFactory.create
                        (listener.server.tempDir);

        try {
            outputstream = socket.getOutputStream();
            HttpSession session = new HttpSession(listener.server,
                    tempFileManager, input, outputstream);

            do {
                if (socket.isClosed()) {
                    break;
                }

                // Each call handles one request on the same session. Any exception thrown here
                // leaves the loop and goes straight to cleanup.
                session.execute();
            } while (true);
        } catch (Exception e) {
        } finally {
            // The streams close before the socket. The socket is unregistered here because
            // AcceptLoop registered it before dispatching this task.
            BaseHttpServer.closeQuietly(outputstream);
            BaseHttpServer.closeQuietly(input);
            BaseHttpServer.closeSocket(socket);
            listener.server.unregisterSocket(socket);
            tempFileManager.clear();
        }
    }

}
