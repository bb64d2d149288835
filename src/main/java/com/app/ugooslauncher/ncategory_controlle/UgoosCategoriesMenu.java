/*
 * Lays category objects on an arc inside a transparent SurfaceView: object i gets the angle 90 +
 * 30·i degrees, minus 30 per step of mCurrentPosition, an x of mMenuRadius·sin(angle) and a y one
 * vertical step below the previous object. Keys, touches and scroll events call oneUp, oneDown or
 * moveToObj, which only set each object's finish point, finish angle and per-update steps.
 * DrawThread, started in surfaceCreated and joined in surfaceDestroyed, then moves and draws the
 * objects. A new move starts only after checkRest finds every object finished, and
 * mUgoosUpDownEvent is told the new position.
 */
package com.app.ugooslauncher.ncategory_controlle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.app.ugooslauncher.HomeActivity;
import com.app.ugooslauncher.controllers.NCategoryController;

import java.util.ArrayList;
import java.util.Calendar;

public class UgoosCategoriesMenu extends SurfaceView implements SurfaceHolder.Callback{
    /**
     * Every object's rect is this many pixels high and sELEMENT_WIDTH wide, placed by its top-left
     * corner.
     */
    public static final int sELEMENT_HEIGTH = 110;
    public static final int sELEMENT_WIDTH = 110;
    /**
     * A touch held at least this many milliseconds counts as a long click.
     */
    private static final int MIN_CLICK_DURATION = 1000;
    /**
     * Angle between neighbouring objects on the arc; one move up or down turns every object by
     * this much.
     */
    private static final double ANGLE_STEP= 30.0;
    private DrawThread drawThread;
    /**
     * Index in mObjects of the object at the 90-degree center, which long clicks act on and
     * mUgoosUpDownEvent is told.
     */
    private int mCurrentPosition;
    private int mCurrentStep;
    private int mCurrentHeight;
    /**
     * onSizeChanged sets this to width minus 260, e.g. 740 for a 1000 px wide view.
     */
    public int mMenuRadius = 500;
    /**
     * The vertical step is the view height divided by this, e.g. 1000 / 5 = 200 px between
     * objects.
     */
    private int mMaxShowingObjects = 5;
    private boolean mDebug = false;
    /**
     * Set by onKeyLongPress so that the following center-key release skips the normal click.
     */
    private boolean mLongClick = false;
    private float mX, mY;
    private long startClickTime;
    private IUgoosUpDown mUgoosUpDownEvent;
    private boolean mInitializationCompleted;
    private NCategoryController mController;

    private long lastTime;
    /**
     * Number of updates a move is split into: 10 for normal moves, and 50 while shiftUp or
     * shiftDown set up their move, so swaps take five times as many updates.
     */
    private static float AMOUNT_INTERATIONS = 10f;

    private boolean mDown = false;


    public void setController(NCategoryController controller) {
        this.mController = controller;
    }

    /**
     * DrawThread reads the list through this getter on each pass.
     */
    public synchronized ArrayList<UgoosCategoryObject> getmObjects() {
        return mObjects;
    }

    public int getmCurrentHeight() {
        return mCurrentHeight;
    }

    private ArrayList<UgoosCategoryObject> mObjects = new ArrayList<>();

    static final float MAX_DRAWING_ANGLE = 180.0f;
    /**
     * Angle of the object at mCurrentPosition; init places object 0 here.
     */
    static final float CENTRAL_DRAWING_ANGLE = 90.0f;

    private Paint mDebugPaint = new Paint(0);


    public UgoosCategoriesMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDebugPaint.setColor(Color.RED);


        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {


                // Each press moves once.
                if(i == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    oneDown(true);
                } else if(i == KeyEvent.KEYCODE_DPAD_UP && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    oneUp(true);
                }

                // Returning false lets the event continue to onKeyDown and onKeyUp, which handle
                // the center key.
                return false;
            }
        });

        // ACTION_DOWN records the time and position, and ACTION_UP decides the outcome by how long
        // the touch was held; the click uses the down position, not the up one.
        setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case (MotionEvent.ACTION_DOWN):
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    mX = motionEvent.getX();
                    mY = motionEvent.getY();
                    return true;
                case (MotionEvent.ACTION_UP):
                    // Held 1000 ms or more, the touch long-clicks the current object wherever it
                    // was; otherwise it clicks at the point where the touch began.
                    if (longClickEvent()){
                        updateOnLongClick();
                    }
                    else {
                        updateClick((int) mX, (int) mY);
                    }
                    clearClickControlles();
                    return true;
            }
            return false;
        });

        setOnGenericMotionListener((view, motionEvent) -> {

            // Only pointer sources scroll. A negative vertical value moves down, a positive one up
            // and zero not at all.
            if ((motionEvent.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_SCROLL:
                        float vScroll = motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL);
                        if(vScroll < 0){
                            oneDown(true);
                        } else if (vScroll > 0) {
                            oneUp(true);
                        }
                        break;
                }
            }
            // Every generic motion event is reported as handled, including those from non-pointer
            // sources.
            return true;
        });

        getHolder().addCallback(this);
        // The surface sits above the window and uses a transparent format, so only the drawn
        // bitmaps cover what lies beneath.
        setZOrderOnTop(true);
        SurfaceHolder sfhTrackHolder = getHolder();
        sfhTrackHolder.setFormat(PixelFormat.TRANSPARENT);
    }

    public int getMenuRadius() {
        return mMenuRadius;
    }

    private int getWidthRect(int x){

        return x + sELEMENT_WIDTH;
    }

    private int getHeigthRect(int y){

        return y + sELEMENT_HEIGTH;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public Paint getmDebugPaint() {
        return mDebugPaint;
    }

    public int getmCurrentPosition() {
        return mCurrentPosition;
    }

    public void setmUgoosUpDownEvent(IUgoosUpDown event) {
        this.mUgoosUpDownEvent = event;
    }

    //-----------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // startTracking is needed for onKeyLongPress to be called while the center key is
                // held.
                event.startTracking();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // After a long press the release skips the main click and falls through to clear
                // mLongClick for the next press.
                if (!mLongClick) {

                    mController.onMainClickEvent();
                    return true;
                }

        }
        mLongClick = false;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                updateOnLongClick();
                mLongClick = true;
                Log.w("myApp", "LONG PRESS");
                break;
        }

        return super.onKeyLongPress(keyCode, event);
    }
    //-----------------------------------------------

    public boolean canShiftUp() {
        return mCurrentPosition != 0;
    }

    public boolean canShiftDown() {
        // With an empty list, size() - 1 is -1, so this is true at position 0.
        return mCurrentPosition != mObjects.size() - 1;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // init runs only once, so later surfaces keep the objects' current rects. A new DrawThread
        // is created each time because a finished Java thread cannot be started again.
        if(!mInitializationCompleted){
            init();
        }

        drawThread = new DrawThread(this, getHolder(), getResources());
        drawThread.setRunning(true);
        drawThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        drawThread.setRunning(false);
        // Waits until join succeeds, so nothing draws on the surface after this returns;
        // interrupts are ignored and the join is retried.
        while (retry) {
            try {
                drawThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Needs mCurrentHeight from onSizeChanged, otherwise the step is 0 and all objects share one
     * y. With a height of 1000 and a radius of 740, object 0 at 90 degrees gets x 740 and top 445,
     * and object 1 at 120 degrees gets x 640 and top 645; angles beyond 180 degrees give a
     * negative x.
     */
    public void init(){
        mCurrentStep = mCurrentHeight / mMaxShowingObjects;

        int y = (mCurrentHeight / 2);

        for (int i = 0; i < mObjects.size(); i++) {
            UgoosCategoryObject ogj = mObjects.get(i);
            ogj.setmParent(this);
            double angle = ANGLE_STEP * i + CENTRAL_DRAWING_ANGLE;
            ogj.setmCurrentAngle(angle);
            double val = Math.sin(Math.toRadians(angle));
            int posx = (int) (mMenuRadius * val);
            int posy =  y - sELEMENT_HEIGTH/2;
            Rect rect = new Rect(posx, posy, getWidthRect(posx), getHeigthRect(posy));
            ogj.setmRect(rect);
            y += mCurrentStep;
        }

        mInitializationCompleted = true;
    }

    /**
     * True when every object reports isFinish, or when the list is empty; oneUp, oneDown and
     * moveToObj do nothing until then, so a move never starts during another.
     */
    public boolean checkRest(){
        for (UgoosCategoryObject item: mObjects) {
            if (!item.isFinish()){
                return false;
            }
        }
        return true;
    }
    /**
     * Makes every object rise one vertical step and turn back 30 degrees over AMOUNT_INTERATIONS
     * updates. With a height of 1000 and 10 updates, yStep is -20 and the angle step is -3. Does
     * nothing at the last position or while a move runs. needToShift false keeps mUgoosUpDownEvent
     * from being told.
     */
    public void oneDown(boolean needToShift) {
        if(mCurrentPosition != mObjects.size() - 1 ) {
            if(checkRest()){
                for (UgoosCategoryObject item: mObjects) {
                    Point start = new Point(item.getmRect().left, item.getmRect().top);
                    Point finish = new Point(item.getmRect().left, item.getmRect().top - getVerticalStep());
                    // An int difference divided by a float gives a fractional step, e.g. -200 /
                    // 10f = -20.0.
                    item.setyStep((finish.y - start.y)/ AMOUNT_INTERATIONS);
                    item.setmFinishPoint(finish);
                    item.setmFinishAngle(item.getmCurrentAngle() - ANGLE_STEP);
                    item.setmAngleStep(-ANGLE_STEP/ AMOUNT_INTERATIONS);
                }

                mCurrentPosition++;
                if(needToShift){
                    mUgoosUpDownEvent.moveUp(mCurrentPosition);
                }

                // Logs the milliseconds since the last shiftUp or shiftDown began.
                Log.e("UGOOS_TEST", String.valueOf(System.currentTimeMillis() - lastTime));
            }
        }
    }
    /**
     * Mirror of oneDown: objects sink one step and turn forward 30 degrees, and nothing happens at
     * position 0.
     */
    public void oneUp(boolean needToShift) {
        if(mCurrentPosition != 0) {
            if(checkRest()){
                for (UgoosCategoryObject item: mObjects) {
                    Point start = new Point(item.getmRect().left, item.getmRect().top);
                    Point finish = new Point(item.getmRect().left, item.getmRect().top + getVerticalStep());
                    item.setyStep((finish.y - start.y)/ AMOUNT_INTERATIONS);
                    item.setmFinishPoint(finish);
                    item.setmFinishAngle(item.getmCurrentAngle() + ANGLE_STEP);
                    item.setmAngleStep(ANGLE_STEP/ AMOUNT_INTERATIONS);
                }
                mCurrentPosition--;
                if(needToShift){
                    mUgoosUpDownEvent.moveDown(mCurrentPosition);
                }

                Log.e("UGOOS_TEST", String.valueOf(System.currentTimeMillis() - lastTime));
            }
        }
    }

    /**
     * Swaps the current object with the one above it, then scrolls up with 50 updates. Each clone
     * is passed the other original to changePosition and stored in the other's slot, and
     * oneUp(false) then moves mCurrentPosition onto the upper slot, which now holds the copy of
     * the object that was current.
     */
    public void shiftUp(){
        lastTime = System.currentTimeMillis();
        if(mCurrentPosition != 0){
            try{
                UgoosCategoryObject prev = mObjects.get(mCurrentPosition - 1).clone();
                UgoosCategoryObject current = mObjects.get(mCurrentPosition).clone();

                prev.changePosition(mObjects.get(mCurrentPosition));
                current.changePosition(mObjects.get(mCurrentPosition - 1));

                mObjects.set(mCurrentPosition - 1, current);
                mObjects.set(mCurrentPosition, prev);

            }catch (CloneNotSupportedException e){e.printStackTrace();}

            // AMOUNT_INTERATIONS is static and oneUp reads it while setting the steps, so
            // restoring it to 10 right after limits the 50-update count to this one move.
            AMOUNT_INTERATIONS = 50f;
            oneUp(false);
            AMOUNT_INTERATIONS = 10f;
        }
    }

    /**
     * Mirror of shiftUp: swaps the current object with the one below it, then scrolls down with 50
     * updates through oneDown(false).
     */
    public void shiftDown(){
        lastTime = System.currentTimeMillis();
        if(mCurrentPosition != mObjects.size()-1){
            try{
                UgoosCategoryObject next = mObjects.get(mCurrentPosition + 1).clone();
                UgoosCategoryObject current = mObjects.get(mCurrentPosition).clone();

                next.changePosition(mObjects.get(mCurrentPosition));
                current.changePosition(mObjects.get(mCurrentPosition + 1));

                mObjects.set(mCurrentPosition + 1, current);
                mObjects.set(mCurrentPosition, next);

            } catch (CloneNotSupportedException e){e.printStackTrace();}

            AMOUNT_INTERATIONS = 50f;
            oneDown(false);
            AMOUNT_INTERATIONS = 10f;
        }
    }
        
    /**
     * Only appends the object; its rect and angle are set when init runs.
     */
    public void addObject(UgoosCategoryObject obj) {
        mObjects.add(obj);
    }

    /**
     * Places obj one angle step and one vertical step past the last object. With a height of 1000,
     * a last object at 150 degrees with top 845 gives 180 degrees, x 0 and top 1045. Needs a
     * non-empty list and a drawThread, which exists only after surfaceCreated.
     */
    public void addNewCategory(UgoosCategoryObject obj) {
        UgoosCategoryObject lastCategory = mObjects.get(mObjects.size() - 1);

        obj.setmParent(this);

        double angle = lastCategory.getmCurrentAngle() + ANGLE_STEP;
        double val = Math.sin(Math.toRadians(angle));
        obj.setmCurrentAngle(angle);

        int posx = (int) (mMenuRadius * val);
        int posy =  lastCategory.getmRect().top + (mCurrentHeight / mMaxShowingObjects);
        Rect rect = new Rect(posx, posy, getWidthRect(posx), getHeigthRect(posy));
        obj.setmRect(rect);

        // Clearing the draw flag makes the draw loop skip the list while it grows.
        drawThread.setDrawFlag(false);

        mObjects.add(obj);

        drawThread.setDrawFlag(true);
    }

    /**
     * Removes the object at position by copying each later object one slot back and then dropping
     * the last slot. Deleting the last object removes it and calls oneUp(false), which steps the
     * position back unless it is 0.
     */
    public void deleteObject(int position){
        try{
            drawThread.setDrawFlag(false);

            int lastPosition = mObjects.size() - 1;

            if(position != lastPosition){
                // For position 1 of 4, slot 1 gets object 2's clone given object 1's clone through
                // changePosition, slot 2 gets object 3's clone given object 2's clone, and slot 3
                // is then removed.
                for(int i = position; i + 1 < getmObjects().size(); i++){
                    UgoosCategoryObject current = mObjects.get(i).clone();
                    UgoosCategoryObject next = mObjects.get(i + 1).clone();

                    mObjects.set(i, next);
                    mObjects.get(i).changePosition(current);

                }
                mObjects.remove(lastPosition);
            }
            else {

                mObjects.remove(lastPosition);
                oneUp(false);
            }

            drawThread.setDrawFlag(true);

        } catch (CloneNotSupportedException e){e.printStackTrace();}
    }

    /**
     * The first size only stores the height and radius, because init later builds the layout from
     * them. A later height change rebuilds every rect with setStartPosition, while a width-only
     * change updates the radius without moving any object. mController must be set and owned by a
     * HomeActivity, since every size change asks its presenter to set the background image.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(mCurrentHeight != 0 && mCurrentHeight != h){
            mCurrentHeight = h;
            mMenuRadius =  w - sELEMENT_WIDTH*2 - 40;
            setStartPosition();
        }
        else {
            mCurrentHeight = h;
            mMenuRadius =  w - sELEMENT_WIDTH*2 - 40;
        }

        ((HomeActivity)mController.getmOwner()).getmHomePresenter().setBackgroundImage();
    }


    /**
     * Integer division, e.g. 1003 / 5 = 200. init, the moves and setStartPosition all use this
     * value, so positions stay on the same grid.
     */
    private int getVerticalStep(){
        return mCurrentHeight / mMaxShowingObjects;

    }

    /**
     * Each object that contains the point and passes angleIsCorrect is moved to the center, then
     * gets onClick with mCurrentPosition as read after moveToObj. If a running animation made
     * moveToObj skip, onClick gets the old index.
     */
    private void updateClick(int x, int y){
        for (UgoosCategoryObject item: mObjects) {
            if (item.checkContains(x, y)){
                if(item.angleIsCorrect()){
                    moveToObj(item);
                    item.getEvent().onClick(getmCurrentPosition());
                }
            }
        }
    }

    /**
     * A long click always goes to the object at mCurrentPosition, wherever the touch was.
     */
    private void updateOnLongClick(){
        mObjects.get(mCurrentPosition).getEvent().onLongClick(getmCurrentPosition());

    }

    /**
     * Turns every object by the clicked object's offset from 90 degrees and lifts it by that many
     * vertical steps. With a height of 1000, an object at 150 degrees gives angleDiff 60 and coff
     * 2, so each object turns -6 and rises 40 px per update for 400 px in total, and
     * mCurrentPosition grows by 2. A negative offset moves everything the other way.
     */
    private void moveToObj(UgoosCategoryObject obj){
        if(obj.getmCurrentAngle() != CENTRAL_DRAWING_ANGLE) {
            if(checkRest()){
                double angleDiff = obj.getmCurrentAngle() - CENTRAL_DRAWING_ANGLE;
                int coff = (int)(angleDiff/ ANGLE_STEP);

                for (UgoosCategoryObject item: getmObjects()) {
                    item.setmFinishAngle(item.getmCurrentAngle() - angleDiff);
                    item.setmAngleStep(-angleDiff/ AMOUNT_INTERATIONS);
                    Point start = new Point(item.getmRect().left, item.getmRect().top);
                    Point finish = new Point(item.getmRect().left, item.getmRect().top -
                            (getVerticalStep() * coff));

                    item.setyStep((finish.y - start.y)/ AMOUNT_INTERATIONS);
                    item.setmFinishPoint(finish);
                }
                mCurrentPosition += coff;
            }
        }
    }

    private boolean longClickEvent(){
        return (Calendar.getInstance().getTimeInMillis() - startClickTime) >= MIN_CLICK_DURATION;
    }

    private void clearClickControlles(){
        mX = 0;
        mY = 0;
        startClickTime = 0;
    }

    private UgoosCategoryObject getCurrentObject(){
        return mObjects.get(mCurrentPosition);
    }

    /**
     * Shifts object i's top and bottom by needhight minus i·step, leaving left and right
     * unchanged. With needhight 100 and step 20, object 0 moves 100 px and object 2 moves 60 px.
     */
    private void changeYPosition(int needhight, int step){
        for (int i = 0; i < mObjects.size(); i++) {
            UgoosCategoryObject item = mObjects.get(i);
            item.getmRect().top = item.getmRect().top +  (needhight - (step * i));
            item.getmRect().bottom = item.getmRect().bottom + (needhight - (step * i));

        }
    }

    /**
     * Rebuilds every rect for the current height and radius with mCurrentPosition at the center.
     * coff equals mCurrentPosition, so object i gets 90 + 30·(i − position) degrees and each top
     * is lifted by position steps. At position 2 with a height of 1000, object 2 gets 90 degrees
     * and top 900 − 55 − 400 = 445.
     */
    private void setStartPosition() {
        mCurrentStep = mCurrentHeight / mMaxShowingObjects;

        int y = (mCurrentHeight / 2);

        double angleDiff = getmCurrentPosition() * ANGLE_STEP;
        int coff = (int)(angleDiff/ ANGLE_STEP);

        for (int i = 0; i < mObjects.size(); i++) {
            UgoosCategoryObject ogj = mObjects.get(i);
            ogj.setmParent(this);
            double angle = ANGLE_STEP * i + CENTRAL_DRAWING_ANGLE - angleDiff;
            ogj.setmCurrentAngle(angle);
            double val = Math.sin(Math.toRadians(angle));
            int posx = (int) (mMenuRadius * val);
            int posy =  y - sELEMENT_HEIGTH/2 - (getVerticalStep() * coff);
            Rect rect = new Rect(posx, posy, getWidthRect(posx), getHeigthRect(posy));
            ogj.setmRect(rect);

            y += mCurrentStep;
        }
    }
}
