/*
 * Central access to the connect service's folders and files. It builds landmark, managed-account
 * and shared folder records, and reads and writes folders and files through the FolderStore.
 * syncFolder queues a FolderSyncTask on the session's task runner, which calls back into
 * syncFolderContents or syncManagedFolders; these feed server data into the store through a
 * FolderSyncListener. Folder deletion and hidden-folder removal run behind a ProgressDialog
 * through callback classes that reach back into this controller. Merged virtual folders are served
 * by joining every program member's node 7 shared folder.
 */
package app.connect;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class FolderController {
    /**
     * Package-private so the sync task, the sync listener and the dialog callbacks can reach the
     * service and store directly.
     */
    final ConnectService service;
    final FolderStore store;

    private final AppCore app;
    private final AccountKey account;

    public FolderController(AppCore app, ConnectService service, FolderStore store) {
        this.app = app;
        this.service = service;
        // Read once here and reused by every server call this controller makes itself.
        this.account = this.service.getSession().getSession();
        this.store = store;
    }

    public LdksFolder getMyLandmarksFolder() {
        return getClanLandmarksFolder(this.account.getUser().id);
    }

    public LdksFolder getMemberLandmarksFolder(StoredItem ref) {
        return getClanLandmarksFolder(ref.id);
    }

    /**
     * Builds a landmarks root record for a clan from node ids 1 and 0, with the current app
     * version in "v" and a title in "n". Nothing is read from or written to the store; a new
     * record is built on each call.
     */
    public LdksFolder getClanLandmarksFolder(long clanId) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("v", AppVersion.CURRENT.getCode());
        // The signed-in user's own clan gets the "my landmarks" title, and any other clan, such as
        // a member reached through getMemberLandmarksFolder, gets the generic landmarks title.
        if (clanId == this.account.getUser().id) {
            paramMap.put("n", Texts.get(StringIds.landmarks_ldks_explorer_name_my_landmarks_title));
        } else {
            paramMap.put("n", Texts.get(StringIds.landmarks_submenu_title));
        }
        FolderRecord folder = FolderRecord.create(clanId, NodeId.of(1L), NodeId.of(0L), paramMap);

        return LdksFolder.fromFolder(this.service, folder);
    }

    public LdksFolder getManagedAccountsFolder(long clanId) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("v", AppVersion.CURRENT.getCode());
        paramMap.put("n", Texts.get(StringIds.connect_account_programs_managed_accounts_title));
        paramMap.put("p", clanId);
        // Built under the signed-in user's id with node ids 6 and 1, while the given clan id goes
        // only into "p".
        FolderRecord folder = FolderRecord.create(this.account.getUser().id, NodeId.of(6L), NodeId.of(1L), paramMap);
        return LdksFolder.fromFolder(this.service, folder);
    }

    /**
     * Builds the node 7 shared folder owned by realClanId, with proxyClanId stored in "p". When
     * the two ids match, the title reads as shared with members; otherwise it reads as shared with
     * the admin.
     */
    public FolderRecord createSharedFolder(long realClanId, long proxyClanId) {
        ParamMap paramMap = new ParamMap();
        paramMap.put("v", AppVersion.CURRENT.getCode());
        if (realClanId == proxyClanId) {
            paramMap.put("n", Texts.get(StringIds.connect_account_programs_folder_name_shared_with_members));
        } else {
            paramMap.put("n", Texts.get(StringIds.connect_account_programs_folder_name_shared_with_admin));
        }
        paramMap.put("p", proxyClanId);
        return FolderRecord.create(realClanId, NodeId.of(7L), NodeId.of(1L), paramMap);
    }

    public void putFolder(FolderRecord folder) {
        this.store.putFolder(folder);
    }

    /**
     * Runs FolderDeleteCallback behind a progress dialog, which deletes the folder through the
     * store in the background and then runs doneTask.
     */
    public void deleteFolder(BaseActivity context, LdksFolder entry, BackgroundTask doneTask) {
        ProgressDialog updater = new ProgressDialog(context, StringIds.core_button_undisplay, "LdksConnectDeleteFolderProgress");
        updater.start(new FolderDeleteCallback(this, entry, doneTask));
    }

    public FolderRecord getFolder(NodeRef folderRef) {
        // Virtual references return null without a store lookup.
        if (!folderRef.isVirtual()) {
            return this.store.getFolder(folderRef, true);
        }
        return null;
    }

    public FolderListing getFolderListing(LdksFolder folder) {
        // Real folders are listed from the store, and a merged virtual folder combines every
        // member's shared listing. Any other virtual folder yields null, not an empty listing.
        if (!folder.getFolderRecord().isVirtual()) {
            return this.store.getFolderListing(folder.getFolderRecord());
        } else if (folder.getFolderRecord().isMerged()) {
            return getMergedListing();
        } else {
            return null;
        }
    }

    /**
     * Does nothing while the session is not connected, or for a virtual folder that is not merged.
     * Otherwise the sync runs later as a queued task, and the callback hears the outcome from that
     * task, not from this call.
     */
    public void syncFolder(FolderRecord folderEntry, FolderActionCallback callback) {
        if (this.service.getSession().isConnected()) {
            if (folderEntry.isVirtual() && !folderEntry.isMerged()) {
                return;
            }
            TaskRunner taskRunner = this.service.getSession().getSession().getTaskRunner();
            taskRunner.submit(new FolderSyncTask(this, taskRunner, folderEntry, callback));
        }
    }

    TaskResult syncFolderContents(ProgressiveItem task, FolderRecord folderEntry)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The sync starts from the folder's revision, unless the store holds a positive sync
        // stamp, which then takes over. Example: revision 40 with stamp 55 syncs since 55;
        // revision 40 with stamp 0 syncs since 40; both at 0 give since 0.
        long since = folderEntry.revision;
        long syncStamp = this.store.getSyncStamp(folderEntry);
        if (syncStamp > 0L) {
            since = syncStamp;
        }
        // since equal to 0 tells the listener this is a full sync, and the listener passes that
        // flag to every contents and changes write.
        FolderListener listener = new FolderSyncListener(this, since == 0L, task);
        return ConnectApi.syncFolder(this.account, folderEntry, since, listener);
    }

    public FileUpload createFile(LdksFolder parent, String fileName)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Asks ConnectApi for a FileUpload against the parent's folder record; the store is not
        // touched here.
        return ConnectApi.createFile(this.account, parent.getFolderRecord(), fileName);
    }

    public void removeHiddenFolder(BaseActivity context, LdksFolder entry, BackgroundTask doneTask) {
        // Runs HiddenFolderRemoveCallback behind a progress dialog. In the background it calls
        // doRemoveHiddenFolder, which hands a result or error task back to the dialog.
        ProgressDialog updater = new ProgressDialog(context, StringIds.core_button_undisplay, "LdksConnectRemoveHiddenFolderProgress");
        updater.start(new HiddenFolderRemoveCallback(this, entry, doneTask));
    }

    /**
     * Both outcomes are dropped once the dialog is cancelled. Any Throwable, not just I/O
     * failures, is shown through HiddenFolderRemoveErrorTask.
     */
    void doRemoveHiddenFolder(ProgressDialog updater, NodeRef folderRef, BackgroundTask doneTask) {
        try {
            TaskResult result = ConnectApi.removeHiddenFolder(this.account, folderRef);
            if (!updater.isCancelled()) {
                updater.dismissAndRun(new HiddenFolderRemoveResultTask(this, this, result, doneTask, updater));
            }
        } catch (Throwable th) {
            if (!updater.isCancelled()) {
                updater.dismissAndRun(new HiddenFolderRemoveErrorTask(this, this, th, updater));
            }
        }
    }

    /**
     * Real references read files from the store, and a merged one gathers every member's shared
     * files; each record is wrapped as an LdksFile. Other virtual references, or a null from the
     * store, give an empty array, so callers never get null.
     */
    public ListEntry[] listFiles(NodeRef folderRef) {
        ArrayList<FileRecord> data = null;
        if (!folderRef.isVirtual()) {
            data = this.store.getFiles(folderRef);
        } else if (folderRef.isMerged()) {
            data = getMergedFiles();
        }

        ListEntry[] items;
        if (data != null) {
            items = new ListEntry[data.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = LdksFile.wrap(this.service, data.get(i));
            }

            return items;
        }

        items = new ListEntry[0];

        return items;
    }

    public FileRecord getFile(NodeRef fileRef) {
        return this.store.getFile(fileRef);
    }

    public void putFile(FileRecord fileRecord) {
        this.store.putFile(fileRecord);
    }

    public byte[] getFileData(NodeRef fileRef) throws IOException {
        return this.store.getFileData(fileRef);
    }

    public void putFileData(FileRecord record, byte[] data) {
        this.store.putFileData(record, data);
    }

    public long getFileTimestamp(NodeRef fileRef) {
        return this.store.getFileTimestamp(fileRef);
    }

    /**
     * Only a folder with a nonzero linkedClanId is handled. For it, the node 7 shared folder of
     * each program member is synced in member order, and a member without a stored shared folder
     * gets one from createSharedFolder first. The first failed sync goes to onFailure and ends the
     * method, so later members are skipped and onChanged is not called. Otherwise onChanged fires
     * once at the end if any result had a "u" flag that was false or missing.
     */
    void syncManagedFolders(ProgressiveItem task, FolderRecord folderEntry, FolderActionCallback callback)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (folderEntry.linkedClanId != 0L) {
            ProfileList members = this.service.getSession().getProgramMembersManager().getProgramMembers();
            // Members come from the cache and are fetched only when none are cached.
            if (members == null) {
                members = this.service.getSession().getProgramMembersManager().refreshMembers(new ProgramMembersLoadCallback(this.app.getAppContext(), this.service.getSession()));
            }

            // If the refresh also yields null, the method ends without calling any callback.
            if (members != null) {
                boolean changed = false;
                for (ProfileEntry member : (ArrayList<ProfileEntry>) members.items) {
                    FolderRecord subFolder = getFolder(new NodeRef(member.id, NodeId.of(7L)));
                    if (subFolder == null) {
                        subFolder = createSharedFolder(member.id, folderEntry.linkedClanId);
                    }
                    TaskResult syncRes = syncFolderContents(task, subFolder);
                    if (syncRes.isSuccess()) {
                        if (!syncRes.getBoolean("u", false)) {
                            changed = true;
                        }
                    } else {
                        callback.onFailure(syncRes);
                        return;
                    }
                }
                if (changed) {
                    callback.onChanged();
                }
            }
        }
    }

    /**
     * Concatenates the store listings of each member's node 7 folder. The result counts as
     * complete only when every member had a listing and each listing was complete. Example: three
     * members, one without a listing, give the other two's items marked incomplete. With no
     * members known, or none with a listing, an empty incomplete listing is returned.
     */
    private FolderListing getMergedListing() {
        ProfileList members = this.service.getSession().getProgramMembersManager().getProgramMembers();
        if (members != null) {
            ArrayList data = null;
            boolean complete = true;
            for (ProfileEntry member : (ArrayList<ProfileEntry>) members.items) {
                FolderListing res = this.store.getFolderListing(new NodeRef(member.id, NodeId.of(7L)));
                if (res != null) {
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    data.addAll(res.items);
                    if (!res.complete) {
                        complete = false;
                    }
                } else {
                    complete = false;
                }
            }
            if (data != null) {
                return new FolderListing(data, complete);
            }
        }
        return new FolderListing(new ArrayList<>(0), false);
    }

    /**
     * Gathers file records the same way getMergedListing gathers listings. It returns null when no
     * members are known or the store returns null for every member, and listFiles turns that null
     * into an empty array.
     */
    private ArrayList getMergedFiles() {
        ArrayList<FileRecord> data = null;
        ProfileList members = this.service.getSession().getProgramMembersManager().getProgramMembers();
        if (members != null) {
            ArrayList<FileRecord> total = null;
            for (ProfileEntry member : (ArrayList<ProfileEntry>) members.items) {
                ArrayList<FileRecord> subData = this.store.getFiles(new NodeRef(member.id, NodeId.of(7L)));
                if (subData != null) {
                    if (total == null) {
                        total = new ArrayList<>();
                    }
                    total.addAll(subData);
                }
            }
            if (total != null) {
                data = total;
            }
        }
        return data;
    }

    // Names the storage classes and the explorer use ---

    /** The landmarks root of the user. */
    public LdksFolder getRootFolder(long userId) {
        return getClanLandmarksFolder(userId);
    }

    public long getFileSize(FileRecord file) {
        return this.store.getFileSize(file);
    }

    /** Deletes the file here and queues its removal from the server. */
    public void deleteFile(FileRecord file) {
        this.store.deleteFile(file);
    }
}
