package app.connect;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.nio.charset.StandardCharsets;

/**
 * A window showing the signed-in account: the subclass builds its content, and an account of its
 * own (not managed by a program) gets buttons to change its email, change its password and verify
 * its email with a PIN. Each change goes to the server under a progress dialog; on success the
 * callback runs, otherwise the change's dialog reopens with the reason.
 */
public abstract class AccountDialogBase extends FormBase {

  protected AccountDialogBase(PageHost page, Session session, BackgroundTask callback) {
    super(page.getContext());
    this.page = page;
    this.session = session;
    this.callback = callback;
  }

  protected abstract void buildContent(AccountKey account);

  public void show() {
    AccountKey account = session.getSession();
    buildContent(account);

    AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
        .setTitle(Strings.connect_account_context_menu_account).setView(this)
        .setPositiveButton(android.R.string.ok, null);
    UserSession user = account.getUser();
    if (!user.isOtherUser()) {
      // The login is the account's email address.
      String email = user.getDistinctLogin() != null ? user.getDistinctLogin() : user.getDisplayName();
      addButton(Strings.atk_metadata_email, Drawables.app_action_details_edit_24,
          new EmailButtonListener(this, account, callback));
      addButton(Strings.atk_metadata_password, Drawables.app_action_lock_24,
          new PasswordButtonListener(this, account, callback));
      addButton(Strings.connect_account_button_verify, Drawables.app_action_cloud_check_24,
          new VerifyButtonListener(this, account, email, callback));
    }
    window = builder.show();
  }

  /** Each button first closes this window, so no stale details stay under the change's dialog. */
  private void addButton(int labelId, int iconId, final ClickCallback listener) {
    addRow(createButton(labelId, iconId, (sender, id) -> {
      window.dismiss();
      listener.onClick_UIT(sender, id);
    }, Ids.atk_framework_group_default));
  }

  /** Asks for a new email address, showing the message above the field when there is one. */
  static void showEmailDialog(AccountDialogBase owner, AccountKey account, String email, String message,
      BackgroundTask callback) {
    new EditEmailDialog(owner.getContext(), new EmailEditListener(owner, owner, account, callback),
        email, message).show();
  }

  /** Sends the new email address (request 3, on the progress dialog's thread). */
  static void runEmailChange(final AccountDialogBase dialog, ProgressDialog progress,
      final AccountKey account, final String email, final BackgroundTask callback) {
    try {
      TaskResult result = ProfileRequests.setEmail(account, email, null);
      progress.setDoneTask(new EmailChangeResultTask(dialog, dialog, result, progress, callback, account,
          email));
    } catch (final Throwable t) {
      progress.setDoneTask(new BackgroundTask(dialog) {
        @Override
        protected void _doRun_UIT() {
          showEmailDialog(dialog, account, email, describe(t), callback);
        }
      });
    }
  }

  /** Asks for the PIN sent to the email address. */
  static void showPinDialog(AccountDialogBase owner, AccountKey account, String email, String token,
      String message, BackgroundTask callback) {
    new PinDialog(owner.getContext(), new PinVerifyListener(owner, owner, account, email, callback),
        false, email, token, message).show();
  }

  /** Sends the PIN (request 3, on the progress dialog's thread). */
  void verifyEmail(ProgressDialog progress, AccountKey account, String email, int code,
      String token, BackgroundTask callback) {
    try {
      TaskResult result = ProfileRequests.verifyEmail(account, code);
      progress.setDoneTask(new PinVerifyResultTask(this, this, result, progress, callback, account,
          email, token));
    } catch (Throwable t) {
      progress.setDoneTask(new PinVerifyErrorTask(this, this, t, account, email, token, callback));
    }
  }

  /** Asks for the current password and a new one. */
  void showPasswordDialog(final AccountKey account, String message, final BackgroundTask callback) {
    new EditPasswordDialog(getContext(), new DialogResultListener(this) {
      @Override
      public void onResult(Object sender, int buttonId) {
        if (buttonId == DialogInterface.BUTTON_POSITIVE) {
          final PasswordEditForm form = (PasswordEditForm) sender;
          new ProgressDialog(page, Strings.core_button_edit, "SrvConnectPasswordModifier")
              .start(new TaskCallback() {
                @Override
                public void run(ProgressDialog progress) {
                  changePassword(progress, account, form.getEditedOldPasswordOpt(),
                      form.getEditedNewPasswordOpt(), callback);
                }
              });
        }
      }
    }, message).show();
  }

  /**
   * Sends the current and the new password (request 3, "p" and "n"); the server refuses a wrong
   * current password with -30. The session keeps the new one for its later sign-ins.
   */
  private void changePassword(ProgressDialog progress, AccountKey account, String oldPassword,
      String newPassword, BackgroundTask callback) {
    try {
      TaskResult result = ProfileRequests.setPassword(account,
          oldPassword.getBytes(StandardCharsets.UTF_8), newPassword.getBytes(StandardCharsets.UTF_8));
      progress.setDoneTask(new PasswordChangeResultTask(this, this, result, progress, callback, account));
    } catch (Throwable t) {
      progress.setDoneTask(new PasswordChangeErrorTask(this, this, t, account, callback));
    }
  }

  /** No network, then a network failure, then the error's own description. */
  private static String describe(Throwable t) {
    if (ErrorUtil.isNoNetwork(t)) {
      return Texts.getSentence(Strings.core_toolkit_error_no_network);
    } else if (ErrorUtil.isNetworkFailure(t)) {
      return Texts.getSentence(Strings.core_toolkit_error_network);
    }
    return ErrorReporter.describe(t);
  }

  // Members ---

  protected final Session session;
  final PageHost page;
  private final BackgroundTask callback;
  private AlertDialog window;
}
