package app.connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The backups page: open, list, create, and the per-backup menu; a backup restores its files. */
@RunWith(RobolectricTestRunner.class)
public class BackupsTest {
  private app.BaseActivity activity;
  private BackupStore store;
  private File data;
  private File backups;

  @Before
  public void setUp() throws Exception {
    activity = Robolectric.buildActivity(app.BaseActivity.class).setup().get();
    AppConfig.init(activity);
    data = activity.getFilesDir();
    backups = new File(data, "backups");
    store = new BackupStore();
    new File(data, "maps").mkdirs();
    Files.write(new File(data, "maps/a.txt").toPath(), "map".getBytes());
    Files.write(new File(data, "prefs.bin").toPath(), new byte[] {1, 2, 3});
  }

  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }

  private static <T extends View> List<T> all(View view, Class<T> type, List<T> out) {
    if (type.isInstance(view)) out.add(type.cast(view));
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      all(((ViewGroup) view).getChildAt(i), type, out);
    }
    return out;
  }

  private static List<String> texts(View root) {
    List<String> out = new ArrayList<>();
    for (TextView v : all(root, TextView.class, new ArrayList<>())) out.add(String.valueOf(v.getText()));
    return out;
  }

  /** Clicks the text, or the row or button it lies in. */
  private static void click(View root, String text) {
    for (TextView v : all(root, TextView.class, new ArrayList<>())) {
      if (text.equals(String.valueOf(v.getText()))) {
        View c = v;
        while (!c.hasOnClickListeners()) c = (View) c.getParent();
        c.performClick();
        return;
      }
    }
    throw new AssertionError(text + " not in " + texts(root));
  }

  private View page() {
    return activity.getContentFrame();
  }

  private View dialog() {
    shadowOf(Looper.getMainLooper()).idle();
    return ShadowDialog.getLatestDialog().getWindow().getDecorView();
  }

  /** Opens the page (job 1) and waits for its list. */
  private void open() throws InterruptedException {
    new BackupsPresenter(activity, store).showBackupsScreen();
    waitFor(() -> texts(page()).contains(activity.getString(R.string.core_backups_list_create_s)));
  }

  /** The rows' titles, in list order. */
  private List<String> rows() {
    List<String> out = new ArrayList<>();
    for (String t : texts(page())) if (t.endsWith("_test")) out.add(t);
    return out;
  }

  private File make(String name) {
    File file = new File(backups, name + ".backup");
    backups.mkdirs();
    store.write(file);
    return file;
  }

  @Test
  public void opensTitledPageWithEmptyText() throws Exception {
    open();
    List<String> shown = texts(page());
    assertTrue(shown.toString(), shown.contains("Backup / Restore"));
    assertTrue(shown.contains(activity.getString(R.string.core_backups_list_empty_s)));
    assertTrue(shown.contains("+ Backup"));
  }

  @Test
  public void listsBackupsNewestFirst() throws Exception {
    make("old_test");
    Thread.sleep(20);
    make("new_test");
    open();
    assertEquals(List.of("new_test", "old_test"), rows());
    assertFalse(texts(page()).contains(activity.getString(R.string.core_backups_list_empty_s)));
  }

  @Test
  public void createsBackupFromHeaderButton() throws Exception {
    open();
    click(page(), "+ Backup");
    waitFor(() -> backups.list() != null && backups.list().length == 1
        && texts(page()).contains(backups.list()[0].replace(".backup", "")));
    BackupInfo info = BackupItem.create(store, backups.listFiles()[0]).getInfo();
    assertEquals(2, info.getFileCount());
    assertEquals(1, info.getFolderCount());
    assertEquals(6, info.getSourceSize());
    assertEquals(0, info.getErrorCount());
  }

  @Test
  public void menuRestoresRefreshesSharesShowsDetailsAndDeletes() throws Exception {
    File file = make("one_test");
    open();
    Files.write(new File(data, "prefs.bin").toPath(), new byte[] {9});
    click(page(), "one_test");
    click(dialog(), "Restore");
    waitFor(() -> "Restore: Done".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(data, "prefs.bin").toPath()));

    click(page(), "one_test");
    click(dialog(), "Refresh");
    assertEquals(List.of(), rows());
    waitFor(() -> rows().equals(List.of("one_test")));

    click(page(), "one_test");
    click(dialog(), "Share");
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());

    click(page(), "one_test");
    click(dialog(), "Details");
    assertTrue(texts(dialog()).contains(file.getAbsolutePath()));

    click(page(), "one_test");
    click(dialog(), "Edit");
    click(dialog(), "Delete");
    Dialog confirm = ShadowDialog.getLatestDialog();
    ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(file.exists());
    assertEquals("Delete", ShadowToast.getTextOfLatestToast());
    waitFor(() -> texts(page()).contains(activity.getString(R.string.core_backups_list_empty_s)));
  }

  /** Relative path to content of every file in the data folder but the backups. */
  private void snapshot(File folder, String path, Map<String, String> out) throws Exception {
    for (File f : folder.listFiles()) {
      if (f.equals(backups)) continue;
      if (f.isDirectory()) snapshot(f, path + f.getName() + "/", out);
      else out.put(path + f.getName(), Arrays.toString(Files.readAllBytes(f.toPath())));
    }
  }

  @Test
  public void backupFromActionBarRestoresTheSameFiles() throws Exception {
    Map<String, String> before = new TreeMap<>();
    snapshot(data, "", before);
    open();
    all(page(), ImageButton.class, new ArrayList<>()).get(0).performClick();
    FilenameFilter done = (dir, name) -> name.endsWith(".backup");
    waitFor(() -> backups.list(done) != null && backups.list(done).length == 1);
    File file = backups.listFiles(done)[0];
    new File(data, "maps/a.txt").delete();
    new File(data, "maps").delete();
    Files.write(new File(data, "prefs.bin").toPath(), new byte[] {7});
    store.extract(file);
    Map<String, String> after = new TreeMap<>();
    snapshot(data, "", after);
    assertEquals(before, after);
  }
}
