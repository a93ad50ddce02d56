/*
 * Geocodes a place name through the Nominatim search endpoint, whose URL is read from settings.
 * When a network is available it sends one JSON request, optionally bounded by a view box, and
 * turns each parsable record with valid coordinates into an ExtendedGeocode. Without a network it
 * returns null. Any failure is rethrown unchecked as a plain Throwable carrying a localized
 * no-network, network or unknown-error message.
 */
package app.connect;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
Geocoder backed by the OpenStreetMap Nominatim search service.
*/

public class NominatimGeocoder implements Geocoder
{
	private static final String NOMINATIM_URL =  AppConfig.settings.getString("search.geocoding.services.nominatim.url", "https://nominatim.openstreetmap.org/search");
	
	private final Context _context;

	public NominatimGeocoder(Context context)
	{
		_context = context;
	}


	@Override
	public ArrayList geocode(String location, Coordinates center, GeoBox box, boolean onlyOne)
	{
		try
		{
			ArrayList answer = null;
			Context context = _context.getApplicationContext();

			if (NetworkUtil.isAvailable(context))
			{
				// The order is lon1,lat1,lon2,lat2; for example, a box with lon1=2, lat1=48,
				// lon2=3, lat2=49 gives "&viewbox=2,48,3,49", with number formatting following the
				// field types.
				String boxStr = (box == null) ? "" : "&viewbox=" + box.lon1 + "," + box.lat1 + "," + box.lon2 + "," + box.lat2;
				String url = NOMINATIM_URL + "?q=" + UrlUtil.encode(location) + boxStr
						+ "&limit=25" + "&format=json";
				Logger.debug(this, "request: " + url);

				// send the app's user agent with the request
				HttpRequester agent = new HttpRequester();
				WebRequest request = new WebRequest(url).setHeader("User-agent", AppConfig.app.getUserAgent());

				// now, parse the answer!
				String data = agent.execute(request).getText();

				// A null body leaves answer null, and an empty JSON array yields an empty list.
				if (data != null)
				{
					JSONArray list = new JSONArray(data);
					answer = new ArrayList();

					for (int i = 0; i < list.length(); i++)
					{
						// a record which can't be parsed is skipped
						try
						{
							JSONObject record = list.getJSONObject(i);
							double lon = record.getDouble("lon");
							double lat = record.getDouble("lat");
							String desc = record.getString("display_name");

							Coordinates loc = new Coordinates(lon, lat);

							// Records with invalid coordinates are dropped without a log, and
							// every kept result carries the attribution text.
							if (loc.isValid())
							{
								answer.add(ExtendedGeocode.create("Data © OpenStreetMap contributors", loc, location, GeocodeKind.DEFAULT, desc));
							}
						}
						catch (Throwable th)
						{
							Logger.warn(this, "getFromLocationName", "exception in JSON object: " + Logger.describe(th));
						}
					}
				}
			}

			return answer;
		}
		catch (Throwable th)
		{
			Logger.warn(this, "getFromLocationName('" + location + "')", Logger.describe(th));

			// The no-network test comes before the IOException test, so a missing network gets its
			// own message.
			if (ErrorUtil.isNoNetwork(th))
			{
				// no internet connection...
				throw sneakyThrow(new Throwable(Texts.getString(Strings.core_toolkit_error_no_network)));
			}
			else
			{
				if (th instanceof IOException)
					throw sneakyThrow(new Throwable(Texts.getString(Strings.core_toolkit_error_network)));
				else
					throw sneakyThrow(new Throwable(Texts.getString(Strings.core_toolkit_error_unknown)));
			}
		}
	}


	// throws the given throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is unchecked and erased, so nothing is checked at runtime. The RuntimeException
		// return type is never produced; it exists only so callers can write throw.
		throw (T) thrown;
	}
}
