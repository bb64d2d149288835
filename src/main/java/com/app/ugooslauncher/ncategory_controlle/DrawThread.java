/*
 * Render loop for the category menu surface. While runFlag is set, it advances every object's
 * animation at most once per 30 ms, then on each pass clears the surface and draws the objects
 * that need drawing. mDrawFlag pauses both updating and drawing while the parent menu changes its
 * object list, and setRunning(false) ends the loop after the current pass.
 */
package com.app.ugooslauncher.ncategory_controlle;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;

public class DrawThread extends Thread {
    private volatile boolean runFlag = false;
    private SurfaceHolder surfaceHolder;
    private long prevTime;
    private UgoosCategoriesMenu mParent;
    private volatile boolean mDrawFlag = true;

    /**
     * Alpha 155 of 255 dims the bitmaps of objects away from the center, while the centered object
     * is drawn with no paint at full opacity.
     */
    Paint mDefaultPaint;

    public DrawThread(UgoosCategoriesMenu parent,
                          SurfaceHolder surfaceHolder, Resources resources) {
        this.surfaceHolder = surfaceHolder;
        mParent = parent;

        mDefaultPaint = new Paint();
        mDefaultPaint.setAlpha(155);
    }

    public void setDrawFlag(boolean value){
        mDrawFlag = value;
    }

    public void setRunning(boolean run) {
        runFlag = run;
    }

    @Override
    public void run() {
        Canvas canvas;
        while (runFlag) {
            long now = System.currentTimeMillis();

            // prevTime starts at 0, so the first pass always updates. Later updates need more than
            // 30 ms since the last one, while drawing below runs on every pass.
            if((now - prevTime) > 30){
                prevTime = now;
                if(mDrawFlag){
                    for (int i = 0; i < mParent.getmObjects().size(); i++) {
                        UgoosCategoryObject item = mParent.getmObjects().get(i);
                        item.update();
                    }
                }
            }

            canvas = null;
            try {
                // If lockCanvas returns null, drawColor throws a NullPointerException, which is
                // caught; canvas then stays null, so the finally block posts nothing.
                canvas = surfaceHolder.lockCanvas(null);

                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                synchronized (surfaceHolder) {
                    // Entire update/render code here
                    if(mDrawFlag){
                         for (int i = 0; i < mParent.getmObjects().size(); i++) {
                            UgoosCategoryObject item = mParent.getmObjects().get(i);
                            if(item.isNeedDrawing()) {
                                if(item.hasRect()){
                                    if(mParent.isDebug()){
                                        canvas.drawRect(item.getmRect(), mParent.getmDebugPaint());
                                    }
                                    if(item.getDefaultBitmap()!=null){
                                        if(item.isInTheCenter()){
                                            canvas.drawBitmap(item.getDefaultBitmap(), null, item.getmRect(), null);
                                        } else {
                                            canvas.drawBitmap(item.getDefaultBitmap(), null, item.getmRect(), mDefaultPaint);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }catch (IllegalArgumentException ill){
                ill.printStackTrace();
            }
            finally {
                // Each locked canvas is posted back even after an exception, so the surface does
                // not stay locked for the next pass.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
