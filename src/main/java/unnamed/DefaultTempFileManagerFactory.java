package unnamed;

class DefaultTempFileManagerFactory
        implements TempFileManagerFactory {

    final HttpServer2 server;

    DefaultTempFileManagerFactory(HttpServer2 server0) {
        server = server0;
    }

    @Override
    public TempFileManager create(String dir) {
        return new DefaultTempFileManager(dir);
    }

}
