/*
 * Holds one item of the circular category menu: its id, name, bitmap, click handler and screen
 * rectangle, plus the animation state that moves it. The menu sets a finish point, a finish angle
 * and per-frame steps, then calls update every frame. update moves the y position by yStep and the
 * angle by mAngleStep, clamps both at their targets, derives x from the sine of the angle times
 * the parent menu's radius, and rebuilds the rectangle from the fixed element size. setmParent
 * must be called before update or isNeedDrawing, because both read the parent.
 */
package com.app.ugooslauncher.ncategory_controlle;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

public class UgoosCategoryObject implements Cloneable {
	private int mId;
	private String mName;
	private Rect mRect;
	private boolean isNeedDrawing;
	private Point mFinishPoint;
	private CurrentPosition mCurrentPosition;
	private Bitmap mDefault;
	private IUgoosClickEvent mEvent;
	/**
	 * Angles are in degrees: update converts them with Math.toRadians before taking the sine.
	 */
	public double mCurrentAngle;
	public double mFinishAngle;
	public double mAngleStep;
	/**
	 * Vertical distance added per update call; its sign picks the clamp direction, and it is reset
	 * to 0 once the item has arrived.
	 */
	private float yStep;
	private UgoosCategoriesMenu mParent;

	public void setmParent(UgoosCategoriesMenu mParent) {
		this.mParent = mParent;
	}

	public Point getmFinishPoint() {
		return mFinishPoint;
	}

	void setmFinishPoint(Point mPoint) {
		mFinishPoint = mPoint;
	}

	public CurrentPosition getmCurrentPosition() {
		return mCurrentPosition;
	}

	public double getmCurrentAngle() {
		return mCurrentAngle;
	}

	/**
	 * Exact double comparison; it holds after update has clamped mCurrentAngle onto a finish angle
	 * equal to the central angle.
	 */
	boolean isInTheCenter() {
		return mCurrentAngle == UgoosCategoriesMenu.CENTRAL_DRAWING_ANGLE;
	}

	public void setmCurrentAngle(double mCurrentAngle) {
		this.mCurrentAngle = mCurrentAngle;
	}

	public void setmFinishAngle(double mFinishAngle) {
		this.mFinishAngle = mFinishAngle;
	}

	public void setmAngleStep(double mAngleStep) {
		this.mAngleStep = mAngleStep;
	}

	public float getyStep() {
		return yStep;
	}

	public void setyStep(float yStep) {
		this.yStep = yStep;
	}


	/**
	 * A finish point of (0,0) means no pending move, so the item counts as finished whatever its
	 * angle; otherwise both angle and y must sit exactly on their targets, which update reaches by
	 * clamping.
	 */
	public boolean isFinish() {
		return (mCurrentAngle == mFinishAngle && mFinishPoint.y == mCurrentPosition.y)||(mFinishPoint.y == 0 && mFinishPoint.x == 0);
	}

	/**
	 * Clearing the point to (0,0) makes isFinish true, so the next update takes its reset branch
	 * instead of moving.
	 */
	public void refreshPoint(){
		mFinishPoint.set(0,0);
	}

	/**
	 * Drawn only when the angle lies in 0 to MAX_DRAWING_ANGLE and the rectangle reaches below the
	 * top edge or starts above the parent's current height.
	 */
	public boolean isNeedDrawing() {
		return getmRect().bottom > 0 && angleIsCorrect() || getmRect().top < mParent.getmCurrentHeight()&&angleIsCorrect();
	}

	public boolean angleIsCorrect(){
		return getmCurrentAngle()>=0&&getmCurrentAngle()<=UgoosCategoriesMenu.MAX_DRAWING_ANGLE;
	}

	public Rect getmRect() {
		return mRect;
	}

	public boolean hasRect(){
		return mRect!=null;
	}

	public void setmRect(Rect mRect) {
		this.mRect = mRect;
	}

	public Bitmap getDefaultBitmap() {
		return mDefault;
	}

	public void setmDefaultBitmap(Bitmap mDefault) {
		this.mDefault = mDefault;
	}

	public IUgoosClickEvent getEvent() {
		return mEvent;
	}

	public UgoosCategoryObject(){
		mRect =new Rect();
		mCurrentPosition = new CurrentPosition();
		mFinishPoint = new Point();
	}


	/**
	 * The rectangle is the builder's own Rect, not a copy, so update later moves that same object;
	 * position and finish point start at zero, which makes isFinish true until a target is set.
	 */
	public UgoosCategoryObject(UgoosCategoryObjectBuilder builder){
		this.mId = builder.mId;
		this.mName = builder.mName;
		this.mRect = builder.mRect;
		this.isNeedDrawing = builder.isNeedDrawing;
		this.mDefault = builder.mDefault;
		mFinishPoint = new Point();
		mCurrentPosition = new CurrentPosition();
		mEvent = builder.mEvent;
	}

	/**
	 * Rectangle, position and, when present, the bitmap (as a mutable ARGB_8888 copy) become new
	 * objects, while the click event and parent stay shared with the source.
	 */
	public UgoosCategoryObject(UgoosCategoryObject doCategory){
		this.mId = doCategory.mId;
		this.mName = doCategory.mName;
		this.mRect = new Rect(doCategory.mRect.left,doCategory.mRect.top,doCategory.mRect.right,doCategory.mRect.bottom);
		this.isNeedDrawing = doCategory.isNeedDrawing;
		this.mDefault = doCategory.mDefault;
		// The finish point is a copy, so refreshPoint or update on one item leaves the other's.
		this.mFinishPoint = new Point(doCategory.getmFinishPoint());
		this.mCurrentPosition = new CurrentPosition();
		this.mCurrentPosition.x = doCategory.mCurrentPosition.x;
		this.mCurrentPosition.y = doCategory.mCurrentPosition.y;
		this.mEvent = doCategory.mEvent;
		this.mCurrentAngle = doCategory.mCurrentAngle;
		this.mFinishAngle = doCategory.mFinishAngle;
		this.mAngleStep = doCategory.mAngleStep;
		this.yStep = doCategory.yStep;
		this.isNeedDrawing = doCategory.isNeedDrawing;
		this.mParent = doCategory.mParent;
		if (doCategory.mDefault != null) {
			this.mDefault = doCategory.mDefault.copy(Bitmap.Config.ARGB_8888, true);
		}
	}

	/**
	 * Takes over another item's place and pending motion but keeps its own id, name, bitmap, event
	 * and mAngleStep; values are written into the existing rect and points instead of replacing
	 * them.
	 */
	void changePosition(UgoosCategoryObject doc){
		this.mRect.top = doc.getmRect().top;
		this.mRect.left = doc.getmRect().left;
		this.mRect.right = doc.getmRect().right;
		this.mRect.bottom = doc.getmRect().bottom;
		this.mCurrentPosition.x = doc.getmCurrentPosition().x;
		this.mCurrentPosition.y = doc.getmCurrentPosition().y;
		this.mCurrentAngle = doc.getmCurrentAngle();
		this.mFinishAngle = doc.mFinishAngle;
		this.mFinishPoint.x = doc.mFinishPoint.x;
		this.mFinishPoint.y = doc.mFinishPoint.y;
		this.yStep = doc.yStep;
	}

	public void update() {
		if (!isFinish()) {
			// Position is a double so fractional steps add up; the rectangle gets the truncated
			// int.
			this.mCurrentPosition.y+=yStep;
			this.mRect.top = (int) this.mCurrentPosition.y;
			// Clamp at the target in the step's direction. Example: y 100, yStep 30, target 150
			// gives 130, then 160, clamped to 150.
			if (yStep>0){
				if (this.mCurrentPosition.y>mFinishPoint.y) {
					this.mRect.top = mFinishPoint.y;
					this.mCurrentPosition.y = mFinishPoint.y;
				}
			}else {
				if (this.mCurrentPosition.y<mFinishPoint.y){
					this.mRect.top = mFinishPoint.y;
					this.mCurrentPosition.y = mFinishPoint.y;
				}
			}
			this.mRect.bottom = this.mRect.top + UgoosCategoriesMenu.sELEMENT_HEIGTH;
			this.mCurrentAngle += mAngleStep;
			if (mAngleStep>0){
				if (mCurrentAngle>mFinishAngle)mCurrentAngle = mFinishAngle;
			}else {
				if (mCurrentAngle<mFinishAngle)mCurrentAngle = mFinishAngle;
			}
			// x is sin(angle) times the menu radius: at 30 degrees with radius 200, x becomes 100.
			this.mCurrentPosition.x =  Math.sin(Math.toRadians(mCurrentAngle))*mParent.getMenuRadius();
			this.mRect.left = (int) this.mCurrentPosition.x;
			this.mRect.right = this.mRect.left + UgoosCategoriesMenu.sELEMENT_WIDTH;
		}else {
			// Arrived: clear the step and target so later calls only resync y from the rectangle
			// top; mFinishAngle becomes 0 while mCurrentAngle keeps its value.
			yStep = 0;
			mFinishPoint.set(0,0);
			this.mCurrentPosition.y = this.mRect.top;
			mFinishAngle = 0;
		}

	}

	public boolean checkContains(int x, int y) {
		return this.mRect.contains(x, y);
	}

	@Override
	public UgoosCategoryObject clone() throws CloneNotSupportedException {
		super.clone();
		return new UgoosCategoryObject(this);
	}

	public class CurrentPosition {
		public double x;
		public double y;
	}

	/**
	 * Collects only the fixed properties of an item; the animation state is not part of it and
	 * starts at zero in the built object.
	 */
	public static class UgoosCategoryObjectBuilder {
		private int mId;
		private String mName;
		private Rect mRect;
		private boolean isNeedDrawing;
		private Bitmap mDefault;
		private IUgoosClickEvent mEvent;

		public UgoosCategoryObjectBuilder setmId(int mId) {
			this.mId = mId;
			return this;
		}

		public UgoosCategoryObjectBuilder setmName(String mName) {
			this.mName = mName;
			return this;
		}

		public UgoosCategoryObjectBuilder setmRect(Rect mRect) {
			this.mRect = mRect;
			return this;
		}

		public UgoosCategoryObjectBuilder setNeedDrawing(boolean needDrawing) {
			this.isNeedDrawing = needDrawing;
			return this;
		}

		public UgoosCategoryObjectBuilder setDefaultBitmap(Bitmap _mDefault) {
			this.mDefault = _mDefault;
			return this;
		}

		public UgoosCategoryObjectBuilder setClickEvent(IUgoosClickEvent event) {
			this.mEvent = event;
			return this;
		}

		public UgoosCategoryObject build() {
			return new UgoosCategoryObject(this);
		}


	}
}
