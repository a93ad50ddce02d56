/*
 * Wraps a task reply and exposes the value under key "i", read through TaskResult.getParam, as the
 * map ID.
 */
package app.connect;

public
class MapIdResponse
  extends TaskResult
{
  public
  MapIdResponse(
    final ParamMap envelope)
  {
// --------------------------------


    super(envelope);
  }



  // --------------------------------


  public
  String getMapId()
  {
// --------------------------------


    return this.getParam("i");
  }
}
