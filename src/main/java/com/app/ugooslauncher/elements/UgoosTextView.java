/*
 * A TextView that loads an OpenSans font from the app's assets based on the android:fontFamily
 * value in its XML attributes. With no such attribute it uses the regular face, and with
 * "OpenSans-Light" it uses the light face. Any other value keeps the font TextView already chose.
 */
package com.app.ugooslauncher.elements;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class UgoosTextView extends TextView {
  private static final String NAME_SPACE = "http://schemas.android.com/apk/res/android";

  public UgoosTextView(Context context, AttributeSet attrs,
                          int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  public UgoosTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public UgoosTextView(Context context) {
    super(context);
    // Created from code there are no attributes, so no asset font is applied.
    init(null);
  }

  private void init(AttributeSet attrs) {
    if (attrs!=null) {
      String fontName = attrs.getAttributeValue(NAME_SPACE, "fontFamily");
      if (fontName == null) {
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OPENSANS-REGULAR"+".TTF");
        setTypeface(myTypeface);
      } else if (fontName.equals("OpenSans-Light")){
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Light" + ".ttf");
        setTypeface(myTypeface);
      }
    }
  }
}
