package app.connect;

public class LdksProvider implements StorageProvider
{
    private final LdksSession session;

    @Override
    public FileStorage resolveFile(String uri)
    {return openFile(uri);}

    public LdksProvider(LdksSession ldksContext)
    {
        super();

        this.session = ldksContext;
    }

    @Override
    public int getPriority()
    {return 60;}

    @Override
    public CharSequence getTitle()
    {
        return Texts.get(StringIds.landmarks_ldks_provider_title);
    }

    @Override
    public StorageRoot[] getRoots()
    {
        return this.session.getStorageRoots();
    }

    public LdksFile openFile(String fileUri) {
        LdksFile file = null;

        // Parse URI
        if (StringUtil.startsWith(fileUri, "ldks://")) {
            // Load from ID
            FileRecord fileData = parseFileUri(this.session, fileUri);

            // unwrap
            if (fileData != null) {
                file = LdksFile.wrap(this.session, fileData);
            }
        }

        return file;
    }

    /**
     * Non-ldks URIs and unknown folder records both give null.
     */
    @Override
    public FolderStorage resolveFolder(String treeUri) {
        FolderStorage folder;

        // Verify URI
        if (StringUtil.startsWith(treeUri, "ldks://")) {
            // Load by ID
            FolderRecord folderData = parseFolderUri(this.session, treeUri);

            // Unwrap
            if (folderData != null) {
                folder = LdksFolder.fromFolder(this.session, folderData);
            } else {
                folder = null;
            }
        } else {
            folder = null;
        }

        return folder;
    }

    // Helpers
    public static String buildFileUri(LdksSession session, FileRecord fileData) {
        // The instance part is written but never read back by parseFileUri; a file with an empty
        // name gets "?" as its last segment.
        return "ldks://i" + session.getInstanceId() + "/u" + StringUtil.format(fileData.userId) + "/f" + StringUtil.format(fileData.id.toLong()) +
               "/" + StringUtil.ifEmpty(fileData.name, "?");
    }

    public static FileRecord parseFileUri(LdksSession session, String fileUri) {
        FileRecord fileData;

        // Verify header
        if (StringUtil.startsWith(fileUri, "ldks://")) {
            // Find U field
            int offset = fileUri.indexOf("/u");

            if (offset > 0) {
                // Isolate user and file IDs
                String fields = fileUri.substring(offset + 2);
                String userIdStr;
                String fileIdStr;

                offset = fields.indexOf('/');

                // A user segment with no following slash, such as "u42", leaves userIdStr null and
                // the method returns null.
                if (offset > 0) {
                    // Crop user ID
                    userIdStr = fields.substring(0, offset);

                    // Crop file ID and name
                    fields = fields.substring(offset + 1);
                } else { // No file ID string
                    userIdStr = null;
                }

                if (userIdStr != null) {
                    // Compute user ID
                    long userId = NumberParser.parseLong(userIdStr, 0L);

                    // User ids must be positive, while file ids only need to be nonzero; text that
                    // NumberParser cannot parse takes the 0 default and fails both tests.
                    if (userId > 0) {
                        if (fields.startsWith("f")) {
                            // Find file section
                            offset = fields.indexOf('/');

                            // With no slash after the id, as in "f7", everything after "f" is
                            // taken, so "7" is parsed.
                            if (offset > 0) {
                                fileIdStr = fields.substring(1, offset);
                            } else { // Rest
                                fileIdStr = fields.substring(1);
                            }

                            // Compute file ID
                            long fileId = NumberParser.parseLong(fileIdStr, 0L);

                            if (fileId != 0) {
                                fileData = session.getStore().getFile(new RecordKey(userId,
                                        session.getIdFactory().fromLong(fileId)));

                                // Retrieve file
                                if (fileData != null) return fileData;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Holds only the account display name and the folder name, so it lacks the u and d fields that
     * parseFolderUri reads; buildFolderPathUri makes the parsable form.
     */
    public static String buildFolderUri(LdksSession session, FolderRecord folderData) {
        return "ldks://" + session.getAccounts().getUserSession().getDisplayName() + "/" + StringUtil.ifEmpty(folderData.getName(), "?");
    }

    /**
     * Same layout as buildFileUri, with a "d" field in place of "f", matching what parseFolderUri
     * expects.
     */
    public static String buildFolderPathUri(LdksSession session, FolderRecord folderData) {
        return "ldks://i" + session.getInstanceId() + "/u" + StringUtil.format(folderData.userId) + "/d" + StringUtil.format(folderData.id.toLong()) +
               "/" + StringUtil.ifEmpty(folderData.getName(), "?");
    }

    /**
     * Same steps as parseFileUri, but expects a "d" field and looks the key up as a folder; a
     * landmarks root not stored yet gives the user's root folder.
     */
    public static FolderRecord parseFolderUri(LdksSession session, String folderUri) {
        FolderRecord folderData;

        // Verify header
        if (StringUtil.startsWith(folderUri, "ldks://")) {
            // Find U field
            int offset = folderUri.indexOf("/u");

            if (offset > 0) {
                // Isolate user and folder IDs
                String fields = folderUri.substring(offset + 2);
                String userIdStr;
                String folderIdStr;

                offset = fields.indexOf('/');

                if (offset > 0) {
                    // Crop user ID
                    userIdStr = fields.substring(0, offset);

                    // Crop folder ID and name
                    fields = fields.substring(offset + 1);
                } else { // No folder ID string
                    userIdStr = null;
                }

                if (userIdStr != null) {
                    // Compute user ID
                    long userId = NumberParser.parseLong(userIdStr, 0L);

                    if (userId > 0) {
                        // Only a "d" field is accepted, so a file URI passed here returns null
                        // even when its user part is valid.
                        if (fields.startsWith("d")) {
                            // Find folder section
                            offset = fields.indexOf('/');

                            if (offset > 0) {
                                folderIdStr = fields.substring(1, offset);
                            } else { // Rest
                                folderIdStr = fields.substring(1);
                            }

                            // Compute folder ID
                            long folderId = NumberParser.parseLong(folderIdStr, 0L);

                            if (folderId != 0) {
                                folderData = session.getStore().getFolder(new RecordKey(userId,
                                        session.getIdFactory().fromLong(folderId)));

                                // A landmarks root is stored once synced; before, it is the user's root folder.
                                if (folderData == null && folderId == 1) folderData = session.getStore().getRootFolder(userId).getFolderRecord();

                                // Retrieve folder
                                if (folderData != null) return folderData;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }
}
