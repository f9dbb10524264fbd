/*
 * Saves binary data from a server answer to a file under the engine root and reports the outcome
 * to a waiting thread. OnAns decodes the Base64 BinData, appends the file's CRC to CrcMap.dat, and
 * only then writes the file. It sets ok to 1 in the request only when every step succeeds;
 * otherwise error holds the reason. Both callbacks notify the lock object, so the thread waiting
 * on it can then read data, error and ok.
 */
package unnamed;

import PrineVo.AjaxEngine;

import android.util.Base64;

/**
 * 文件保存
 */
public class FileSaveCallback
        implements ResponseCallback {

    final AjaxEngine engine;
    private String fileName;
    public byte[] data;
    public String error;

    public FileSaveCallback(AjaxEngine engine, String str) {
        this.engine = engine;
        fileName = str;
    }

    @Override
    public void OnAns(Object lock, ServerResponse request,
                      ServerResponse response) {
        // ok starts at 0, so every early exit reports failure.
        request.putInt("ok", 0);
        int errCode = response.getInt("ErrorNo");
        boolean saved = false;
        if (errCode >= 0) {
            data = response.getBytes("BinData");
            if (data.length > 0) {
                data = Base64.decode(data, 0, data.length,
                        Base64.DEFAULT);
                // Stored files always carry a .d suffix after the given name.
                String key = fileName + ".d";
                try {
                    // the last 4 bytes hold the CRC, recorded in CrcMap.dat
                    long crc = LinkThread.readInt(data,
                            data.length - 4, 4) & 0xFFFFFFFFL;
                    // The mask reads the value as unsigned: an int of -2 becomes 4294967294. For a
                    // fileName of report, that gives the line report.d=4294967294 followed by
                    // CRLF.
                    String line = key + '=' + crc + '\r' + '\n';
                    saved = FileUtil.appendBytes(
                            (engine.getRootPath()
                                    + "/CrcMap.dat"),
                            line.getBytes());
                } catch (Exception e) {
                }
                // The file is written only after its CRC entry is recorded, so a failed append
                // leaves no file written.
                if (saved) {
                    String path = engine.createParentDirs(
                            engine.getRootPath(), key);
                    if (FileUtil.writeFile(path, data)) {
                        request.putInt("ok", 1);
                    } else {
                        error = "文件保存失败:" + path;
                    }
                } else {
                    error = "文件保存失败:" +
                            engine.getRootPath() + "/CrcMap.dat";
                }
            } else {
                error = "文件内容为空.";
            }
        } else {
            error = errCode + ": "
                    + response.getString("ErrorMessage");
        }
        // Notify runs on every path, after data, error and ok are set, so the waiting thread sees
        // the final state.
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public void OnError(Object lock, ServerResponse request,
                        String error) {
        request.putInt("ok", 0);
        this.error = error;
        synchronized (lock) {
            lock.notify();
        }
    }
}
