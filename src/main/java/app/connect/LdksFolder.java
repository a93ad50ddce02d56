/*
 * Wraps one FolderRecord for a session as a WritableFolderStorage, deriving permissions, labels,
 * URIs and the parent lookup from the record and the session. Identity is the record: equals and
 * hashCode both delegate to it, so two wrappers of equal records are interchangeable. Editing,
 * deleting and file creation all require the folder to belong to the signed-in user. Listing
 * children, creating subfolders and recursive deletion throw UnsupportedOperationException; files
 * are listed through the store.
 */
package app.connect;

import java.io.IOException;

public class LdksFolder implements WritableFolderStorage {
    private final LdksSession session;
    private final FolderRecord folder;

    // Private constructor
    private LdksFolder(LdksSession ldksContext, FolderRecord folderData) {
        super();

        // Verify bundle
        if (folderData == null) throw new NullPointerException("ldks folder cannot be null!");

        this.session = ldksContext;
        this.folder = folderData;
    }
    
    @Override
    public FolderStorage getParentFolder()
    {return this.getParent();}

    public static LdksFolder fromFolder(LdksSession ldksContext, FolderRecord folderData) {
        // Wrap folder
        return new LdksFolder(ldksContext, folderData);
    }

    @Override
    public boolean equals(Object other)
    {return (other instanceof LdksFolder) ? this.folder.equals(((LdksFolder) other).getFolderRecord()) : false;}

    @Override
    public int hashCode()
    {return this.folder.hashCode();}

    public FolderRecord getFolderRecord()
    {return this.folder;}

    public StoredItem getAccount()
    {return this.session.getAccounts().getMember(this.folder.userId);}

    public boolean isWritable()
    {return this.folder.id.isCommitted();}

    public boolean isCurrentUser()
    {return this.folder.userId == this.session.getAccounts().getUserId();}

    /**
     * Both deletable and editable require the folder's user id to equal the signed-in user's. A
     * system folder is never deletable and a read-only folder never editable, whoever owns it.
     */
    public boolean isDeletable()
    {return (isCurrentUser()) &&
                          (!this.folder.isSystem());}

    public boolean isEditable()
    {return (isCurrentUser()) &&
                          (!this.folder.isReadOnly());}

    /**
     * Synced and writable share one test, a committed record id; FolderAdapter shows a wait badge
     * while it is false.
     */
    @Override
    public boolean isSynced()
    {return this.folder.id.isCommitted();}

    public RecordId getRecordId()
    {return this.folder.id;}

    public long getUserId()
    {return this.folder.userId;}

    @Override
    public boolean isPrimaryStorage()
    {return this.session.isPrimary();}

    public DisplayStatus getStatus()
    {return this.folder.getStatus();}

    /**
     * System folders get fixed labels. The user root's label depends on whether the session is
     * primary, and a shared folder's on whether it is linked to a clan other than its owner's.
     * Program folders have their own label. All other folders use the record name, or defaultName
     * when that is empty.
     */
    @Override
    public String getDisplayName(String defaultName) {
        // Special names for system folders
        return this.folder.isSystem() ?
                (this.folder.isUserRoot() ? 
                        (this.session.isPrimary() ? Texts.get(StringIds.landmarks_folder_name_my_landmarks) :
                           Texts.get(StringIds.landmarks_ldks_explorer_name_my_landmarks_title)) :
                            (this.folder.isSharedFolder() ?
                               ((this.folder.linkedClanId == 0L || this.folder.linkedClanId == this.folder.ownerId) ? Texts.get(StringIds.connect_account_programs_folder_name_shared_with_members) :
                                  Texts.get(StringIds.connect_account_programs_folder_name_shared_with_admin)) :
                            (this.folder.isProgramFolder() ? Texts.get(StringIds.connect_account_programs_managed_accounts_title) :
                               StringUtil.ifEmpty(this.folder.getName(), defaultName)))) : 
                    StringUtil.ifEmpty(this.folder.getName(), defaultName);
    }

    @Override
    public String getCaption() {
        return null;
    }

    @Override
    public String getFolderPathUri()
    {return LdksProvider.buildFolderPathUri(this.session, this.folder);}

    @Override
    public String getFolderUri()
    {return LdksProvider.buildFolderUri(this.session, this.folder);}

    /**
     * Takes the later of the two times, so a record created at 5000 and updated at 0 reports 5000.
     */
    @Override
    public long getModificationTime()
    {return Math.max(this.folder.createdTime, this.folder.updatedTime);}

    @Override
    public boolean isAccessible()
    {return !this.session.isSignedOff();}

    /**
     * strict is ignored; the answer is the same as isEditable.
     */
    @Override
    public boolean canWrite(boolean strict)
    {return isEditable();}

    @Override
    public void doDeleteRecursively_Long(StorageFilter filter)
    {
        throw new UnsupportedOperationException(getClass().getSimpleName() + ".doDeleteRecursively_Long()");
    }

    /**
     * Never looks above user roots or read-only folders, returning null for them. A parent id
     * forming a root key resolves to the user's root folder from the store; otherwise the parent
     * record is looked up. A missing record, or any Throwable (which is logged), also gives null.
     */
    public LdksFolder getParent() {
        try {
            // Verify root folders
            if (this.folder.isUserRoot() || this.folder.isReadOnly()) {
                return null;
            }

            // Compose key
            RecordKey key = new RecordKey(this.folder.userId, this.folder.parentId);

            // Verify root folder ID
            if (key.isRoot()) {
                return this.session.getStore().getRootFolder(this.folder.userId);
            }

            // Check record
            FolderRecord folderData = this.session.getStore().getFolder(key);

            // Create folder
            if (folderData != null) {
                return new LdksFolder(this.session, folderData);
            }
        } catch (Throwable t) {
            Logger.warn(this, "getParentOpt_Long", Logger.describe(t));
        }

        return null;
    }

    @Override
    public FileStorage[] listFiles()
    {return this.session.getStore().listFiles(this.folder);}

    @Override
    public long getTotalSpace()
    {return -1L;}

    @Override
    public long getFreeSpace()
    {return -1L;}

    @Override
    public FolderStorage[] doListChildren_Long()
    {
        throw new UnsupportedOperationException(getClass().getSimpleName() + ".doListChildren_Long()");
    }

    @Override
    public FolderStorage doCreateFolderStorage_Long(String name)
    {
        throw new UnsupportedOperationException(getClass().getSimpleName() + ".doCreateFolderStorage_Long()");
    }

    /**
     * Throws SecurityException unless isEditable holds, that is, unless the current user owns the
     * folder and it is not read-only.
     */
    public FileStorage createFile(String name) {
        // Check permissions
        if (!isEditable()) throw new SecurityException("folder " + this.folder.toString() + " cannot be written!");

        return LdksFile.create(this.session, this, name);
    }

    @Override
    public FileStorage createTempFile(String prefix, String suffix) {
        if (!isEditable()) throw new SecurityException("folder " + this.folder.toString() + " cannot be written!");

        // The name is prefix plus suffix with no unique part: "tmp" and ".txt" give "tmp.txt", and
        // an empty prefix gives "file.txt".
        return LdksFile.create(this.session, this, StringUtil.ifEmpty(prefix, "file") + suffix);
    }

    /**
     * Reuses the original's name and copies its full content through memory; the editable check in
     * createFile runs before the original is read.
     */
    @Override
    public FileStorage copyFile(FileStorage original) throws IOException {
        // Create file
        FileStorage result = createFile(original.getName());

        // Copy data contents
        result.writeBytes(original.readBytes());

        // Keep on
        return result;
    }

    /**
     * The source is deleted only after the copy returns, so a copy that throws leaves the source
     * in place.
     */
    @Override
    public FileStorage moveFile(FileStorage file) throws IOException {
        FileStorage result = copyFile(file);

        // Direct destroy
        file.delete();

        return result;
    }
}
