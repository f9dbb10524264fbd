package unnamed;

import java.io.IOException;

/** Creates the temporary files of one connection and deletes them all when it ends. */
public interface TempFileManager {

	TempFile createTempFile() throws IOException;

	void clear();
}
