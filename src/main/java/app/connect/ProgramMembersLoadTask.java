/*
 * Job queued on the account's task runner that fetches program members with
 * ClanRequests.getClanInfo. On success it saves them through setProgramMembers, then reports the
 * outcome to the callback.
 */
package app.connect;

class ProgramMembersLoadTask implements NamedTask {
    final ProgramMembersManager manager;
    private final ProgramMembersLoadCallback callback;

    ProgramMembersLoadTask(ProgramMembersManager manager, ProgramMembersLoadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public String getName() {
        return "PRGMBRS";
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public void execute() {
        try {
            ProgramMembersResult result = ClanRequests.getClanInfo(this.manager.account);
            if (result.isSuccess()) {
                // Saving sets the store's members flag, so reads report the list as current until
                // something marks it outdated.
                this.manager.account.getStore().setProgramMembers(result.getData());
                this.callback.onEmpty();
                return;
            }
            this.callback.onResult(result);
        } catch (Throwable t) {
            this.callback.onError(t);
        }
    }
}
