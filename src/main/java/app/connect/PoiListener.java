package app.connect;

import java.util.ArrayList;

public interface PoiListener {
    /**
     * items holds only valid pois. changesOnly is true when fromTime was above 0.
     */
    void onPoisLoaded(ArrayList items, boolean changesOnly, long updateTime);
}
