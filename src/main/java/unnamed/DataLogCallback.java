/*
 * Logs every name=value field of a server answer for a video activity and ignores errors, changing
 * no state.
 */
package unnamed;

import android.util.Log;

import com.zalravel.dfsckh.android.app.TztAnyChatVideoActivity;

import java.util.Map;
import java.util.Set;

public class DataLogCallback implements ResponseCallback {
    final TztAnyChatVideoActivity activity;

    public DataLogCallback(TztAnyChatVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnError(Object source, ServerResponse client, String message) {
    }

    @Override
    public void OnAns(Object source, ServerResponse originSource, ServerResponse responseData) {
        // Each value is cast to NamedData and its bytes decoded with the platform default charset.
        for (Map.Entry item : responseData.items.entrySet()) {
            NamedData entry = (NamedData) item.getValue();
            Log.e("DealData", entry.name + "=" + new String(entry.data));
        }
    }
}
