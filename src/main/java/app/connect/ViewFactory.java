/*
 * Creates and configures plain Android views; padding, margin and square sizes are passed in dp
 * and converted with DisplayUtil.dpToPx before they reach a view. get() returns one shared
 * instance, and the static appContext set by initialize is read only by createHeader, the one
 * builder that takes no caller Context. Many methods are second names that forward to a single
 * implementation (newLinearLayout, newTextView, setPadding, setOnClick, setEmailInput and others),
 * so a change of behavior belongs in the method they call, not in each name.
 */
package app.connect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds and sets up the plain Android views of the screens (layouts, texts, buttons and inputs,
 * sizes in dp); the other builder names are this class.
 */
public class ViewFactory {

  protected ViewFactory() {
  }

  /**
   * The same instance on every call, so subclasses created elsewhere are separate objects from
   * this one.
   */
  public static ViewFactory get() {
    return instance;
  }

  /**
   * Keeps the Context for the views that are built without one; in a process that did not set it,
   * they use the application Context of AppConfig.
   */
  public static void initialize(Context context) {
    // Overwrites any earlier value; until this runs, appContext stays null and createHeader falls
    // back to AppConfig.context().
    appContext = context;
  }

  // Layouts ---

  public LinearLayout newLinearLayout(Context context, int orientation) {
    return newLinearLayout(context, orientation, Gravity.NO_GRAVITY);
  }

  public LinearLayout newLinearLayout(Context context, int orientation, int gravity) {
    LinearLayout layout = new LinearLayout(context);
    // The orientation and gravity are both set, so NO_GRAVITY from the two-argument form
    // explicitly clears any default gravity.
    setOrientation(layout, orientation, gravity);
    return layout;
  }

  public LinearLayout linearLayout(Context context, int orientation) {
    return newLinearLayout(context, orientation);
  }

  public LinearLayout createLinearLayout(Context context, int orientation, int gravity) {
    return newLinearLayout(context, orientation, gravity);
  }

  public LinearLayout frame(Context context, int orientation, int gravity) {
    return newLinearLayout(context, orientation, gravity);
  }

  public void setOrientation(LinearLayout layout, int orientation) {
    layout.setOrientation(orientation);
  }

  public void setOrientation(LinearLayout layout, int orientation, int gravity) {
    layout.setOrientation(orientation);
    layout.setGravity(gravity);
  }

  public FrameLayout newFrameLayout(Context context) {
    return new FrameLayout(context);
  }

  public FrameLayout sheetRoot(Context context) {
    return newFrameLayout(context);
  }

  public CardHolder newCard(View content, int cornerDp, int elevationDp) {
    return new CardHolder(content, cornerDp, elevationDp);
  }

  /**
   * Puts the view in a new frame at the given gravity, with the given padding around it. A view
   * that has a parent is replaced there by the frame.
   */
  public FrameLayout wrapView(View view, int padding, int gravity) {
    // The frame is made in the wrapped view's own Context, so the caller needs none.
    FrameLayout frame = newFrameLayout(view.getContext());
    // Read before the view is removed, because the frame takes over these same params in the
    // parent.
    ViewGroup.LayoutParams params = view.getLayoutParams();
    // The cast assumes any parent is a ViewGroup, which holds for views placed in Android layouts.
    ViewGroup parent = (ViewGroup) view.getParent();

    if (parent != null) {
      // Removing and re-adding at the same index keeps the frame at the view's old position among
      // its siblings; adding before removing would shift the index.
      int index = parent.indexOfChild(view);
      parent.removeViewAt(index);
      parent.addView(frame, index, params);
    }
    // The view keeps its old width and height inside the frame; with no params, for example a view
    // not yet placed, both fall back to WRAP_CONTENT.
    frame.addView(view, new FrameLayout.LayoutParams(
        params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT,
        params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    // Padding is in dp and applied equally on all four sides of the frame, not the view.
    applyPadding(frame, padding);
    return frame;
  }

  public FrameLayout wrap(View view) {
    return wrapView(view, 0, Gravity.NO_GRAVITY);
  }

  public View createWrapper(View view, int left, int top, int right, int bottom) {
    // Zero padding from wrap is then replaced by the four dp values given here.
    return setPadding(wrap(view), left, top, right, bottom);
  }

  public void addView(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
    parent.addView(child, params);
  }

  public void add(ViewGroup parent, View child, ViewGroup.LayoutParams params) {
    addView(parent, child, params);
  }

  public LinearLayout.LayoutParams squareParams(int sizeDp) {
    // Both sides converted from the same dp value, so the result is square in pixels too.
    return new LinearLayout.LayoutParams(DisplayUtil.dpToPx(sizeDp), DisplayUtil.dpToPx(sizeDp));
  }

  // Paddings and margins ---

  public View setPadding(View view, int left, int top, int right, int bottom) {
    // Each side goes through dpToPx, so passing already-converted pixels would scale them twice;
    // the view is returned for chaining.
    view.setPadding(DisplayUtil.dpToPx(left), DisplayUtil.dpToPx(top), DisplayUtil.dpToPx(right),
        DisplayUtil.dpToPx(bottom));
    return view;
  }

  public View applyPaddings(View view, int left, int top, int right, int bottom) {
    return setPadding(view, left, top, right, bottom);
  }

  public View padded(View view, int left, int top, int right, int bottom) {
    return setPadding(view, left, top, right, bottom);
  }

  public View applyPadding(View view, int padding) {
    // One dp value for all four sides, as used by wrapView.
    return setPadding(view, padding, padding, padding, padding);
  }

  public void setTopInset(FrameLayout frame, int top) {
    // Only the top is converted from dp; the other three keep their current pixel values
    // unchanged.
    frame.setPadding(frame.getPaddingLeft(), DisplayUtil.dpToPx(top), frame.getPaddingRight(),
        frame.getPaddingBottom());
  }

  /**
   * Sets the margins of a view that already has its layout params.
   */
  public void margins(View view, int left, int top, int right, int bottom) {
    // The view must already have layout params of a MarginLayoutParams type; otherwise the cast or
    // the setMargins call throws.
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    params.setMargins(DisplayUtil.dpToPx(left), DisplayUtil.dpToPx(top), DisplayUtil.dpToPx(right),
        DisplayUtil.dpToPx(bottom));
    // Setting the params again makes the view pick up the changed margins.
    view.setLayoutParams(params);
  }

  // Texts ---

  public TextView newTextView(Context context, int styleId, CharSequence text) {
    TextView view = new TextView(context);
    // The style is applied before the text, so plainText passes 0 as the style id.
    Styles.apply(view, styleId);
    view.setText(text);
    return view;
  }

  public TextView createStyledText(Context context, int styleId, CharSequence text) {
    return newTextView(context, styleId, text);
  }

  public TextView createLabel(Context context, int styleId, CharSequence text) {
    return newTextView(context, styleId, text);
  }

  public TextView text(Context context, int styleId) {
    // The view starts with no text, for callers that set it later.
    return newTextView(context, styleId, null);
  }

  public TextView plainText(Context context, CharSequence text) {
    return newTextView(context, 0, text);
  }

  public StyledTextView createText(Context context, CharSequence text) {
    StyledTextView view = new StyledTextView(context);
    view.setText(text);
    return view;
  }

  public Label label(Context context, CharSequence text) {
    // The Label wraps a plain text view, so bold() and build() act on it.
    return new Label(plainText(context, text));
  }

  public Label newDescription(Context context, CharSequence text) {
    // Same as label but styled with the context menu description style.
    return new Label(newTextView(context, Styles.atk_context_menu_simple_description, text));
  }

  public Label newLink(Context context, CharSequence text) {
    TextView view = plainText(context, text);
    // Only the color changes; no click handling or underline is added here.
    applyLinkColor(view);
    return new Label(view);
  }

  /**
   * A section header of the given text, in the application Context.
   */
  public View createHeader(CharSequence text, int left, int top, int right, int bottom) {
    // The only read of appContext; when initialize was never called the header is built in
    // AppConfig.context().
    TextView view = plainText(appContext != null ? appContext : AppConfig.context(), text);
    // Bold is set on the whole view, and the padding values are in dp.
    view.setTypeface(Typeface.DEFAULT_BOLD);
    return setPadding(view, left, top, right, bottom);
  }

  public void styleTitle(TextView view) {
    // The size is in sp, so it follows the user's font scale.
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    view.setTypeface(Typeface.DEFAULT_BOLD);
  }

  public void applyLinkColor(TextView view) {
    // Uses the view's own link color list, so it follows the current theme.
    view.setTextColor(view.getLinkTextColors());
  }

  public void applyUnderline(TextView view) {
    // ORs the underline flag in, so other paint flags already set on the view are kept.
    view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
  }

  // Buttons and clicks ---

  public Button button(Context context, CharSequence text) {
    Button button = new Button(context);
    button.setText(text);
    return button;
  }

  public ToolbarButton createButton(Context context, int id, Drawable icon, int labelId,
      ClickCallback listener) {
    // The icon, label id and listener are passed unchanged to ToolbarButton.
    return new ToolbarButton(context, id, icon, labelId, listener);
  }

  /**
   * A click on the view reports the view and id 0 to the listener.
   */
  public void setOnClick(View view, ClickCallback listener) {
    // Every click reports the clicked view with id 0, so a listener shared by several views must
    // tell them apart by the view.
    view.setOnClickListener(clicked -> listener.onClick_UIT(clicked, 0));
  }

  public void setClickCallback(View view, ClickCallback listener) {
    setOnClick(view, listener);
  }

  public View clickable(View view, ClickCallback listener) {
    // Same as setOnClick but returns the view for chaining.
    setOnClick(view, listener);
    return view;
  }

  public ThumbnailView thumbnail(Context context, Bitmap bitmap) {
    ThumbnailView view = new ThumbnailView(context);
    // The bitmap is handed to the view as is.
    view.setThumbnail(bitmap);
    return view;
  }

  // Inputs ---

  /**
   * The trimmed text, or null when there is none.
   */
  public String getTextOpt(EditText input) {
    String text = getText(input);
    // Built on the trimmed text, so input of only spaces, for example "  ", yields null.
    return text.isEmpty() ? null : text;
  }

  /**
   * The text as typed, or null when there is none.
   */
  public String getRawTextOpt(EditText input) {
    // Not trimmed: "  " is returned as is and only an empty field gives null.
    String text = input.getText().toString();
    return text.isEmpty() ? null : text;
  }

  public String getText(EditText input) {
    return input.getText().toString().trim();
  }

  public void prepareInput(EditText input) {
    // Keeps the input to one line, so Enter does not insert a line break.
    input.setSingleLine(true);
  }

  public void setEmailInput(EditText input) {
    // Replaces the whole input type, so an earlier number or password type set by these methods is
    // lost.
    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
  }

  public void setupEmailInput(EditText input) {
    setEmailInput(input);
  }

  public void setPasswordInput(EditText input) {
    // The password variation hides the typed characters.
    input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
  }

  public void setupPasswordInput(EditText input) {
    setPasswordInput(input);
  }

  public void setNumberInput(EditText input) {
    input.setInputType(InputType.TYPE_CLASS_NUMBER);
  }

  public void setCodeStyle(EditText input) {
    input.setTypeface(Typeface.MONOSPACE);
  }

  public void showKeyboard(EditText input) {
    // Focus is requested first, since the soft keyboard is shown for the view that has focus;
    // SHOW_IMPLICIT asks for it without forcing it.
    input.requestFocus();
    input.getContext().getSystemService(InputMethodManager.class)
        .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
  }

  /**
   * A text view being built: bold() makes it bold, build() and getView() give it.
   */
  public static class Label {

    /**
     * Package-private, so a Label is only made by the factory's label methods.
     */
    Label(TextView view) {
      this.view = view;
    }

    public Label bold() {
      // Keeps the current typeface family and only adds the bold style.
      view.setTypeface(view.getTypeface(), Typeface.BOLD);
      return this;
    }

    /**
     * build and getView return the same view, so either can end the chain.
     */
    public TextView build() {
      return view;
    }

    public TextView getView() {
      return view;
    }

    private final TextView view;
  }

  // Members ---

  private static final ViewFactory instance = new ViewFactory();

  /**
   * Static, so a value set by initialize holds for every ViewFactory and subclass in the process.
   */
  private static Context appContext;
}
