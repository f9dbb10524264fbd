package unnamed;

/** Makes the TempFileManager of each connection, for temporary files in the given folder. */
public interface TempFileManagerFactory {

	TempFileManager create(String dir);
}
