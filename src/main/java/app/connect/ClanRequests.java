package app.connect;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public
class ClanRequests
{
  public static
  ClanResponse getClanInfo(
    final AccountKey account)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final AuthedRequestClient client = new AuthedRequestClient(account);
    final ParamMap params = client.newRequest(17);
    final ClanResponse profile = new ClanResponse(client.send(params));
    return profile;
  }



  // --------------------------------


  public static
  TaskResult sendMessage(
    final AccountKey account,
    final StoredItem member,
    final String message)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final AuthedRequestClient client = new AuthedRequestClient(account);
    final ParamMap params = client.newRequest(18);

    params.b("r", member.id);
    params.b("s", StringUtil.truncate(message, 200));
    final TaskResult response = new TaskResult(client.send(params));

    return response;
  }



  // --------------------------------


  public static
  TaskResult inviteMember(
    final AccountKey account,
    final StoredItem member)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final AuthedRequestClient client = new AuthedRequestClient(account);
    final ParamMap params = client.newRequest(18);

    params.b("c", member.id);
    final TaskResult response = new TaskResult(client.send(params));

    return response;
  }



  // --------------------------------


  public static
  TaskResult removeMember(
    final AccountKey account,
    final StoredItem member)
    throws IOException,
    InvalidAlgorithmParameterException,
    InvalidKeyException,
    NoSuchAlgorithmException,
    BadPaddingException,
    IllegalBlockSizeException,
    NoSuchPaddingException
  {
// --------------------------------


    final AuthedRequestClient client = new AuthedRequestClient(account);
    final ParamMap params = client.newRequest(18);

    params.b("z", member.id);
    final TaskResult response = new TaskResult(client.send(params));

    return response;
  }
}
