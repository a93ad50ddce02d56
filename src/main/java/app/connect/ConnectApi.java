package app.connect;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The server calls on online landmark folders and files, within an account's session. Requests
 * name a record by "o" owner and "n" node, with "a" its parent folder, "d" its encoded parameters
 * and "f" a file's content; records come back in that form with "t" their change time.
 */
public class ConnectApi {

  static final int SYNC_FOLDER = 21;
  static final int UPLOAD_FOLDER = 22;
  static final int UPLOAD_FILE = 23;
  static final int DELETE_FOLDER = 24;
  static final int DELETE_FILE = 25;
  static final int REMOVE_HIDDEN_FOLDER = 26;

  /**
   * Request 21 ("t" since) answers with the records under the folder changed since then ("c", a
   * list; a record without "d" was removed), the folder's own record if it changed ("r"), the
   * server time ("t", the folder's new revision) and "u" true when nothing changed. Since 0 gives
   * the whole contents.
   */
  public static TaskResult syncFolder(AccountKey account, FolderRecord folder, long since,
      FolderListener listener)
      throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    ParamMap reply = send(account, SYNC_FOLDER, folder.ownerId, folder.id.toLong(), "t", since, null,
        null);
    TaskResult result = new TaskResult(reply);
    if (result.isSuccess()) {
      FolderRecord container = folder;
      if (reply.getBytes("r") != null) {
        container = FolderRecord.fromData(folder.ownerId, folder.id, ParamCodec.decode(reply.getBytes("r")));
        listener.onFolderUpdated(container);
      }
      container = container.withRevision(reply.getLong("t", 0L));
      ParamMap[] records = ParamCodec.decodeList(reply.getBytes("c"));
      ArrayList changed = new ArrayList();
      ArrayList removed = new ArrayList();
      for (int i = 0; i < records.length; i++) {
        ParamMap record = records[i];
        boolean file = record.getInt("k", 0) == 1;
        if (record.getBytes("d") == null) {
          NodeRef ref = new NodeRef(record.getLong("o", 0L), NodeId.of(record.getLong("n", 0L)));
          if (file) {
            removed.add(ref);
          } else {
            listener.onFolderRemoved(ref);
          }
        } else {
          changed.add(file ? FileRecord.fromData(folder.ownerId, folder.id, record)
              : FolderRecord.fromData(folder.ownerId, folder.id, record));
        }
        listener.onProgress((i + 1f) / records.length);
      }
      if (since == 0L) {
        listener.onFolderContents(container, changed);
      } else {
        listener.onFolderChanges(container, changed, removed);
      }
    }
    return result;
  }

  /** A new empty file in the folder (request 23 without a node). */
  public static FileUpload createFile(AccountKey account, FolderRecord folder, String name)
      throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    ParamMap params = new ParamMap();
    params.putString("n", name);
    params.putLong("s", CryptoFactory.randomToken());
    return new FileUpload(send(account, UPLOAD_FILE, folder.ownerId, 0L, "a", folder.id.toLong(),
        ParamCodec.encode(params), new byte[0]));
  }

  /** Request 26: the folder, which must be hidden, is removed. */
  public static TaskResult removeHiddenFolder(AccountKey account, NodeRef folder)
      throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    return new TaskResult(send(account, REMOVE_HIDDEN_FOLDER, folder.ownerId,
        folder.nodeId.toLong(), "a", 0L, null, null));
  }

  /** Request 22 stores the folder (a new one gets a node) and answers its record under "d". */
  public static TaskResult uploadFolder(AccountKey account, FolderRecord folder)
      throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    ParamMap data = folder.toData();
    return new TaskResult(send(account, UPLOAD_FOLDER, folder.ownerId, folder.id.toLong(), "a",
        folder.parentId.toLong(), data.getBytes("d"), null));
  }

  /** Request 23 stores the file with its content in the folder and answers its record under "f". */
  public static TaskResult uploadFile(AccountKey account, PendingFileAction action,
      FolderRecord folder)
      throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    return new TaskResult(send(account, UPLOAD_FILE, folder.ownerId, action.file.id.toLong(), "a",
        folder.id.toLong(), ParamCodec.encode(action.file.params), action.payload));
  }

  /** Request 24: the account's folder of that node is removed. */
  public static TaskResult deleteFolder(AccountKey account, long folderId)
      throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    return new TaskResult(send(account, DELETE_FOLDER, 0L, folderId, "a", 0L, null, null));
  }

  /** Request 25: the account's file of that node is removed. */
  public static TaskResult deleteFile(AccountKey account, long fileId)
      throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    return new TaskResult(send(account, DELETE_FILE, 0L, fileId, "a", 0L, null, null));
  }

  private static ParamMap send(AccountKey account, int code, long owner, long node, String key,
      long value, byte[] data, byte[] content)
      throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
      NoSuchPaddingException {
    AuthedRequestClient client = new AuthedRequestClient(account);
    ParamMap request = client.createRequest(code);
    request.putLong("o", owner);
    request.putLong("n", node);
    request.putLong(key, value);
    request.putBytes("d", data);
    request.putBytes("f", content);
    return client.send(request);
  }
}
