/*
 * Request client for calls made without a session: each request it creates carries the endpoint's
 * encoded client info under "C" on top of the request code that RequestClient sets.
 */
package app.connect;

public
class TaggedRequestClient
  extends RequestClient
{
  public
  TaggedRequestClient(
    final Endpoint endpoint)
  {
// --------------------------------


    super(endpoint);
  }



  // --------------------------------


  @Override
  public
  ParamMap newRequest(
    final int requestCode)
  {
// --------------------------------


    final ParamMap params = super.newRequest(requestCode);
    params.putBytes("C",
      this.endpoint.getClientInfo().encoded
    );
    return params;
  }

}
