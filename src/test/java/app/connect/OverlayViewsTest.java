/*
 * Checks that OverlayImageView paints its drawable and then a translucent paint over it. This is
 * tested once on a bare view with a known veil, and once inside the sign-in header. Both tests
 * draw into a bitmap and compare one pixel's red channel with the blend that the veil predicts.
 */
package app.connect;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The sign-in header image draws its picture under a white veil, at the size of its linked view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayViewsTest {

  /**
   * Draws a black image into a 10 by 10 view and returns the red channel of its centre pixel, so
   * any red there comes from the veil.
   */
  private static int drawnRed(ImageView view) {
    view.setImageDrawable(new ColorDrawable(Color.BLACK));
    int spec = View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY);
    view.measure(spec, spec);
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    Bitmap bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bmp));
    return Color.red(bmp.getPixel(5, 5));
  }

  @Test
  public void overlaysDrawImageUnderVeil() {
    Context ctx = RuntimeEnvironment.getApplication();
    Paint veil = new Paint();
    veil.setColor(Color.argb(160, 255, 255, 255));
    // White at alpha 160 over black gives red 0 + 255 * 160 / 255 = 160, with a margin of 2 for
    // rounding.
    assertEquals(160, drawnRed(new OverlayImageView(new View(ctx), veil)), 2);
  }

  @Test
  public void signInHeaderShowsItsPictureBesideTheLogo() throws Exception {
    View header = (View) ConnectTestSupport.all(ConnectTestSupport.openSignIn(ConnectTestSupport.startApp())
        .getWindow().getDecorView(), OverlayImageView.class).get(0).getParent();
    // The width is fixed at 360 and the height is left to the header's own layout, so the sampled
    // row follows that measure.
    header.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
    int h = header.getMeasuredHeight();
    header.layout(0, 0, 360, h);
    Bitmap bmp = Bitmap.createBitmap(360, h, Bitmap.Config.ARGB_8888);
    header.draw(new Canvas(bmp));
    // The centre of the header is expected to show the logo's solid colour.
    assertEquals(0xFFBBDEFB, bmp.getPixel(180, h / 2)); // the logo
    // Red 0x78, which is 120, blended toward white at alpha 160 gives 120 + 135 * 160 / 255 = 120
    // + 84 = 204 in integer arithmetic.
    assertEquals(0x78 + (255 - 0x78) * 160 / 255, Color.red(bmp.getPixel(90, h / 2)), 2); // the picture under the veil
  }
}
