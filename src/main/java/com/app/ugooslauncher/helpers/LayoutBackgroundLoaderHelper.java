/*
 * Builds the state-dependent background of a launcher tile from the drawable names, or colour
 * strings, in the target's pack data. For each of the pressed, unfocused and focused states that
 * has a background name, it either draws that background alone at the given transparency or
 * composites it with a halo bitmap tinted by the theme colour. Each result goes into a
 * StateListDrawable. Built drawables are cached in a static list keyed by background name, halo
 * name and state; the list is shared by every instance and kept until clearTemplates is called.
 * getStateListDrawable sets target and packData first, and the setBack and combine methods read
 * them.
 */
package com.app.ugooslauncher.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;

import com.app.ugooslauncher.R;
import com.app.ugooslauncher.classes.LayoutBackgroundHelperData;
import com.app.ugooslauncher.elements.Itarget;
import com.app.ugooslauncher.utils.TransparencyUtil;

import java.util.ArrayList;

public class LayoutBackgroundLoaderHelper {

    private LayoutBackgroundHelperData packData;
    private Itarget target;
    /**
     * Process-wide cache; entries are appended, never replaced, so a lookup returns the first
     * match.
     */
    private static ArrayList<BitmapTemplate> mTemplates = new ArrayList<>();

    /**
     * The three int arguments are the transparency values handed to TransparencyUtil for each
     * state's background.
     */
    public StateListDrawable getStateListDrawable(Itarget target, int nonTransparencyDefault,
                                                  int nonTransparencyFocus, int nonTransparencyPressed){
        this.target = target;
        packData = target.getPackData();
        StateListDrawable listDrawable = new StateListDrawable();

        // States are added pressed, then not-focused, then focused, and StateListDrawable uses the
        // first entry whose state matches. A pressed view therefore shows the pressed drawable,
        // while a focused but unpressed view falls past the not-focused entry to the focused one.
        if(packData.backStringPressed!=null) {
            if (packData.haloStringPressed != null) {
                Drawable drawable = findTemplate(packData.backStringPressed, packData.haloStringPressed, TYPE_OF_WRAP.PRESSED);
                if (drawable == null) {
                    drawable = setBack(packData.backStringPressed, packData.haloStringPressed, nonTransparencyPressed);
                    if (drawable != null) {
                        addNewTemplate(drawable, packData.backStringPressed, packData.haloStringPressed, TYPE_OF_WRAP.PRESSED);
                    }
                }
                listDrawable.addState(new int[]{android.R.attr.state_pressed},
                        drawable);
            } else {
                Drawable drawable = findTemplate(packData.backStringPressed, TYPE_OF_WRAP.PRESSED);
                if (drawable == null) {
                    drawable = setBack(packData.backStringPressed, nonTransparencyPressed);
                    // The halo name passed here is null, which is what the back-only findTemplate
                    // requires to match on later calls.
                    addNewTemplate(drawable, packData.backStringPressed, packData.haloStringPressed, TYPE_OF_WRAP.PRESSED);
                }
                listDrawable.addState(new int[]{android.R.attr.state_pressed},
                        drawable);
            }
        }

        if(packData.backStringDefault!=null) {
            if (packData.haloStringDefault != null) {
                Drawable drawable = findTemplate(packData.backStringDefault, packData.haloStringDefault, TYPE_OF_WRAP.DEFAULT);
                if (drawable == null) {
                    drawable = setBack(packData.backStringDefault, packData.haloStringDefault, nonTransparencyDefault);
                    addNewTemplate(drawable, packData.backStringDefault, packData.haloStringDefault, TYPE_OF_WRAP.DEFAULT);
                }
                // The minus sign makes this entry match any state set that lacks state_focused.
                listDrawable.addState(new int[]{-android.R.attr.state_focused},
                        drawable);
            }else{
                Drawable drawable = findTemplate(packData.backStringDefault, TYPE_OF_WRAP.DEFAULT);
                if(drawable == null){
                    drawable = setBack(packData.backStringDefault, nonTransparencyDefault);
                    addNewTemplate(drawable, packData.backStringDefault, packData.haloStringDefault, TYPE_OF_WRAP.DEFAULT);
                }
                listDrawable.addState(new int[]{-android.R.attr.state_focused},
                        setBack(packData.backStringDefault,nonTransparencyDefault));
            }
        }

        if(packData.backStringFocused!=null) {
            if (packData.haloStringFocused != null) {
                Drawable drawable = findTemplate(packData.backStringFocused, packData.haloStringFocused, TYPE_OF_WRAP.FOCUSED);
                if(drawable == null) {
                    drawable = setBack(packData.backStringFocused, packData.haloStringFocused, nonTransparencyFocus);
                    addNewTemplate(drawable, packData.backStringFocused, packData.haloStringFocused, TYPE_OF_WRAP.FOCUSED);
                }
                listDrawable.addState(new int[]{android.R.attr.state_focused},
                        drawable);
            }else{
                Drawable drawable = findTemplate(packData.backStringFocused, TYPE_OF_WRAP.FOCUSED);
                if(drawable == null){
                    drawable = setBack(packData.backStringFocused, nonTransparencyFocus);
                    addNewTemplate(drawable, packData.backStringFocused, packData.haloStringFocused, TYPE_OF_WRAP.FOCUSED);
                }
                listDrawable.addState(new int[]{android.R.attr.state_focused},
                        setBack(packData.backStringFocused,nonTransparencyFocus));
            }

        }

        return listDrawable;
    }

    private Drawable setBack(String value, int transparency){
        // mColor switches what the names mean: when true, each is a colour string read by
        // Color.parseColor, e.g. "#80FF0000", which throws IllegalArgumentException on unparseable
        // text.
        if(!packData.mColor){
            // Names are matched case-insensitively. "pas" is fetched through
            // UgoosApplication.getRes and must come back as a NinePatchDrawable for the cast to
            // succeed; "act_blue_2" is loaded by resource id instead of by name.
            if(value.equalsIgnoreCase("pas")){
                return TransparencyUtil.getTransparencyDrawable(
                        (NinePatchDrawable) UgoosApplication.getRes(value), transparency);
            }else if(value.equalsIgnoreCase("act_blue_2")) {
                return  TransparencyUtil.getTransparencyDrawable(
                        UgoosApplication.getApplication()
                                .getResourceById(R.drawable.act_blue_2), transparency, target.getResources());
            }else{
                return  TransparencyUtil.getTransparencyDrawable(
                        UgoosApplication.getApplication().getResourse(value), transparency, target.getResources());

            }
        }else{
            return new ColorDrawable(Color.parseColor(value));
        }
    }

    /**
     * Both names are resolved through getResourse; the composite becomes the bitmap of a new
     * BitmapDrawable, and that bitmap is null when combineDrawable returns null.
     */
    private Drawable setBack(String backString, String haloString, int transparency){
        Drawable back = UgoosApplication.getApplication().getResourse(backString);
        Drawable halo = UgoosApplication.getApplication().getResourse(haloString);

        return new BitmapDrawable(target.getResources(), combineDrawable(back, halo, transparency));
    }

    /**
     * Nine-patch inputs are first rendered into 100 by 100 bitmaps, since combineDrawable can only
     * read a BitmapDrawable's bitmap.
     */
    private Drawable setBack(int background, int holo, int transparency){
        Drawable back = UgoosApplication.getApplication().getResourceById(background);
        Drawable halo = UgoosApplication.getApplication().getResourceById(holo);
        if(back instanceof NinePatchDrawable){
            back = convertNinepatchToBitmap(back, 100, 100);
        }
        if(halo instanceof NinePatchDrawable){
            halo = convertNinepatchToBitmap(halo, 100, 100);
        }
        return new BitmapDrawable(target.getResources(), combineDrawable(back, halo, transparency));
    }

    /**
     * The output takes the back bitmap's size, and both layers are drawn at the top-left corner,
     * so a larger halo is clipped and a smaller one covers only that corner. A back that is not a
     * BitmapDrawable throws ClassCastException out of this method. A null back or bitmap is caught
     * as NullPointerException and yields null.
     */
    private Bitmap combineDrawable(Drawable drawableBack, Drawable drawableHalo, int transparency){

        try {
            Bitmap combined = Bitmap.createBitmap(((BitmapDrawable) drawableBack).getBitmap().getWidth(),
                    ((BitmapDrawable) drawableBack).getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combined);
            Bitmap trancParBitmap = TransparencyUtil.getTransparencyDrawable(drawableBack,transparency, target.getResources()).getBitmap();
            if (trancParBitmap != null) {
                canvas.drawBitmap(trancParBitmap, 0f, 0f, null);
            }
            Paint paint = new Paint();
            int color = UgoosApplication.getApplication().getMainThemeColor();
            // MULTIPLY tints the halo with the theme colour: an opaque white halo pixel takes the
            // theme colour and a black one stays black.
            paint.setColorFilter(new PorterDuffColorFilter(color,
                    PorterDuff.Mode.MULTIPLY));

            if (drawableHalo != null) {
                // A halo that is not a BitmapDrawable is skipped, leaving the back alone.
                try {
                    canvas.drawBitmap(((BitmapDrawable) drawableHalo).getBitmap(), 0f, 0f, paint);
                }catch (ClassCastException e){
                }
            }
            return combined;
        }catch (NullPointerException e){
            return null;
        }
    }

    private Bitmap combineNinePaDrawable(Drawable drawableBack, NinePatchDrawable drawableHalo, int transparency){

        try {
            Bitmap combined = Bitmap.createBitmap(((BitmapDrawable) drawableBack).getBitmap().getWidth(),
                    ((BitmapDrawable) drawableBack).getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combined);
            canvas.drawBitmap(TransparencyUtil.getTransparencyDrawable(drawableBack,transparency, target.getResources()).getBitmap(), 0f, 0f, null);
            Paint paint = new Paint();

                // The halo is stretched to a fixed 200 by 200 area whatever the back's size.
                Rect npdBounds = new Rect(0, 0, 200, 200);
                drawableHalo.setBounds(npdBounds);
                drawableHalo.draw(canvas);

            return combined;
        }catch (NullPointerException e){
            return null;
        }
    }

    private BitmapDrawable convertNinepatchToBitmap(Drawable drawable, int x, int y){
        // The output is x by y pixels, and the drawable paints into it using its current bounds.
        Bitmap output_bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output_bitmap);

        drawable.draw(canvas);
        return new BitmapDrawable(output_bitmap);
    }

    /**
     * Linear scan that matches only entries stored with a halo equal to nameHalo and the same
     * state, so a back-only entry under the same name is never returned here.
     */
    private static Drawable findTemplate(String nameBack, String nameHalo, TYPE_OF_WRAP type) {
        for (BitmapTemplate top : mTemplates) {
            if (top.getmNameBack().equals(nameBack) && top.getmHaloName() != null && top.getmHaloName().equals(nameHalo) && top.getType() == type) {
                return top.getDrawable();
            }
        }
        return null;
    }



    /**
     * Counterpart for backgrounds without a halo; it requires the stored halo name to be null.
     */
    private static Drawable findTemplate(String nameBack, TYPE_OF_WRAP type) {
        for (BitmapTemplate top : mTemplates) {
            if (top.getmNameBack().equals(nameBack) && top.getmHaloName() == null && top.getType() == type) {
                return top.getDrawable();
            }
        }
        return null;
    }

    /**
     * Appends without checking for an existing entry, and logs each name and the new cache size.
     */
    private static void addNewTemplate(Drawable drawable, String nameBack, String nameHalo, TYPE_OF_WRAP type){
        Log.e("BGHELPER", "Back:" + nameBack);
        Log.e("BGHELPER", "Halo:" + nameHalo);
        BitmapTemplate bitmapTemplate =
                new BitmapTemplate(nameBack, nameHalo, drawable, type);
        mTemplates.add(bitmapTemplate);
        Log.e("BGHELPER", "Общее число элементов на хранении LayoutBackgroundLoaderHelper:" + mTemplates.size());
    }

    public static void clearTemplates(){
        mTemplates.clear();
    }

    /**
     * One cache entry: the names and state a drawable was built for, plus that drawable, which may
     * be null.
     */
    public static class BitmapTemplate{
        public String mBackName;

        public String mHaloName;
        public Drawable drawable;
        public TYPE_OF_WRAP type;

        public String getmNameBack() {
            return mBackName;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public String getmHaloName() {
            return mHaloName;
        }

        public TYPE_OF_WRAP getType() {
            return type;
        }

        public BitmapTemplate(String backName, String haloName, Drawable drawable, TYPE_OF_WRAP type) {
            this.mBackName = backName;
            this.mHaloName = haloName;
            this.drawable = drawable;
            this.type = type;
        }


    }

    /**
     * Which StateListDrawable entry a cached drawable was built for; the same names get a separate
     * entry per state, since each state may use a different transparency.
     */
    enum TYPE_OF_WRAP {
        PRESSED, DEFAULT, FOCUSED
    }
}
