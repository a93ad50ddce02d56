/*
 * Loads a folder's listing for LdksExplorer in the background. It publishes a FolderHolder under
 * the "LDKS_FLD" argument key and fills it from the store's getFolderListing. When the folder is
 * the user root and the given member is the signed-in user, it also starts a refresh of program
 * members.
 */
package app.connect;

class FolderLoadAction implements BackgroundLoader
{
    final LdksExplorer owner;

    // Arguments
    private final LdksFolder folder;
    private final StoredItem member;

    FolderLoadAction(LdksExplorer groupsExplorer, LdksFolder theFolder, StoredItem theMember)
    {
        super();

        this.owner = groupsExplorer;

        this.folder = theFolder;
        this.member = theMember;
    }

    @Override
    public void load(LoaderContext context, LoaderProgress progress_UI)
    {
        // Arguments
        FolderHolder folderHolder_UI = new FolderHolder();

        // The holder is registered before the listing is fetched, so the key is present in the
        // arguments even if getFolderListing throws and content is never assigned.
        context.getArguments().put("LDKS_FLD", folderHolder_UI);

        folderHolder_UI.content = this.owner.session.getStore().getFolderListing(this.folder);

        // Reload membership
        if ((this.member != null) &&
            this.folder.getFolderRecord().isUserRoot() &&
            (this.member.id == this.owner.session.getAccounts().getUserId()))
            this.owner.session.getAccounts().getProgramMembersManager().refreshMembers(new ProgramMembersLoadCallback(this.owner.explorerContext.getActivity(), this.owner.session.getAccounts()));
    }
}
