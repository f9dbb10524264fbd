/*
 * Returns a new DefaultTempFileManager for the given directory on each call; the held server
 * reference plays no part in creating it.
 */
package unnamed;

class DefaultTempFileManagerFactory
        implements TempFileManagerFactory {

    final BaseHttpServer server;

    DefaultTempFileManagerFactory(BaseHttpServer server) {
        this.server = server;
    }

    @Override
    public TempFileManager create(String dir) {
        return new DefaultTempFileManager(dir);
    }

}
