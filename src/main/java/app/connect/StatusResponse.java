/*
 * Wraps the status reply. isOk is true only when the status equals 81, the same number
 * startSession sends as its request code. The lock data sits under "l".
 */
package app.connect;

public
class StatusResponse
  extends TaskResult
{
  public
  StatusResponse(
    final ParamMap envelope)
  {
// --------------------------------


    super(envelope);
  }



  // --------------------------------


  public
  boolean isOk()
  {
// --------------------------------


    return this.getStatus() == 81;
  }


// --------------------------------


  public
  byte[] getLockData()
  {
// --------------------------------


    return this.getBytes("l");
  }
}
