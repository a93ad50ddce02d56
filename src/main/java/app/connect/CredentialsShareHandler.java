/*
 * Button handler for the credentials dialog: on the neutral button it shares the credentials
 * message as plain text through Intents.share.
 */
package app.connect;

import android.content.DialogInterface;

class CredentialsShareHandler extends DialogButtonHandler {
    final MemberCredentialsTask manager;
    private final HostActivity host;
    private final String message;

    CredentialsShareHandler(MemberCredentialsTask manager, Object modal, HostActivity host, String message) {
        super(modal);
        this.manager = manager;
        this.host = host;
        this.message = message;
    }

    @Override
    public void _doDialogButtonClick_UIT(DialogInterface dialog, int buttonCode) {
        // -3 is DialogInterface.BUTTON_NEUTRAL. The br and u tags are stripped, and the newline
        // after each br remains to separate the lines.
        if (buttonCode == -3) {
            Intents.share(this.host.getContext(), Strings.core_button_share, this.message.replaceAll("<br />", "").replaceAll("<u>", "").replaceAll("</u>", ""));
        }
    }
}
