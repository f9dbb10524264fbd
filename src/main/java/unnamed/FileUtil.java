/*
 * Reads and writes whole files as byte arrays, returning null or false on any failure instead of
 * throwing. readDecrypted leaves off the last four bytes and turns the rest into a stream through
 * tztEncrypt.ajaxEncrypt. readBytes resolves a relative name against the app's files folder and
 * then delegates to readFile. The write helpers replace a file's content, while appendBytes adds
 * to its end.
 */
package unnamed;

import android.content.Context;

import com.tztEncrypt;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class FileUtil {

    public static final InputStream readDecrypted(File file) {
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            FileInputStream fin = new FileInputStream(file);
            // The final four bytes are never read, so a file of 10 bytes yields a 6-byte buffer.
            byte[] buffer = new byte[fin.available() - 4];
            fin.read(buffer);
            fin.close();

            byte[] decrypted = tztEncrypt.ajaxEncrypt(buffer);
            byteArrayInputStream = new ByteArrayInputStream(decrypted);
        } catch (Exception e) {
        }
        // Stays null if opening, reading or transforming throws.
        return byteArrayInputStream;
    }

    public static final boolean appendBytes(String path,
                                            byte[] data) {
        boolean bOk = false;
        try {
            RandomAccessFile raf =
                    new RandomAccessFile(path, "rw");
            int filesize = (int) raf.length();
            // skipBytes never moves past end of file, so writing starts at the current length.
            raf.skipBytes(filesize + 1);
            raf.write(data);
            raf.close();
            bOk = true;
        } catch (Exception e) {
        }
        return bOk;
    }

    public static final boolean writeBytes(String path,
                                           byte[] data,
                                           int start,
                                           int count) {
        boolean bOk = false;
        if (path != null) {
            File file = new File(path);
            try {
                // FileOutputStream truncates an existing file, so earlier content is replaced.
                OutputStream fos = new FileOutputStream(file);
                fos.write(data, start, count);
                fos.flush();
                fos.close();
                bOk = true;
            } catch (Exception ex) {
            }
        }
        return bOk;
    }

    public static final boolean writeFile(String path,
                                          byte[] data) {
        // Writes all of data, which must be non-null.
        return writeBytes(path, data, 0, data.length);
    }

    public static final byte[] readFile(String path) {
        byte[] bytes = null;
        File file = new File(path);
        // A missing or empty file gives null, as does a read error.
        if (file.exists()) {
            int len = (int) file.length();
            if (len != 0) {
                try {
                    FileInputStream is = new FileInputStream(file);
                    byte[] fileBytes = new byte[len];
                    is.read(fileBytes);
                    is.close();
                    bytes = fileBytes;
                } catch (Exception ex) {
                }
            }
        }
        return bytes;
    }

    /** A file of the app: an absolute path, or a name in its files folder. */
    public static final byte[] readBytes(Context context, String name) {
        File file = new File(name);
        return readFile(file.isAbsolute() ? name : new File(context.getFilesDir(), name).getAbsolutePath());
    }

    public static final boolean deleteFile(String fileName) {
        // Backslashes become forward slashes before the lookup.
        fileName = fileName.replace("\\", "/");
        File file = new File(fileName);
        // An absent file counts as deleted and returns true.
        return file.exists() ? file.delete() : true;
    }
}
