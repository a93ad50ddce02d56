package app.connect;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * One explorer page: a title bar over a status line and a scrolling list of sections. It shows one
 * place at a time and keeps the places opened before it as a back stack. Showing a place empties
 * the list and fires the place, with this page and its Page context, on the page's channels; their
 * listeners fill the list.
 */
public abstract class Controller {

  protected Controller(PageContainer container) {
    this.container = container;
    this.host = container;
  }

  /**
   * Builds the page's view: the frame from createFrame, then the status line and the sections.
   */
  public void initialize() {
    frame = createFrame();
    Context context = frame.view.getContext();
    status = new TextView(context);
    status.setVisibility(View.GONE);
    ViewFactory.get().setPadding(status, 16, 8, 16, 8);
    sections = ViewFactory.get().newLinearLayout(context, LinearLayout.VERTICAL);
    ScrollView scroll = new ScrollView(context);
    scroll.addView(sections);
    frame.view.addView(status, LayoutPresets.FILL_WIDTH);
    frame.view.addView(scroll, LayoutPresets.WEIGHTED);
    openDefault();
  }

  View getView() {
    if (frame == null) {
      initialize();
    }
    return frame.view;
  }

  protected ExplorerFrame createFrame() {
    return createActionBar();
  }

  protected ActionBar createActionBar() {
    return new ActionBar(container, this, new ToolbarHost(getActivity().getContentFrame()));
  }

  /**
   * Opens the place a page shows before any other is opened; none by default.
   */
  public void openDefault() {
  }

  public void onStart() {
  }

  /**
   * Called once the page has closed; fires the closed event.
   */
  public void onStop() {
    EventBus.fire(lifecycle.closedEvent, this);
  }

  public void showHelp() {
  }

  /**
   * The primary action of the title bar.
   */
  public void onCreateBackup() {
  }

  public void close() {
    container.app.getPageStack().remove(container);
  }

  // Access ---

  public PageContainer getWorkspace() {
    return container;
  }

  public BaseActivity getActivity() {
    return container.getContainingActivity();
  }

  public BaseActivity getHost() {
    return getActivity();
  }

  public BaseActivity getPage() {
    return getActivity();
  }

  public Context getListHost() {
    return getActivity().getContext();
  }

  public Context getListContext() {
    return getListHost();
  }

  public ExplorerFrame getActionBar() {
    return frame;
  }

  public PageLifecycle getLifecycle() {
    return lifecycle;
  }

  /** The page's clipboards. */
  public Clipboards getClipboards() {
    return clipboards;
  }

  private final Clipboards clipboards = new Clipboards();

  public Controller getNavigator() {
    return this;
  }

  public Controller getNavigation() {
    return this;
  }

  public Controller getRegistry() {
    return this;
  }

  public PlaceLoader getPlaceLoader() {
    return placeLoader;
  }

  public ExplorerEvents getExplorerEvents() {
    return events;
  }

  // Sections ---

  public void addSection(ViewItem section) {
    sections.addView(section.getView(), LayoutPresets.FILL_WIDTH);
  }

  public void addItem(ViewItem item) {
    addSection(item);
  }

  public void post(Runnable task) {
    ThreadUtil.post(task);
  }

  // Places ---

  /**
   * Opens the place; from any thread (the page is shown on the UI thread).
   */
  public void showPlace(ExplorerPlace place) {
    Dialogs.runOnUi(() -> {
      places.add(new Page(this, place));
      show();
    });
  }

  public void openPlace(ExplorerPlace place) {
    showPlace(place);
  }

  public void navigateTo(ExplorerPlace place) {
    showPlace(place);
  }

  public void showItem(ExplorerPlace place) {
    showPlace(place);
  }

  /**
   * Shows the given list as a level of the place being shown, below its sections; a listener of
   * the page's model calls this while the place is announced.
   */
  public void pushExplorer(ListSection list) {
    addSection(list);
  }

  /**
   * Goes back to the previous place; false when the page shows its first.
   */
  public boolean closeExplorer() {
    if (places.size() < 2) {
      return false;
    }
    places.remove(places.size() - 1);
    show();
    return true;
  }

  public Object getCurrentPlace() {
    return places.isEmpty() ? null : current().place;
  }

  public Object getCurrentItem() {
    return getCurrentPlace();
  }

  public Object getCurrentExplorer() {
    return getCurrentPlace();
  }

  /**
   * Shows the current place again with what was loaded for it dropped, so it loads anew; from any
   * thread (the page is shown on the UI thread).
   */
  public void refresh() {
    Dialogs.runOnUi(() -> {
      if (!places.isEmpty()) {
        current().getStore().clear();
        show();
      }
    });
  }

  CharSequence getPlaceTitle() {
    Object place = getCurrentPlace();
    return place instanceof ExplorerPlace ? ((ExplorerPlace) place).getDisplayName() : null;
  }

  /**
   * Shows the page's status line for a loader to report on.
   */
  LoaderProgress showProgress() {
    status.setText(null);
    status.setVisibility(View.VISIBLE);
    return new LoaderProgress(status);
  }

  /**
   * Shows the place again once its loader has finished, if the page still shows it.
   */
  void onLoaded(Page page) {
    if (!places.isEmpty() && current() == page) {
      show();
    }
  }

  private Page current() {
    return places.get(places.size() - 1);
  }

  /**
   * Shows the current place: its sections, then the container's model hears it last.
   */
  private void show() {
    getView();
    Page page = current();
    sections.removeAllViews();
    status.setVisibility(View.GONE);
    frame.reset();
    if (page.place instanceof ViewItem) {
      addSection((ViewItem) page.place);
    }
    EventArgs args = new EventArgs(page.place, this, page);
    EventBus.fire(placeLoader.placeLoadedEvent, args);
    EventBus.fire(events.cellsRequested, args);
    // A listener of the model may add a level to the place, or open another place instead.
    EventBus.fire(container.getModel().channel, args);
  }

  // Members ---

  protected final PageContainer container;
  protected final PageContainer host;

  private final PageLifecycle lifecycle = new PageLifecycle();
  private final PlaceLoader placeLoader = new PlaceLoader();
  private final ExplorerEvents events = new ExplorerEvents();
  private final ArrayList<Page> places = new ArrayList<>();

  private ExplorerFrame frame;
  private TextView status;
  private LinearLayout sections;
}
