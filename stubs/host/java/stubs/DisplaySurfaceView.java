package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for a display under Robolectric, whose own SurfaceHolder gives no canvas: a shadow of
 * SurfaceView whose holder hands out a canvas over a bitmap the size of the view, at one frame's
 * pace as a display would, and keeps the last frame posted. The host creates and destroys the
 * surface, as the window manager does.
 */
@Implements(SurfaceView.class)
public class DisplaySurfaceView extends ShadowSurfaceView {
    private static final long FRAME_MILLIS = 16;

    @RealObject
    private SurfaceView realView;
    private final DisplayHolder holder = new DisplayHolder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /**
     * Tells the view's callbacks that its surface exists.
     */
    public void create() {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, holder.getRequestedFormat(), realView.getWidth(), realView.getHeight());
        }
    }

    public void destroy() {
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
    }

    /**
     * The last frame posted, or null before the first one.
     */
    public Bitmap getFrame() {
        synchronized (holder) {
            return holder.shown == null ? null : holder.shown.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    private class DisplayHolder extends FakeSurfaceHolder {
        private Bitmap drawing;
        private Bitmap shown;
        private long lastPost;

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            long wait = lastPost + FRAME_MILLIS - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            int width = Math.max(1, realView.getWidth());
            int height = Math.max(1, realView.getHeight());
            if (drawing == null || drawing.getWidth() != width || drawing.getHeight() != height) {
                drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(drawing);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (this) {
                Bitmap posted = drawing;
                drawing = shown;
                shown = posted;
                lastPost = System.currentTimeMillis();
            }
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, realView.getWidth(), realView.getHeight());
        }
    }
}
