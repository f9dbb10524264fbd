package unnamed;

class DefaultTempFileManagerFactory
        implements TempFileManagerFactory {

    final BaseHttpServer server;

    DefaultTempFileManagerFactory(BaseHttpServer server0) {
        server = server0;
    }

    @Override
    public TempFileManager create(String dir) {
        return new DefaultTempFileManager(dir);
    }

}
