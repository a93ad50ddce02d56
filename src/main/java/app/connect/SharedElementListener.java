/*
 * Six callbacks, matching those of Android's SharedElementCallback, through which an implementer
 * can change which views join a shared-element transition and how their snapshots are captured and
 * rebuilt.
 */
package app.connect;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * Receiver of the shared-element transition hooks that SharedElementCallbackAdapter forwards.
 */
interface SharedElementListener {

  void onSharedElementStart(List<String> names, List<View> elements, List<View> snapshots);

  void onSharedElementEnd(List<String> names, List<View> elements, List<View> snapshots);

  void onRejectSharedElements(List<View> rejected);

  void onMapSharedElements(List<String> names, Map<String, View> elements);

  /**
   * In the framework's callback, the Parcelable returned here is what onCreateSnapshotView later
   * gets to rebuild the view.
   */
  Parcelable onCaptureSharedElementSnapshot(View element, Matrix viewToGlobal, RectF screenBounds);

  View onCreateSnapshotView(Context context, Parcelable snapshot);
}
