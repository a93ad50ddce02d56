/*
 * Stores an account's friends and program members in a SQLite file named account.db and implements
 * AccountStore on top of it. Each entry is kept as a blob made by ParamCodec.encode of its bundle,
 * keyed by its id; reads decode every row and drop entries whose isValid is false. Each public
 * read or write holds the inherited lock, and each public method catches any Throwable, logs it,
 * and returns null or nothing instead of throwing. Two in-memory flags let readers tell a stored
 * empty list apart from a list this instance never wrote.
 */
package app.connect;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

public class AccountDatabase extends DatabaseFile implements AccountStore {
    /**
     * Set once setFriends has written a list. getFriends uses it to tell "stored list is empty" apart
     * from "nothing stored yet". It is not persisted, so it starts false for every instance.
     */
    private boolean friendsUpdated = false;
    /**
     * Members counterpart of friendsUpdated. setProgramMembers sets it and
     * markProgramMembersOutdated clears it, so unlike the friends flag it can go back to false.
     */
    private boolean membersUpdated = false;

    public AccountDatabase(String dbPath) throws DatabaseException, FileNotFoundException {
        // The file name is appended with no separator, so dbPath must already end with one; for
        // example "/data/x/" becomes "/data/x/account.db".
        super(dbPath + "account.db", true);
    }

    @Override // app.connect.DatabaseFile
    public void release() {
        closeDatabase();
    }

    @Override // app.connect.DatabaseFile
    protected void createTables(SQLiteDatabase db) {
        // The base class's tables are created first. Both tables below use IF NOT EXISTS, so
        // running this on an existing file keeps the stored rows.
        super.createTables(db);
        SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS cnct_frds ( frd_id \t\t\t\tINTEGER\t \tPRIMARY KEY, frd_data\t\t\t\tBLOB\t\t\tNOT NULL )");
        // mbr_session_dat_opt defaults to NULL; a member without a session is stored with a null
        // blob in that column.
        SqlHelper.execute(db, "CREATE TABLE IF NOT EXISTS cnct_prgs_mbrs ( mbr_user_id \t\t\tINTEGER\t \tPRIMARY KEY, mbr_user_data\t\t\tBLOB\t\t\tNOT NULL, mbr_session_dat_opt\t\tBLOB\t\t\tDEFAULT NULL )");
    }

    @Override
    public ItemIndex getFriends() {
        try {
            ArrayList<TypedEntry> friends = new ArrayList();
            synchronized (lock) {
                // The query has no ORDER BY, so rows come back in no specified order.
                Cursor cursor = database.rawQuery("SELECT frd_data FROM cnct_frds", new String[0]);
                if (cursor.moveToFirst()) {
                    do {
                        byte[] data = cursor.getBlob(0);
                        // Each blob is decoded back into params and wrapped; rows whose entry
                        // fails isValid are skipped rather than returned.
                        TypedEntry friend = new TypedEntry(ParamCodec.decode(data));
                        if (friend.isValid()) {
                            friends.add(friend);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // With no valid rows and no setFriends call on this instance, the result is null. For
            // example, a fresh instance over an empty table gives null, but after setFriends(new
            // ArrayList()) it gives an empty index. The flag is also passed to ItemIndex.of.
            if (friends.size() > 0 || this.friendsUpdated) {
                return ItemIndex.of(friends, this.friendsUpdated);
            }
        } catch (Throwable t) {
            Logger.logError(this, t, "getFriendsOpt_BT");
        }
        // Also reached after any exception, which has already been logged.
        return null;
    }

    @Override
    public void setFriends(ArrayList friends) {
        try {
            synchronized (lock) {
                // A null list is ignored and leaves both the flag and the stored rows unchanged.
                if (friends != null) {
                    this.friendsUpdated = true;
                    // All rows are deleted first so the table mirrors the given list. Elements are
                    // cast to TypedEntry, so any other element type throws into the catch below.
                    execSql("DELETE FROM cnct_frds");
                    Iterator it = friends.iterator();
                    while (it.hasNext()) {
                        insertFriend((TypedEntry) it.next());
                    }
                }
            }
        } catch (Throwable t) {
            Logger.logError(this, t, "doFriendsUpdate_BT");
        }
    }

    @Override
    public void addFriend(TypedEntry friend) {
        try {
            synchronized (lock) {
                // Deleting by id before inserting turns this into add-or-replace. frd_id is the
                // primary key, so a plain insert of an existing id would fail with a constraint
                // error.
                removeFriendById(friend.id);
                insertFriend(friend);
            }
        } catch (Throwable t) {
            Logger.logError(this, t, "doFriendAddOrReplace_BT");
        }
    }

    @Override
    public void deleteFriend(long friendId) {
        try {
            synchronized (lock) {
                // False means no row had that id; this is only logged as a warning.
                if (!removeFriendById(friendId)) {
                    Logger.logWarning(this, "doFriendDelete_BT", "Failed to remove friend!");
                }
            }
        } catch (Throwable t) {
            Logger.logError(this, t, "doFriendDelete_BT");
        }
    }

    /**
     * Callers hold the lock. executeInsert returns -1 when the row cannot be added, and that case
     * is only logged.
     */
    private void insertFriend(TypedEntry friend) {
        SQLiteStatement statement = database.compileStatement("INSERT INTO cnct_frds ( frd_id, frd_data ) VALUES ( ?, ? )");
        statement.bindLong(1, friend.id);
        statement.bindBlob(2, ParamCodec.encode(friend.toBundle()));
        if (statement.executeInsert() < 0) {
            Logger.logWarning(this, "_doFriendAdd_BTS", "Failed to add friend!");
        }
        statement.close();
    }

    private boolean removeFriendById(long friendId) {
        SQLiteStatement statement = database.compileStatement("DELETE FROM cnct_frds WHERE ( frd_id=? )");
        statement.bindLong(1, friendId);
        // True when at least one row was deleted; because frd_id is the primary key, that is at
        // most one row.
        boolean done = statement.executeUpdateDelete() > 0;
        statement.close();
        return done;
    }

    @Override
    public void markProgramMembersOutdated() {
        // Resets only the members flag and keeps the stored rows. Afterwards getProgramMembers returns
        // null if the table holds no valid member.
        this.membersUpdated = false;
    }

    @Override
    public ProfileList getProgramMembers() {
        try {
            ArrayList<ProfileEntry> members = new ArrayList();
            synchronized (lock) {
                Cursor cursor = database.rawQuery("SELECT mbr_user_data, mbr_session_dat_opt FROM cnct_prgs_mbrs", new String[0]);
                if (cursor.moveToFirst()) {
                    do {
                        byte[] data = cursor.getBlob(0);
                        byte[] optData = cursor.getBlob(1);
                        // The session blob may be null when the member was stored without one;
                        // both blobs go to ProfileEntry, and invalid entries are dropped.
                        ProfileEntry member = new ProfileEntry(data, optData);
                        if (member.isValid()) {
                            members.add(member);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // Same null-versus-empty rule as getFriends, driven by membersUpdated.
            if (members.size() > 0 || this.membersUpdated) {
                return ProfileList.of(members, this.membersUpdated);
            }
        } catch (Throwable t) {
            Logger.logError(this, t, "getProgramMembersOpt_BT");
        }
        return null;
    }

    @Override
    public void setProgramMembers(ArrayList members) {
        try {
            synchronized (lock) {
                if (members != null) {
                    // The flag is set before the write, so it stays true even if the replacement
                    // below throws and rolls back.
                    this.membersUpdated = true;
                    replaceProgramMembers(members);
                }
            }
        } catch (Throwable t) {
            Logger.logError(this, t, "doProgramMembersUpdate_BT");
        }
    }

    private void replaceProgramMembers(ArrayList members) {
        // Delete and re-insert run in one transaction. endTransaction in finally commits only if
        // setTransactionSuccessful was reached, so an exception rolls back the delete and keeps
        // the old rows.
        database.beginTransaction();
        try {
            execSql("DELETE FROM cnct_prgs_mbrs");
            // One compiled statement is reused for every row; each bind replaces the previous
            // row's value before executeInsert.
            SQLiteStatement statement = database.compileStatement("INSERT INTO cnct_prgs_mbrs ( mbr_user_id, mbr_user_data, mbr_session_dat_opt ) VALUES ( ?, ?, ? )");
            Iterator it = members.iterator();
            while (it.hasNext()) {
                ProfileEntry member = (ProfileEntry) it.next();
                statement.bindLong(1, member.id);
                statement.bindBlob(2, ParamCodec.encode(member.toBundle()));
                if (member.session != null) {
                    statement.bindBlob(3, ParamCodec.encode(member.session.toBundle()));
                } else {
                    // NULL is bound explicitly so the reused statement does not carry the previous
                    // member's session blob into this row.
                    statement.bindNull(3);
                }
                if (statement.executeInsert() < 0) {
                    Logger.logWarning(this, "_doProgramMemberAdd_doProgramMembersAdd_BTS_BTS", "Failed to add program member!");
                }
            }
            statement.close();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
