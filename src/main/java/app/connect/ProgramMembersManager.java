/*
 * Entry point for the program members of the controller's account. Member lists come from the
 * account store, or are fetched by loadMembers, which sets the runner's next task, and by
 * refreshMembers, which fetches on the calling thread. Rename, credentials and log-off each open a
 * progress dialog running the matching task, and that task reads this manager's account field.
 */
package app.connect;

public class ProgramMembersManager {
    final AccountSession account;

    public static String getMemberAlias(long programId, ProfileEntry member) {
        try {
            String alias = member.getStringOr(null);
            if (alias == null) {
                String prefixStr = IdFormatter.format(programId);
                // With no alias, the formatted program id is used as a prefix. The rest of the
                // formatted member id is parsed as a number; for example, a 4-character prefix and
                // a 6-character member id leave the last 2 characters. The label and that number
                // are joined by a non-breaking space.
                int index = NumberUtil.parseInt(IdFormatter.format(member.id).substring(prefixStr.length()));
                return Resources.getString(Strings.connect_account_explorer_name_user) + "\u00a0" + StringUtil.formatNumber(index);
            }
            return alias;
        } catch (Throwable t) {
            Logger.logWarning(ProgramMembersManager.class, t, "getMemberAlias");
            // Any failure, such as a member id shorter than the prefix, falls back to the member's
            // name.
            return member.getName();
        }
    }

    public ProgramMembersManager(ConnectController session) {
        this.account = session.getSession();
    }

    public ProfileList getProgramMembers() {
        return this.account.getStore().getProgramMembers();
    }

    public void loadMembers(ProgramMembersLoadCallback callback) {
        this.account.getTaskRunner().setNextTask(new ProgramMembersLoadTask(this, callback));
    }

    public ProfileList refreshMembers(ProgramMembersLoadCallback callback) {
        ProfileList members = null;
        try {
            ProgramMembersResult result = ClanRequests.getClanInfo(this.account);
            if (result.isSuccess()) {
                this.account.getStore().setProgramMembers(result.getData());
                // The returned list is built from the response with the updated flag true; it
                // stays null on any failure, after the callback has been told.
                members = ProfileList.of(result.getData(), true);
                callback.onEmpty();
            } else {
                callback.onResult(result);
            }
        } catch (Throwable t) {
            callback.onError(t);
        }
        return members;
    }

    public void renameMember(HostActivity activity, ProfileEntry member, UiTask retryTask) {
        TextInputDialog alertWindow = new TextInputDialog(activity.getContext(), Strings.core_button_rename, new MemberRenameClickListener(this, activity, member, retryTask));
        alertWindow.setText(member.getStringOr(null));
        alertWindow.show();
    }

    final void doRenameMember(HostActivity activity, ProfileEntry member, String alias, UiTask retryTask) {
        // The progress title is the member's name looked up through Resources.getString, and
        // retryTask runs as the done task.
        new ProgressDialog(activity, Resources.getString(member.getName()), "AtkConnectProgramMemberRename").setDoneTask(retryTask).start(new MemberRenameTask(this, member, alias, activity));
    }

    public void showCredentials(HostActivity activity, ProfileEntry member) {
        // Credentials are only requested for members without a session; for others this call does
        // nothing.
        if (member.session == null) {
            new ProgressDialog(activity, Resources.getString(member.getName()), "AtkConnectProgramMemberCredentials").start(new MemberCredentialsTask(this, member, activity));
        }
    }

    public void logOffMember(HostActivity activity, ProfileEntry member, UiTask doneTask) {
        // Log-off only applies to members that have a session; for others this call does nothing.
        if (member.session != null) {
            new ProgressDialog(activity, Resources.getString(member.getName()), "AtkConnectProgramMemberLogOff").setDoneTask(doneTask).start(new MemberLogOffTask(this, member, activity));
        }
    }
}
