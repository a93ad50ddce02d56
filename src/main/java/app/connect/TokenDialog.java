package app.connect;

/** A PIN entry form under the name the member email check uses; PinEditForm implements it. */
public interface TokenDialog {
  String getEditedTokenOpt();
}
