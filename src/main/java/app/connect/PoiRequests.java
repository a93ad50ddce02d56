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

    public static BaseResponse fetchPois(SessionContext content, long profileId, long fromTime, PoiListener listener) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Request 53 takes "i" (profile id) and "t" (start time).
        AuthedRequestClient requestClient = new AuthedRequestClient(content);
        ParamMap bundle = requestClient.createRequest(53);

        bundle.putLong("i", profileId);
        bundle.putLong("t",  fromTime);
        ParamMap response = requestClient.send(bundle);                        

        BaseResponse baseResponse = new BaseResponse(response);
        if (baseResponse.isSuccess()) {
            // -1 marks a missing count, in which case the listener is not called.
            int locationCount = response.getInt("p", -1);           
            if (locationCount >= 0) {
                ArrayList items = new ArrayList(locationCount);
                // collect the valid pois
                for (int i=0; i < locationCount; i++) {
                    // Entries are keyed "p0" through "p" + (count - 1).
                    byte[] data = response.getBytes("p" + i);
                    Poi location  = new Poi(data);
                    // Invalid pois are logged and dropped, so items can be shorter than the count.
                    if (location.isValid()) {
                        items.add(location);
                    } else {
                        Logger.warn(PoiRequests.class, "doListPoisTile_BT_Long", "invalid poi " + location + "!");
                    }
                }
                // The flag is true for fetches from a time after 0. The server's "t" is passed on,
                // or 0 if it is absent.
                listener.onPoisLoaded(items, fromTime > 0, response.getLong("t", 0));
            }
        }

        // The response is returned even when it failed; the listener only runs on success.
        return baseResponse;
    }

    public static BaseResponse sendPoi(SessionContext content, Poi encodedLocation, PoiPayload locationPayload) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {        
        AuthedRequestClient requestClient = new AuthedRequestClient(content);
        ParamMap bundle = requestClient.createRequest(51);

        // An existing poi is addressed by id, a new one by its coordinates.
        if (encodedLocation.hasId()) {
            bundle.putLong("i", encodedLocation.id);
            bundle.putBytes("d", locationPayload.data);
        } else {
            // The casts truncate toward zero, so 12.9 is sent as 12.
            bundle.putLong("g", (long) encodedLocation.x);
            bundle.putLong("h", (long) encodedLocation.y);
            bundle.putBytes("d", locationPayload.data);
        }        
        ParamMap response = requestClient.send(bundle);

        return new BaseResponse(response);
    }

    public static BaseResponse fetchProfile(SessionContext content, long profileId) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        AuthedRequestClient requestClient = new AuthedRequestClient(content);
        // Request 52. Only the base response is parsed here.
        ParamMap bundle = requestClient.createRequest(52);

        bundle.putLong("i", profileId);
        ParamMap response = requestClient.send(bundle);

        return new BaseResponse(response);
    }
}
