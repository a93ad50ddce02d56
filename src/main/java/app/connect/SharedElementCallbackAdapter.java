/*
 * Adapts Android's SharedElementCallback to a SharedElementListener by forwarding each of the six
 * overridden callbacks, with the same arguments, to the delegate. Its results are returned
 * unchanged.
 */
package app.connect;

import android.app.SharedElementCallback;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;

import java.util.List;
import java.util.Map;

class SharedElementCallbackAdapter
	extends SharedElementCallback {
    
    
    /**
     * Set once by the constructor. Every callback below is passed to it, with no work done here.
     */
    private SharedElementListener delegate;

    public SharedElementCallbackAdapter( SharedElementListener delegate ) {
	this.delegate = delegate;
    }
    
    @Override
    public void onSharedElementStart( List<String> sharedElementNames,
	    List<View> sharedElements,
	    List<View> sharedElementSnapshots ) {
	
	delegate.onSharedElementStart( sharedElementNames, sharedElements, sharedElementSnapshots );
	
    }
    
    @Override
    public void onSharedElementEnd( List<String> sharedElementNames,
	    List<View> sharedElements,
	    List<View> sharedElementSnapshots ) {
	
	delegate.onSharedElementEnd( sharedElementNames, sharedElements, sharedElementSnapshots );
	
    }
    
    @Override
    public void onRejectSharedElements( List<View> rejectedSharedElements ) {
	
	delegate.onRejectSharedElements( rejectedSharedElements );
	
    }
    
    @Override
    public void onMapSharedElements( List<String> names, Map<String, View> sharedElements ) {
	
	delegate.onMapSharedElements( names, sharedElements );
	
    }
    
    /**
     * Only this callback and onCreateSnapshotView return values, and both return exactly what the
     * delegate gives.
     */
    @Override
    public Parcelable onCaptureSharedElementSnapshot( View sharedElement,
	    Matrix viewToGlobalMatrix,
	    RectF screenBounds ) {
	
	return delegate.onCaptureSharedElementSnapshot( sharedElement, viewToGlobalMatrix, screenBounds );
	
    }
    
    @Override
    public View onCreateSnapshotView( Context context, Parcelable snapshot ) {
	
	return delegate.onCreateSnapshotView( context, snapshot );
	
    }
    
}
