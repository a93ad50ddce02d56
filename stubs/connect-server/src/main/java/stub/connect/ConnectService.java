// A stand-in for the app's connect server, for local runs and tests: the answers to each request
// code, from accounts, sessions, friends, program members and maps kept in memory.
package stub.connect;

import static stub.connect.Reply.ok;
import static stub.connect.Reply.refuse;

import app.connect.CryptoFactory;
import app.connect.ParamCodec;
import app.connect.ParamMap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Answers the decoded requests: the result code "R" is the request code on success and a negative
 * code on refusal, with a text in "M". Every answer comes from the stored data and the request.
 */
final class ConnectService {

  /** Sessions an account may have on different clients at once. */
  static final int MAX_SESSIONS = 3;
  /** Program member slots each new account gets. */
  static final int MEMBER_SLOTS = 3;

  // the refusal codes the app tells apart
  static final int ERROR = -3;
  static final int SESSION_LIMIT = -10;
  static final int SIGN_IN_FAILED = -30;
  static final int EXISTS = -40;
  static final int CODE_MISMATCH = -50;
  static final int EMAIL_NOT_FOUND = -60;
  static final int NOT_FOUND = -110;

  /** A signed-up account (a program owner) or a program member. */
  static final class Account {
    final long id;
    final long ownerId;
    String name;
    String email;
    /** The email address last verified: the one signed up with, then each one confirmed by PIN. */
    String verifiedEmail;
    String alias;
    byte[] password;
    int verificationCode = -1;
    final Set<Long> friends = new LinkedHashSet<>();
    /** Sessions by client (the "C" tag of the sign-in). */
    final Map<String, Session> sessions = new LinkedHashMap<>();

    Account(long id, long ownerId) {
      this.id = id;
      this.ownerId = ownerId;
    }
  }

  /** A signed-in session: its id and AES key. */
  static final class Session {
    final long id;
    final byte[] key;
    final long time;
    final Account account;

    Session(long id, byte[] key, long time, Account account) {
      this.id = id;
      this.key = key;
      this.time = time;
      this.account = account;
    }
  }

  private final SecureRandom random = new SecureRandom();
  private final Map<Long, Account> accounts = new TreeMap<>();
  private final Map<Long, Session> sessions = new HashMap<>();
  private final List<byte[]> proofs = new ArrayList<>();
  private final PoiStore pois = new PoiStore();
  private final FolderStore folders = new FolderStore();
  private final File maps;
  private long nextUserId = 1001;

  ConnectService(File maps) {
    this.maps = maps;
  }

  synchronized Session session(long id) {
    return sessions.get(id);
  }

  /** The reply to a request; session is null for requests sent without one. */
  synchronized ParamMap handle(ParamMap request, Session session) throws IOException {
    int code = request.getInt("R", 0);
    Account me = session == null ? null : session.account;
    if (me == null && code != 1 && code != 2 && code != 6 && code != 9 && code < 81) {
      return refuse(ERROR, "request " + code + " needs a session");
    }
    switch (code) {
      case 1: return signUp(request);
      case 2: return signIn(request);
      case 3: return updateProfile(me, request);
      case 6: return remindCredentials(request);
      case 7: return logOff(session);
      case 8: return ok(8).with("vs", prefs());
      case 9: return sendProof(request);
      case 11: return addFriend(me, request.getLong("f", 0L));
      case 12: return removeFriend(me, request.getLong("f", 0L));
      case 13: return listFriends(me);
      case 17: return listMembers(me);
      case 18: return updateMember(me, request);
      case 51: case 52: case 53: return pois.handle(code, me, request, accounts.containsKey(request.getLong("i", 0L)));
      case 81: case 82: case 83: case 84: return mapRequest(code, me, request);
      default:
        ParamMap reply = folders.handle(code, me, request);
        return reply != null ? reply : refuse(ERROR, "unknown request code " + code);
    }
  }

  // Accounts and sessions (1, 2, 6, 7, 9) ---

  private ParamMap signUp(ParamMap request) {
    String name = request.getStringValue("n");
    String email = request.getStringValue("e");
    byte[] password = request.getBytes("p");
    if (name == null || name.trim().isEmpty() || password == null) {
      return refuse(ERROR, "an account needs a name and a password");
    }
    for (Account a : accounts.values()) {
      if (name.equalsIgnoreCase(a.name) || (email != null && email.equalsIgnoreCase(a.email))) {
        return refuse(EXISTS, "an account with this name or email exists");
      }
    }
    Account account = new Account(nextUserId++, 0);
    account.name = name.trim();
    account.email = email;
    account.verifiedEmail = email;
    account.password = password;
    accounts.put(account.id, account);
    for (int slot = 1; slot <= MEMBER_SLOTS; slot++) {
      Account member = new Account(account.id * 100 + slot, account.id);
      accounts.put(member.id, member);
    }
    return ok(1).with("U", account.id);
  }

  private ParamMap signIn(ParamMap request) {
    Account account = accounts.get(request.getLong("U", 0L));
    if (account == null || account.password == null
      || !Arrays.equals(account.password, request.getBytes("p"))) {
      return refuse(SIGN_IN_FAILED, "wrong user id or password");
    }
    String client = Arrays.toString(request.getBytes("C"));
    if (!account.sessions.containsKey(client) && account.sessions.size() >= MAX_SESSIONS) {
      return refuse(SESSION_LIMIT, "too many sessions")
        .with("x", account.sessions.size() + " devices are signed in to this account");
    }
    Session old = account.sessions.remove(client);
    if (old != null) {
      sessions.remove(old.id);
    }
    Session session = new Session(random.nextLong() & Long.MAX_VALUE, newKey(), System.currentTimeMillis(), account);
    account.sessions.put(client, session);
    sessions.put(session.id, session);
    return ok(2)
      .with("u", ParamCodec.encode(userBundle(account)))
      .with("s", sessionBundle(session))
      .with("vs", prefs());
  }

  private ParamMap remindCredentials(ParamMap request) {
    String email = request.getStringValue("e");
    for (Account a : accounts.values()) {
      if (email != null && email.equalsIgnoreCase(a.email)) {
        System.out.println("connect stand-in: mail to " + email + ": your user id is " + a.id);
        return ok(6);
      }
    }
    return refuse(EMAIL_NOT_FOUND, "no account has this email");
  }

  private ParamMap logOff(Session session) {
    sessions.remove(session.id);
    session.account.sessions.values().remove(session);
    return ok(7);
  }

  private ParamMap sendProof(ParamMap request) {
    byte[] proof = request.getBytes("p");
    if (proof == null) {
      return refuse(ERROR, "no proof");
    }
    proofs.add(proof);
    return ok(9);
  }

  // Profile (3) ---

  private ParamMap updateProfile(Account me, ParamMap request) {
    String alias = request.getStringValue("a");
    String email = request.getStringValue("e");
    if (alias != null) {
      me.alias = alias.trim().isEmpty() ? null : alias.trim();
    } else if (email != null) {
      for (Account a : accounts.values()) {
        if (a != me && email.equalsIgnoreCase(a.email)) {
          return refuse(EXISTS, "another account has this email");
        }
      }
      me.email = email;
      // the stand-in's "mail": a code made from the address, also written to the log
      me.verificationCode = Math.floorMod(email.hashCode(), 10000);
      System.out.println("connect stand-in: mail to " + email + ": verification code " + me.verificationCode);
    } else if (request.getBytes("p") != null) {
      if (!Arrays.equals(me.password, request.getBytes("p"))) return refuse(SIGN_IN_FAILED, "wrong password");
      me.password = request.getBytes("n");
    } else {
      if (me.verificationCode < 0 || request.getInt("t", -1) != me.verificationCode) {
        return refuse(CODE_MISMATCH, "the verification code does not match");
      }
      me.verificationCode = -1;
      me.verifiedEmail = me.email;
    }
    return ok(3);
  }

  // Friends (11-13) ---

  private ParamMap addFriend(Account me, long id) {
    Account user = accounts.get(id);
    if (user == null) {
      return refuse(NOT_FOUND, "no user " + id);
    }
    if (user != me) {
      me.friends.add(id);
    }
    return ok(11).with("f", ParamCodec.encode(friendBundle(user)));
  }

  private ParamMap removeFriend(Account me, long id) {
    if (!accounts.containsKey(id)) {
      return refuse(NOT_FOUND, "no user " + id);
    }
    me.friends.remove(id);
    return ok(12);
  }

  private ParamMap listFriends(Account me) {
    List<ParamMap> list = new ArrayList<>();
    for (long id : me.friends) {
      list.add(friendBundle(accounts.get(id)));
    }
    return ok(13).with("f", ParamCodec.encodeList(list.toArray(new ParamMap[0])));
  }

  // Program members (17, 18) ---

  private ParamMap listMembers(Account me) {
    List<ParamMap> list = new ArrayList<>();
    for (Account member : accounts.values()) {
      if (member.ownerId == me.id) {
        Reply entry = new Reply().with("u", ParamCodec.encode(recordBundle(member)));
        if (!member.sessions.isEmpty()) {
          entry.with("s", sessionBundle(member.sessions.values().iterator().next()));
        }
        list.add(entry);
      }
    }
    return ok(17).with("m", ParamCodec.encodeList(list.toArray(new ParamMap[0])));
  }

  /** "r" (with "s") renames a member, "c" makes it a new password, "z" ends its sessions. */
  private ParamMap updateMember(Account me, ParamMap request) {
    long id = request.getLong("r", request.getLong("c", request.getLong("z", 0L)));
    Account member = accounts.get(id);
    if (member == null || member.ownerId != me.id) {
      return refuse(NOT_FOUND, "no member " + id + " in this program");
    }
    if (request.getLong("c", 0L) == id) {
      String password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36).substring(0, 8);
      member.password = password.getBytes(StandardCharsets.UTF_8);
      return ok(18).with("c", password);
    }
    if (request.getLong("z", 0L) == id) {
      for (Session s : member.sessions.values()) {
        sessions.remove(s.id);
      }
      member.sessions.clear();
      return ok(18);
    }
    String alias = request.getStringValue("s");
    member.alias = alias == null || alias.trim().isEmpty() ? null : alias.trim();
    return ok(18);
  }

  // Session and maps (81-84): maps are the files of the maps folder given at start, named by id ---

  private ParamMap mapRequest(int code, Account me, ParamMap request) throws IOException {
    if (code == 81) {
      return ok(81).with("l", ParamCodec.encode(new Reply()
        .with("v", request.getLong("v", 0L)).with("t", System.currentTimeMillis())));
    }
    String id = request.getStringValue(code == 84 ? "u" : "i");
    File file = maps == null || id == null || id.contains("/") ? null : new File(maps, id);
    if (file == null || !file.isFile()) {
      return refuse(NOT_FOUND, "no map " + id);
    }
    Reply reply = ok(code);
    if (code == 82) {
      reply.with("s", ParamCodec.encodeList(new Reply().with("i", id).with("n", file.getName()).with("z", file.length())));
    } else if (code == 83) {
      reply.with("f", Files.readAllBytes(file.toPath()));
    } else {
      return reply.with("i", id);
    }
    return me == null ? reply : reply.with("vs", prefs());
  }

  // Records ---

  /** The user record of a sign-in: id, data, login (the email, else the name), display name (an
   * own account's verified email, else the alias or name) and program id (the owner's id for a
   * member, else its own). */
  private static ParamMap userBundle(Account a) {
    return recordBundle(a)
      .with("e", a.email != null ? a.email : a.name)
      .with("v", a.verifiedEmail != null ? a.verifiedEmail
        : a.alias != null ? a.alias : a.name != null ? a.name : Long.toString(a.id))
      .with("a", a.ownerId != 0 ? a.ownerId : a.id);
  }

  /** A stored item: "i" id and "m" its data, an encoded map with "n" the alias or name. */
  private static Reply recordBundle(Account a) {
    String name = a.alias != null ? a.alias : a.name;
    return new Reply().with("i", a.id).with("m", ParamCodec.encode(new Reply().with("n", name)));
  }

  /** A friend entry: a stored item of type 1. */
  private static ParamMap friendBundle(Account a) {
    return recordBundle(a).with("t", 1);
  }

  /** An encoded session, as AccountState reads it: "i" id, "k" key, "a" time. */
  private static byte[] sessionBundle(Session s) {
    return ParamCodec.encode(new Reply().with("i", s.id).with("k", s.key).with("a", s.time));
  }

  /** The server prefs of an account (nothing is kept for it here). */
  private static byte[] prefs() {
    return ParamCodec.encode(new ParamMap());
  }

  private static byte[] newKey() {
    try {
      return CryptoFactory.newKey(3).getEncoded();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

}
