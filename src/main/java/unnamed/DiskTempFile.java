/*
 * Creates an empty file with an AjaxEngine- prefix in the given directory and keeps an output
 * stream open on it until delete is called.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DiskTempFile
        implements TempFile {

    private File file;
    private OutputStream output;

    public DiskTempFile(String tmpdir)
            throws IOException {
        this.file = File.createTempFile("AjaxEngine-", "", new File(tmpdir));
        this.output = new FileOutputStream(this.file);
    }

    @Override
    public void delete() {
        // Closing the stream first releases the file handle before the file is removed.
        BaseHttpServer.closeQuietly(this.output);
        this.file.delete();
    }

    @Override
    public String getPath() {
        return this.file.getAbsolutePath();
    }
}
