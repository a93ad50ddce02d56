/*
 * Background loader that publishes a MemberHolder under "LDKS_MBR" and fills it with the cached
 * program member list. When none is cached, it asks the members manager to refresh and stores
 * whatever refreshMembers returns.
 */
package app.connect;

class MemberLoadAction implements BackgroundLoader
{
    final LdksExplorer owner;

    MemberLoadAction(LdksExplorer groupsExplorer)
    {
        super();

        this.owner = groupsExplorer;
    }

    @Override
    public void load(LoaderContext context, LoaderProgress progress_UI)
    {
        // Setup
        progress_UI.setIcon(DrawableIds.app_action_cloud_down_24);

        // Arguments
        MemberHolder memberHolder_UI = new MemberHolder();

        // Registered before the lookup, so the key exists even if fetching the members throws.
        context.getArguments().put("LDKS_MBR", memberHolder_UI);

        memberHolder_UI.member = this.owner.session.getAccounts().getProgramMembersManager().getProgramMembers();

        // Account not loaded
        if (memberHolder_UI.member == null)
            memberHolder_UI.member = this.owner.session.getAccounts().getProgramMembersManager().refreshMembers(new ProgramMembersLoadCallback(this.owner.explorerContext.getActivity(), this.owner.session.getAccounts()));
    }
}
