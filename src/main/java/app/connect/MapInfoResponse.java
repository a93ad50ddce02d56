/*
 * Wraps a map info reply and turns the encoded list under "s" into a MapDownload for a given
 * entry. It returns null when the request failed or the payload is missing or no longer than four
 * bytes.
 */
package app.connect;

public
class MapInfoResponse
  extends TaskResult
{
  public
  MapInfoResponse(
    final ParamMap envelope)
  {
// --------------------------------


    super(envelope);
  }



  // --------------------------------


  public
  MapDownload getMapInfo(
    final MapEntry entry)
  {
// --------------------------------


    if (this.isSuccess()) {
      final byte[] response = this.getBytes("s");

      if (response != null && response.length > 4) {
        return new MapDownload(entry,
          ParamCodec.decodeList(response)
        );
      }
    }


    return null;
  }
}
