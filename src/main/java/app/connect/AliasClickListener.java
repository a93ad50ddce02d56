/*
 * Listens on the alias dialog: when button index -1 is clicked, it passes the text typed into the
 * TextInputDialog to ProgramMemberDialogs.updateAlias.
 */
package app.connect;

class AliasClickListener implements DialogClickListener {
    private final HostActivity host;
    private final AccountSession account;
    private final UiTask task;

    AliasClickListener(HostActivity host, AccountSession account, UiTask task) {
        this.host = host;
        this.account = account;
        this.task = task;
    }

    @Override
    public void onClick_UIT(Object alertDialog, int buttonIndex) {
        // Any other button index does nothing. The dialog object must be a TextInputDialog, or the
        // cast throws.
        if (buttonIndex == -1) {
            ProgramMemberDialogs.updateAlias(this.host, this.account, ((TextInputDialog) alertDialog).getText(), this.task);
        }
    }
}
