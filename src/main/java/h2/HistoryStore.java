package h2;

import android.content.Context;

/** The live channels watched: ApiConfig.channelKeyPrefix plus the channel name, oldest first. */
public final class HistoryStore extends KeyListStore {
    public HistoryStore(Context context) {
        super(context, "live_history.db");
    }
}
