/*
 * A RelativeLayout that swaps its background by focus and touch state and turns touches into taps
 * or long presses itself. Callers set the focused and pressed resource names through the chained
 * setters and then call init, which installs the default background and both listeners. The touch
 * listener times each press. A hold of at least MIN_CLICK_DURATION calls performLongClick on a
 * move or on release. A shorter press calls callOnClick only if it ends inside the view's bounds.
 */
package com.app.ugooslauncher.elements;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.ugooslauncher.IResoursesLoader;
import com.app.ugooslauncher.R;
import com.app.ugooslauncher.helpers.UgoosApplication;

import java.util.Calendar;

public class UgoosSettingsRelativeLayout extends RelativeLayout implements IResoursesLoader {
  private String mDefault;
  private String mFocusable;
  private String mPressed;
  private ImageView mBackImage;
  /**
   * True from a press until the long click fires, the finger lifts or the gesture is cancelled; a
   * second ACTION_DOWN while it is set keeps the first start time.
   */
  private boolean longClickActive = false;
  private long startClickTime;
  /**
   * View bounds in parent coordinates, taken at each press and used on release to tell a tap
   * inside the view from one dragged off it.
   */
  private Rect rect;
  /**
   * Milliseconds a press must last to count as a long click.
   */
  private static final int MIN_CLICK_DURATION = 1000;


  public UgoosSettingsRelativeLayout(Context context) {
    super(context);
  }

  public UgoosSettingsRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UgoosSettingsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public UgoosSettingsRelativeLayout setBackOnFocused(String back) {
    mFocusable = back;
    return this;
  }

  public UgoosSettingsRelativeLayout setBackOnPressed(String back) {
    mPressed = back;
    return this;
  }

  public UgoosSettingsRelativeLayout setBackOnDefault(String back) {
    mDefault = back;
    return this;
  }

  public UgoosSettingsRelativeLayout init() {
    attachResource();

    return this;
  }

  @Override
  public void attachResource() {
    setmDefault();
    // mFocusable is read at each focus change, so its setter may run before or after init.
    this.setOnFocusChangeListener((view, hasFocus) -> {
      if (hasFocus()) {
        setBackground(UgoosApplication.getRes(mFocusable));
      } else {
        setmDefault();
      }
    });

    this.setOnTouchListener((v, event) -> {
      boolean eventConsumed = false;
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          if (!longClickActive) {
            longClickActive = true;

            startClickTime = Calendar.getInstance().getTimeInMillis();
          }
          rect = new Rect(v.getLeft(), v.getTop(),
                  v.getRight(), v.getBottom());
          // With no pressed resource set, the background stays as it was during the press.
          if (mPressed != null) {
            setBackground(UgoosApplication.getRes(mPressed));
          }
          eventConsumed = true;
          break;
        case MotionEvent.ACTION_UP:
          // A hold of 1000 ms or more has fired the long click, on a move (which clears the flag)
          // or now, so the tap click is skipped.
          if (!longClickActive || longClickEvent()) {
            longClickActive = false;
            setDefaultIfNoFocus();
            eventConsumed = true;
            break;
          }
          longClickActive = false;
          setDefaultIfNoFocus();
          // Event coordinates are relative to the view, so adding its left and top puts them in
          // the same parent space as rect; e.g. left 100 and x 30 gives 130, inside a rect
          // spanning 100 to 300.
          if (rect.contains(v.getLeft() + (int) event.getX(),
                  v.getTop() + (int) event.getY())) {
            callOnClick();
          }
          eventConsumed = true;
          break;
        case MotionEvent.ACTION_MOVE:
          // Lets a hold past 1000 ms fire the long click while the finger is still down, once some
          // move event arrives; any move also drops the pressed background unless the view is
          // focused.
          longClickEvent();
          setDefaultIfNoFocus();
          eventConsumed = true;
          break;
        case MotionEvent.ACTION_CANCEL:
          longClickActive = false;
          if (!hasFocus()) {
            setmDefault();
          }
          eventConsumed = true;
          break;
      }
      return eventConsumed;
    });
  }

  /**
   * The default look is always the act_blue_2 drawable; refreshing drawable state makes state
   * lists on it update.
   */
  private void setmDefault() {
    this.setBackgroundResource(R.drawable.act_blue_2);
    this.refreshDrawableState();
  }

  /**
   * Fires the long click at most once per press because it clears the flag; e.g. a press at 0 ms
   * checked at 1200 ms returns true, while a check at 600 ms returns false and leaves the flag
   * set.
   */
  private boolean longClickEvent() {
    if (longClickActive && Calendar.getInstance().
            getTimeInMillis() - startClickTime >= MIN_CLICK_DURATION) {
      longClickActive = false;
      performLongClick();

      return true;
    }
    return false;
  }

  private void setDefaultIfNoFocus() {
    if (!hasFocus()) {
      setmDefault();
    }
  }
}
