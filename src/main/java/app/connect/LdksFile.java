/*
 * Presents one stored file record as an EditableFileStorage backed by the session's store
 * controller. Instances come only from create, which builds a new FileRecord in a folder with a
 * fresh id and a random token, or from wrap for an existing record. Size, reads, writes and
 * deletion all pass the record to the controller. Availability, read-only state, reads and writes
 * all follow whether the session is signed off. Content is handled only as whole byte arrays.
 */
package app.connect;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LdksFile implements EditableFileStorage {
    private FileRecord record = null;

    private final LdksSession session;
    private final FolderController controller;

    // Private constructor
    private LdksFile(LdksSession ldksContext, FileRecord fileData) {
        super();

        this.session = ldksContext;
        this.controller = this.session.getStore();

        this.record = fileData;
    }

    /**
     * Builds the record only; no controller call is made here, so storing content is left to later
     * calls such as writeBytes.
     */
    public static LdksFile create(LdksSession ldksContext, LdksFolder folder, String name) {
        long userId = folder.getUserId();

        RecordId folderId = folder.getRecordId();

        // Generate file ID
        RecordId fileId = ldksContext.getIdFactory().newId();

        ParamMap paramData = new ParamMap();
        paramData.put("n", name);
        paramData.put("s", CryptoFactory.randomToken());

        // Create bundle
        FileRecord fileData = FileRecord.create(userId, fileId, folderId, paramData);

        // Create file
        return new LdksFile(ldksContext, fileData);
    }

    public static LdksFile wrap(LdksSession ldksContext, FileRecord dataFile) {
        // Create file
        return new LdksFile(ldksContext, dataFile);
    }

    /**
     * Both flags follow the session, so signing off makes the file read-only and unavailable at
     * once.
     */
    @Override
    public boolean isReadOnly() {
        return this.session.isSignedOff();
    }

    @Override
    public boolean isAvailable() {
        return !this.session.isSignedOff();
    }

    @Override
    public boolean isFile() {
        return true;
    }

    @Override
    public long getLength() {
        return this.controller.getFileSize(this.record);
    }

    @Override
    public long getLastModified() {
        return this.record.modifiedTime;
    }

    /**
     * Ready only once the record's id reports committed.
     */
    @Override
    public boolean isReady() {
        return this.record.id.isCommitted();
    }

    @Override
    public String getName() {
        return this.record.name;
    }

    @Override
    public String getUri() {
        return LdksProvider.buildFileUri(this.session, this.record);
    }

    @Override
    public String getPath() {
        return getUri();
    }

    @Override
    public boolean isPrimary() {
        return this.session.isPrimary();
    }

    /**
     * A root folder key resolves to the user's root folder from the controller; otherwise the
     * folder record is looked up and wrapped. A missing record, or any Throwable (which is
     * logged), yields null.
     */
    @Override
    public FolderStorage getParentFolderOpt_Long() {
        try {
            RecordKey key = new RecordKey(this.record.userId, this.record.folderId);

            // Verify root folder ID
            if (key.isRoot()) {
                return this.controller.getRootFolder(this.record.userId);
            }

            FolderRecord folderData = this.controller.getFolder(key);

            if (folderData != null)
                return LdksFolder.fromFolder(this.session, folderData);
        } catch (Throwable t) {
            Logger.warn(this, "getParentFolderOpt_Long", Logger.describe(t));
        }

        return null;
    }

    /**
     * No local File backs this storage, so the File-based accessors return null and content is
     * reached through readBytes or openInputStream.
     */
    @Override
    public File toFile() {
        return null;
    }

    @Override
    public File toCacheFile() {
        return null;
    }

    @Override
    public void delete() {
        this.controller.deleteFile(this.record);
    }

    @Override
    public FileStorage doRenameTo_Long(String newName) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + ".doRenameTo_Long()");
    }

    @Override
    public FileInputStream openFileInputStream() {
        return null;
    }

    /**
     * The whole content is read into memory first, so a signed-off session throws SessionException
     * here before any stream is created.
     */
    @Override
    public InputStream openInputStream() throws IOException {
        // Read file bytes first
        byte[] data = readBytes();

        // Stream bytes
        return new ByteArrayInputStream(data);
    }

    @Override
    public byte[] readBytes() throws IOException {
        // Verify session
        if (this.session.isSignedOff())
            throw new SessionException("Ldks instance signed off!");

        return this.controller.getFileData(this.record);
    }

    @Override
    public void writeBytes(byte[] fileBytes) {
        // Verify session
        if (this.session.isSignedOff()) {
            throw new SessionException("Ldks instance signed off!");
        } else {
            this.controller.putFileData(this.record, fileBytes);
        }
    }
}
