/*
 * Starts the launcher activity with native graphics and prints each of its screen texts through
 * StartTest.texts. It then draws the window's decor view into a bitmap and writes it as
 * target/main-screen.png.
 */
package zenvaro.alpinequest.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: starts the launcher activity, prints its screen's texts, saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowMainScreen {

  @Test
  public void show() throws Exception {
    AlpineQuestActivity a = Robolectric.buildActivity(AlpineQuestActivity.class).setup().visible().get();
    for (String t : StartTest.texts(a)) System.out.println("screen: " + t);
    View root = a.getWindow().getDecorView();
    // Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
    // still gets a 1 by 1 bitmap.
    Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    // The path is relative to the working directory, and the target folder must already exist.
    try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: target/main-screen.png");
  }
}
