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


    return this.f() == 81;
  }


// --------------------------------


  public
  byte[] getLockData()
  {
// --------------------------------


    return this.b("l");
  }
}
