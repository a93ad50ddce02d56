package app.connect;

/** The account form checks under the name the sign-in forms use; see {@link InputValidator}. */
public class Validators extends InputValidator {
}
