/*
 * Sends clan-member requests over an authenticated client built from the AccountKey and wraps each
 * decoded reply. Member info uses code 17. Renaming, creating credentials and logging off all
 * share code 18 and differ only in which key carries the member ID: "r", "c" or "z". None of these
 * methods change local state from the reply.
 */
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
  ProgramMembersResult getClanInfo(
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
    // Code 17 with no extra parameters; the reply is parsed as the member list.
    final ParamMap params = client.newRequest(17);
    return new ProgramMembersResult(client.send(params));
  }



  // --------------------------------


  public static
  TaskResult renameMember(
    final AccountKey account,
    final StoredItem member,
    final String name)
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

    // Key "r" selects the rename form of code 18; the new name first passes through
    // StringUtil.truncate with a limit of 200.
    params.putLong("r", member.id);
    params.putString("s", StringUtil.truncate(name, 200));

    return new TaskResult(client.send(params));
  }



  // --------------------------------


  public static
  TaskResult createCredentials(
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
    // Same code 18 as renameMember; the "c" key is the only thing that tells this request apart
    // from the rename and log-off forms.
    final ParamMap params = client.newRequest(18);

    params.putLong("c", member.id);

    return new TaskResult(client.send(params));
  }



  // --------------------------------


  public static
  TaskResult logOffMember(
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

    // Key "z" holding the member ID marks the log-off form of code 18.
    params.putLong("z", member.id);

    return new TaskResult(client.send(params));
  }
}
