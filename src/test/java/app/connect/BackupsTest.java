/*
 * Exercises the backups page through the main screen under Robolectric, against a data folder that
 * setUp seeds with one folder and two files. Backups are made either through the page's own
 * controls or directly by make with BackupStore. snapshot maps the data folder to path and content
 * pairs, so a restore can be compared file by file with the earlier state. Tests find list rows by
 * their "_test" suffix and use waitFor, because listing, creating and restoring finish
 * asynchronously.
 */
package app.connect;

import static app.connect.ConnectTestSupport.all;
import static app.connect.ConnectTestSupport.click;
import static app.connect.ConnectTestSupport.confirm;
import static app.connect.ConnectTestSupport.dialog;
import static app.connect.ConnectTestSupport.startApp;
import static app.connect.ConnectTestSupport.tap;
import static app.connect.ConnectTestSupport.texts;
import static app.connect.ConnectTestSupport.toast;
import static app.connect.ConnectTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The backups page from the main screen's entry: open, list, create, the per-backup menu; a
 * backup restores the files it was made from.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupsTest {
  private app.BaseActivity activity;
  private File data;
  private File backups;

  @Before
  public void setUp() throws Exception {
    // Each test starts a fresh activity; data is its files folder, and backups lives inside it.
    activity = startApp();
    data = activity.getFilesDir();
    backups = new File(data, "backups");
    // One folder and two files give snapshot a folder key as well as file keys to compare.
    new File(data, "maps").mkdirs();
    Files.write(new File(data, "maps/a.txt").toPath(), "map".getBytes());
    Files.write(new File(data, "prefs.bin").toPath(), new byte[] {1, 2, 3});
  }

  private View page() {
    return activity.getContentFrame();
  }

  /** Opens the page from the main screen (job 1) and waits for its list. */
  private void open() throws InterruptedException {
    // The main screen's entry label joins the backup and restore labels with " - ".
    tap(page(), activity.getString(R.string.core_button_backup) + " - " + activity.getString(R.string.core_button_restore), false);
    // The create hint shows once the list has loaded, whether it is empty or not.
    waitFor(() -> texts(page()).contains(activity.getString(R.string.core_backups_list_create_s)));
  }

  /** The rows' titles, in list order. */
  private List<String> rows() {
    List<String> out = new ArrayList<>();
    // Only rows made by these tests end in "_test", which keeps other texts out of the list.
    for (String t : texts(page())) if (t.endsWith("_test")) out.add(t);
    return out;
  }

  private File make(String name) {
    File file = new File(backups, name + ".backup");
    // Creates the backups folder first, since it does not exist before the first backup.
    backups.mkdirs();
    new BackupStore().write(file);
    return file;
  }

  /** The name of the one backup made. */
  private String made() {
    // Valid only while backups holds exactly one file, because the order of list() is not fixed.
    return backups.list()[0].replace(".backup", "");
  }

  /** Relative path to content of every file and folder ("/" ending) in the data folder but the backups. */
  private Map<String, String> snapshot(File folder, String path, Map<String, String> out) throws Exception {
    for (File f : folder.listFiles()) {
      String name = path + f.getName();
      // A folder's entries are collected first, then its own key ending in "/" is added with empty
      // content; the backups folder fails both branches and is left out. For the seeded data this
      // gives "maps/" to "", "maps/a.txt" to "[109, 97, 112]" and "prefs.bin" to "[1, 2, 3]".
      if (f.isDirectory() && !f.equals(backups)) snapshot(f, name + "/", out).put(name + "/", "");
      else if (f.isFile()) out.put(name, Arrays.toString(Files.readAllBytes(f.toPath())));
    }
    return out;
  }

  @Test
  public void opensTitledPageWithEmptyText() throws Exception {
    open();
    List<String> shown = texts(page());
    // If the title is missing, the failure message lists the shown texts.
    assertTrue(shown.toString(), shown.contains("Backup / Restore"));
    assertTrue(shown.contains(activity.getString(R.string.core_backups_list_empty_s)));
  }

  @Test
  public void listsBackupsNewestFirst() throws Exception {
    make("old_test");
    // A short pause so the two files get different times and their order is decided.
    Thread.sleep(20);
    make("new_test");
    open();
    assertEquals(List.of("new_test", "old_test"), rows());
    assertFalse(texts(page()).contains(activity.getString(R.string.core_backups_list_empty_s)));
  }

  @Test
  public void createsBackupFromHeaderButton() throws Exception {
    Map<String, String> source = snapshot(data, "", new TreeMap<>());
    open();
    tap(page(), "+ Backup", false);
    // Waits for the file and for its row in the list.
    waitFor(() -> backups.list() != null && backups.list().length == 1 && texts(page()).contains(made()));
    tap(page(), "+ Backup", false); // within the same second: a second backup beside the first
    waitFor(() -> backups.list().length == 2);
    BackupInfo info = BackupInfo.read(backups.listFiles()[0]);
    // Keys ending in "/" are folders and the rest are files, so the backup's counts must equal
    // these.
    long folders = source.keySet().stream().filter(k -> k.endsWith("/")).count();
    assertEquals(source.size() - folders, info.getFileCount());
    assertEquals(folders, info.getFolderCount());
    assertEquals(0, info.getErrorCount());
    assertTrue(info.getDate() > 0 && info.getCreator() != null && info.getDevice() != null);
  }

  /** The menu's restore is in backupFromActionBarRestoresTheSameFiles. */
  @Test
  public void menuRefreshesShowsDetailsSharesAndDeletes() throws Exception {
    File file = make("one_test");
    int files = BackupInfo.read(file).getFileCount();
    open();
    // A file is added after the page opens and the backup is rewritten under the same name, so the
    // row stays but its info changes.
    Files.write(new File(data, "more.bin").toPath(), new byte[] {4});
    make("one_test");
    tap(page(), "one_test", false);
    click("Refresh");
    // After Refresh there is still exactly one row.
    waitFor(() -> rows().equals(List.of("one_test")));
    tap(page(), "one_test", false);
    click("Details");
    List<String> details = texts(dialog().getWindow().getDecorView());
    assertTrue(details.contains(file.getAbsolutePath()));
    // Details show the count from a fresh read, which is one more than the first backup's count.
    assertEquals("the info read again", StringUtil.count(files + 1), details.get(details.indexOf("Files") + 1));

    tap(page(), "one_test", false);
    click("Share");
    // Share starts a chooser, and the intent it wraps is the ACTION_SEND.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());

    tap(page(), "one_test", false);
    click("Edit");
    click("Delete");
    // Delete needs this confirmation before the file is removed.
    confirm();
    assertFalse(file.exists());
    assertTrue(toast("Delete"));
    waitFor(() -> texts(page()).contains(activity.getString(R.string.core_backups_list_empty_s)));
  }

  @Test
  public void backupFromActionBarRestoresTheSameFiles() throws Exception {
    // The preference is saved to disk, so both the snapshot and the backup include it.
    activity.getStorage().getPreferences().putString("state", "backed up");
    activity.getStorage().save();
    Map<String, String> before = snapshot(data, "", new TreeMap<>());
    open();
    // The page's first ImageButton creates a backup.
    all(page(), ImageButton.class).get(0).performClick();
    waitFor(() -> backups.list() != null && backups.list().length == 1 && texts(page()).contains(made()));
    // The file is deleted before its folder, because the folder must be empty to delete.
    new File(data, "maps/a.txt").delete();
    new File(data, "maps").delete();
    // prefs.bin and the in-memory preference are also changed, so the restore has both to undo.
    Files.write(new File(data, "prefs.bin").toPath(), new byte[] {7});
    activity.getStorage().getPreferences().putString("state", "changed");
    tap(page(), made(), false);
    click("Restore");
    waitFor(() -> toast("Restore: Done"));
    activity.getStorage().save(); // as at the app's next pause: the restored state stays
    assertEquals(before, snapshot(data, "", new TreeMap<>()));
  }
}
