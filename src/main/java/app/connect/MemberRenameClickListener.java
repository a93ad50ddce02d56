/*
 * Rename-dialog listener that passes the typed name to the manager's doRenameMember when button
 * index -1 is clicked. The dialog must be a TextInputDialog; other indices do nothing.
 */
package app.connect;

class MemberRenameClickListener implements DialogClickListener {
    final ProgramMembersManager manager;
    private final HostActivity host;
    private final ProfileEntry entry;
    private final UiTask task;

    MemberRenameClickListener(ProgramMembersManager manager, HostActivity host, ProfileEntry entry, UiTask task) {
        this.manager = manager;
        this.host = host;
        this.entry = entry;
        this.task = task;
    }

    @Override
    public void onClick_UIT(Object alertDialog, int buttonIndex) {
        if (buttonIndex == -1) {
            this.manager.doRenameMember(this.host, this.entry, ((TextInputDialog) alertDialog).getText(), this.task);
        }
    }
}
