/*
 * Wraps a task reply whose map file bytes sit under key "f"; getMapFile returns what
 * TaskResult.getBytes gives for that key.
 */
package app.connect;

public
class MapFileResponse
  extends TaskResult
{
  public
  MapFileResponse(
    final ParamMap envelope)
  {
// --------------------------------


    super(envelope);
  }



  // --------------------------------


  public
  byte[] getMapFile()
  {
// --------------------------------


    return this.getBytes("f");
  }
}
