/*
 * Creates disk temp files in one directory and remembers each of them, so clear can delete them
 * all at once.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultTempFileManager
        implements TempFileManager {

    private final String dir;
    private final List tempFiles;

    public DefaultTempFileManager(String dir) {
        this.dir = dir;
        this.tempFiles = new ArrayList();
    }

    @Override
    public TempFile createTempFile()
            throws IOException {
        DiskTempFile tempFile = new DiskTempFile(this.dir);
        this.tempFiles.add(tempFile);
        return tempFile;
    }

    @Override
    public void clear() {
        // Deletion errors are swallowed per file, so one failure does not stop the rest. The list
        // is emptied afterwards, so the manager can be used again.
        Iterator iterator = this.tempFiles.iterator();
        while (iterator.hasNext()) {
            TempFile tempFile = (TempFile) iterator.next();
            try {
                tempFile.delete();
            } catch (Exception e) {
            }
        }
        this.tempFiles.clear();
    }
}
