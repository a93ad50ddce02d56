/*
 * Sends authenticated point-of-interest and profile requests through AuthedRequestClient and wraps
 * each reply in a BaseResponse. Each call builds its own client from the session, creates a
 * request of a fixed numeric type, adds keyed parameters and returns after send gives back the
 * response map. fetchPois also decodes the returned items and hands the valid ones to the
 * listener.
 */
package app.connect;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PoiRequests {

    public static BaseResponse fetchPois(SessionContext session, long profileId, long fromTime, PoiListener listener) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        AuthedRequestClient requestClient = new AuthedRequestClient(session);
        ParamMap bundle = requestClient.createRequest(53);

        bundle.putLong("i", profileId);
        bundle.putLong("t",  fromTime);
        ParamMap response = requestClient.send(bundle);                        

        BaseResponse baseResponse = new BaseResponse(response);
        if (baseResponse.isSuccess()) {
            // The count is under "p" and the items under "p0", "p1" and so on. A missing count
            // gives -1 and skips the listener entirely, while a count of 0 still reports an empty
            // list.
            int poiCount = response.getInt("p", -1);           
            if (poiCount >= 0) {
                ArrayList items = new ArrayList(poiCount);
                // collect the valid pois
                for (int i=0; i < poiCount; i++) {
                    byte[] data = response.getBytes("p" + i);
                    Poi poi = new Poi(data);
                    if (poi.isValid()) {
                        items.add(poi);
                    } else {
                        Logger.warn(PoiRequests.class, "doListPoisTile_BT_Long", "invalid poi " + poi + "!");
                    }
                }
                // Called only on success with a count present. The time passed along is the
                // response's "t", or 0 when it is absent.
                listener.onPoisLoaded(items, fromTime > 0, response.getLong("t", 0));
            }
        }

        return baseResponse;
    }

    public static BaseResponse sendPoi(SessionContext session, Poi poi, PoiPayload payload) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {        
        AuthedRequestClient requestClient = new AuthedRequestClient(session);
        ParamMap bundle = requestClient.createRequest(51);

        // A poi with an id is sent by that id; one without an id is sent by its x and y cast to
        // long under "g" and "h". Both forms carry the payload under "d".
        if (poi.hasId()) {
            bundle.putLong("i", poi.id);
            bundle.putBytes("d", payload.data);
        } else {
            bundle.putLong("g", (long) poi.x);
            bundle.putLong("h", (long) poi.y);
            bundle.putBytes("d", payload.data);
        }        
        ParamMap response = requestClient.send(bundle);

        // Server-side failure is not thrown; the caller reads it from the returned BaseResponse.
        return new BaseResponse(response);
    }

    public static BaseResponse fetchProfile(SessionContext session, long profileId) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        AuthedRequestClient requestClient = new AuthedRequestClient(session);
        ParamMap bundle = requestClient.createRequest(52);

        bundle.putLong("i", profileId);
        ParamMap response = requestClient.send(bundle);

        return new BaseResponse(response);
    }
}
