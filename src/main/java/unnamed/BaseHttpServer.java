/*
 * Runs a small HTTP server on a local socket. start binds the ServerSocket and hands accepting to
 * an AcceptLoop on a daemon thread; the constructor first installs a temp-file factory and a
 * ThreadTaskExecutor. handleRequest is the common entry for each parsed connection: it reads the
 * body of PUT and POST requests into the parameters, turns read failures into error responses,
 * then passes the request to serveUnmatched, which answers 404 unless a subclass overrides it.
 * registerSocket and unregisterSocket keep the set of open client sockets under this object's
 * lock.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseHttpServer {

    /**
     * Content types for responses; each carries a UTF-8 charset.
     */
    public static final String
            MIME_PLAINTEXT = "text/plain; charset=utf-8",
            MIME_HTML = "text/html; charset=utf-8",
            MIME_JSON = "application/json; charset=utf-8",
            MIME_DEFAULT_BINARY =
                    "application/octet-stream; charset=utf-8",
            MIME_XML = "text/xml; charset=utf-8";

    /**
     * 60000 ms, which is one minute.
     */
    public static final int SOCKET_READ_TIMEOUT = 60000;

    private Thread listenerThread;
    /**
     * Guarded by this object's monitor, since it is touched only by the synchronized register and
     * unregister methods.
     */
    private Set openSockets = new HashSet();
    protected final String hostname;
    protected final int port;

    /**
     * The absolute path of the app's cache directory, set once by the constructor.
     */
    String tempDir;
    /**
     * Null until start creates and binds it.
     */
    ServerSocket serverSocket;
    TempFileManagerFactory tempFileManagerFactory;
    TaskExecutor executor;

    public BaseHttpServer(Context ctx, String hostname,
                       int port) {
        this.hostname = hostname;
        this.port = port;
        tempDir = ctx.getCacheDir().getAbsolutePath();
        setTempFileManagerFactory
                (new DefaultTempFileManagerFactory(this));
        setExecutor(new ThreadTaskExecutor());
    }

    /**
     * Closes the socket and swallows any IOException; a null socket is a no-op.
     */
    static final void closeSocket(Socket socket) {
        if (socket == null) {
            return;
        }

        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Same as closeSocket, for any Closeable.
     */
    static final void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Binds before creating the listener thread, so a port already in use throws IOException to
     * the caller and no thread starts. A null hostname binds the port on the wildcard address.
     */
    public void start()
            throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.bind(hostname != null ?
                new InetSocketAddress(hostname, port) :
                new InetSocketAddress(port));
        this.listenerThread = new Thread(new AcceptLoop(this));
        // A daemon thread, so the listener does not keep the process alive.
        this.listenerThread.setDaemon(true);
        this.listenerThread.setName("AjaxEngine Listener");
        this.listenerThread.start();
    }

    public synchronized void registerSocket(Socket s) {
        openSockets.add(s);
    }

    public synchronized void unregisterSocket(Socket s) {
        openSockets.remove(s);
    }


    @Deprecated
    public Response serveUnmatched(ConnectionInfo connectionInfo,
                                   String url,
                                   HttpMethod type,
                                   HttpRequest headers,
                                   HttpRequest params,
                                   Map files) {
        return new Response(HttpStatus.NOT_FOUND,
                BaseHttpServer.MIME_PLAINTEXT, "Not Found");
    }

    /**
     * The files map starts empty for each request and is handed first to parseBody, then to
     * serveUnmatched.
     */
    public Response handleRequest(ConnectionInfo connectionInfo) {
        Map<String, String> files =
                new HashMap<String, String>();
        HttpRequest params = connectionInfo.getParams();
        HttpMethod method = connectionInfo.getMethod();

        // Only PUT and POST bodies are read; other methods reach serveUnmatched with just the
        // query parameters.
        if (HttpMethod.PUT.equals(method)
                || HttpMethod.POST.equals(method)) {
            try {
                connectionInfo.parseBody(files, params);
            } catch (IOException ioe) {
                // An I/O failure while reading the body becomes a 500 with the exception message,
                // while a ResponseException keeps its own status.
                return new Response(HttpStatus.INTERNAL_ERROR,
                        BaseHttpServer.MIME_PLAINTEXT,
                        "SERVER INTERNAL ERROR: IOException: "
                                + ioe.getMessage());
            } catch (ResponseException re) {
                return new Response(re.getStatus(),
                        BaseHttpServer.MIME_PLAINTEXT, re.getMessage());
            }
        }

        return serveUnmatched(connectionInfo,
                connectionInfo.getUri(), method, connectionInfo.getHeaders(),
                params, files);
    }

    /**
     * Decodes percent escapes and '+' as UTF-8 ("a%20b+c" gives "a b c"). It returns null when
     * decoding throws, for example on a bad escape such as "%zz", and HttpRequest.parse counts
     * that null as an error.
     */
    protected String decodeUrl(String URL) {
        String str = null;
        try {
            str = URLDecoder.decode(URL, "UTF8");
        } catch (Exception e) {
        }
        return str;
    }

    public void setExecutor(TaskExecutor taskExecutor) {
        this.executor = taskExecutor;
    }

    public void setTempFileManagerFactory(
            TempFileManagerFactory factory) {
        this.tempFileManagerFactory = factory;
    }

}
