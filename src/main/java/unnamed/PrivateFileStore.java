package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A numbered private file of the app (store 8 holds "maxcount=N\r\n"), opened for reading or, with
 * write set, for writing it anew.
 */
public class PrivateFileStore {

	private final File file;
	private FileOutputStream output;

	public PrivateFileStore(Context context, int storeId, boolean write) throws IOException {
		// The name is built from the store's number, e.g. store 8 is "tztstore8.dat" in the app's
		// files folder.
		file = new File(context.getFilesDir(), "tztstore" + storeId + ".dat");
		if (write) {
			// Without append, FileOutputStream empties the file at once, so opening with write set
			// clears the store even if nothing is written.
			output = new FileOutputStream(file);
		}
	}

	/** The whole content, null when the store is empty or missing. */
	public byte[] read() {
		return FileUtil.readFile(file.getAbsolutePath());
	}

	public void write(byte[] data) throws IOException {
		// Only for a store opened with write set; output stays null otherwise.
		output.write(data);
	}

	public void close() throws IOException {
		if (output != null) {
			output.close();
		}
	}
}
