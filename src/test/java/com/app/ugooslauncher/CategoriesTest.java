/*
 * Robolectric tests of the category menu and the dialogs behind it. They cover selection by key,
 * mouse wheel and touch, the menu's two ends, starting a main app, and moving, adding, renaming
 * and deleting categories. Helpers feed synthetic input to the menu view, wait in settleMenu until
 * its items stop moving, then check both the screen and the categorys table.
 */
package com.app.ugooslauncher;

import android.app.Dialog;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.app.ugooslauncher.controllers.NCategoryController;
import com.app.ugooslauncher.fragments.ApplicationsFragment;
import com.app.ugooslauncher.fragments.SettingsFragment;
import com.app.ugooslauncher.models.CategiryModel;
import com.app.ugooslauncher.ncategory_controlle.UgoosCategoriesMenu;
import com.app.ugooslauncher.utils.DBCategories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.LauncherHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoriesTest extends LauncherTestCase {

    private UgoosCategoriesMenu menu() {
        return home.getCategoriesMenu();
    }

    private NCategoryController categories() {
        return home.getmHomePresenter().getCategoryController();
    }

    /**
     * A held key reaches a view as a down, a repeat carrying FLAG_LONG_PRESS, and an up. This
     * sequence on the centre key opens the actions dialog for the current category.
     */
    private void longPressCentre() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        menu().dispatchKeyEvent(down);
        menu().dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, down.getEventTime() + 500, 1,
                KeyEvent.FLAG_LONG_PRESS));
        menu().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        LauncherHost.settle(100);
    }

    /**
     * Sends a mouse ACTION_SCROLL with only the vertical axis set; in these tests a negative value
     * moves the selection down one item and a positive value moves it up.
     */
    private void wheel(float scroll) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, scroll);
        menu().dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1,
                new MotionEvent.PointerProperties[]{properties}, new MotionEvent.PointerCoords[]{coords},
                0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_MOUSE, 0));
        settleMenu();
    }

    /**
     * Presses at the centre of the item's rectangle and releases there after holdMillis of real
     * time; 0 gives a tap, and 1100 in the rename test gives a long touch.
     */
    private void touch(int item, long holdMillis) throws InterruptedException {
        float x = menu().getmObjects().get(item).getmRect().exactCenterX();
        float y = menu().getmObjects().get(item).getmRect().exactCenterY();
        menu().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(holdMillis);
        menu().dispatchTouchEvent(MotionEvent.obtain(0, holdMillis, MotionEvent.ACTION_UP, x, y, 0));
        settleMenu();
    }

    /**
     * The selection must agree in four places: the menu, the presenter, the title text and the
     * controller's current category.
     */
    private void assertSelected(int position, String name) {
        assertEquals(position, menu().getmCurrentPosition());
        assertEquals(position, home.getmHomePresenter().getPositionNow());
        assertEquals(name, home.getCategoryName().getText().toString());
        assertEquals(name, categories().getCurrentCategory().getName());
    }

    /**
     * The category id the applications fragment was opened with, read from its arguments.
     */
    private int shownCategoryId() {
        return home.getCurrentFragment().getArguments().getInt(ApplicationsFragment.CATEGORY_ID);
    }

    /**
     * Names in the order CategiryModel.getAll returns them, which the move test expects to follow
     * the menu order.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (DBCategories category : new CategiryModel().getAll()) {
            names.add(category.getName());
        }
        return names;
    }

    /**
     * Both the text field and the button are looked up in the latest dialog, so the add or rename
     * dialog must be the one on top.
     */
    private void type(String text, int buttonId) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cat_name)).setText(text);
        click(buttonId);
    }

    @Test
    public void keysWheelAndTapSelectTheCategoryInTheCentre() throws Exception {
        menuKey(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSelected(1, "TV");
        assertEquals(2, shownCategoryId());

        wheel(-1f);
        assertSelected(2, "Media");
        wheel(1f);
        menuKey(KeyEvent.KEYCODE_DPAD_UP);
        assertSelected(0, "All");

        // two rows below the centre
        touch(2, 0);
        assertSelected(2, "Media");
        assertEquals(3, shownCategoryId());
    }

    @Test
    public void theFirstAndLastCategoriesAreTheEnds() {
        // At position 0 both up moves are ignored; at position 8, the last one, both down moves
        // are ignored.
        menuKey(KeyEvent.KEYCODE_DPAD_UP);
        wheel(1f);
        assertSelected(0, "All");

        select(8);
        assertSelected(8, "Options");
        assertTrue(home.getCurrentFragment() instanceof SettingsFragment);
        menuKey(KeyEvent.KEYCODE_DPAD_DOWN);
        wheel(-1f);
        assertSelected(8, "Options");
    }

    @Test
    public void centreKeyAndMainAppImageStartTheMainApp() {
        View mainApp = home.findViewById(R.id.catImageLayout);
        assertEquals(View.INVISIBLE, mainApp.getVisibility());
        menuKey(KeyEvent.KEYCODE_DPAD_CENTER);
        // With mainApp still 0, the image is hidden and the centre key starts nothing.
        assertNull(started());

        int gallery = home.getmHomePresenter().getmAppController().getModel().getOne(GALLERY).getID();
        categories().updateCurCategoryMainApp(gallery);
        menuKey(KeyEvent.KEYCODE_DPAD_DOWN);
        // Moving away and back reselects All, which then shows the image for the main app just
        // stored.
        menuKey(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.VISIBLE, mainApp.getVisibility());

        menuKey(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(GALLERY, started());
        mainApp.performClick();
        assertEquals(GALLERY, started());
    }

    @Test
    public void upAndDownMoveTheCategoryAndTheOrderStandsAfterRestart() {
        menuKey(KeyEvent.KEYCODE_DPAD_DOWN);
        longPressCentre();
        // With TV selected, the long press acts on TV: one move down puts it at position 2, and a
        // further down then up brings it back there.
        click(R.id.category_down);
        settleMenu();
        assertSelected(2, "TV");
        click(R.id.category_down);
        settleMenu();
        click(R.id.category_up);
        settleMenu();
        assertSelected(2, "TV");
        assertEquals(Arrays.asList("All", "Media", "TV", "Apps"), names().subList(0, 4));

        ShadowDialog.getLatestDialog().dismiss();
        restart();
        // The new order is stored, so after the restart TV is read at index 2 and all nine menu
        // items are rebuilt.
        assertEquals("TV", categories().getCategories().get(2).getName());
        assertEquals(9, menu().getmObjects().size());
    }

    @Test
    public void addStoresANewCategoryAtTheEndAndRefusesEmptyAndTakenNames() {
        longPressCentre();
        // The actions dialog is titled with the current category's name.
        assertEquals("All", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.main_app_title)).getText().toString());
        click(R.id.add_category);

        // An empty name and a name already taken by a seeded category are refused with different
        // toasts; only Kids is added.
        type("", R.id.category_add_button);
        assertEquals(string(R.string.dialog_error_name_is_empty), ShadowToast.getTextOfLatestToast());
        type("TV", R.id.category_add_button);
        assertEquals(string(R.string.dialog_error_adding), ShadowToast.getTextOfLatestToast());
        type("Kids", R.id.category_add_button);

        assertEquals("Kids", names().get(9));
        // A new category is stored with menu_all as its icon and appended as the tenth entry.
        assertEquals("menu_all", new CategiryModel().getAll().get(9).getIcon());
        assertEquals(10, menu().getmObjects().size());
        assertEquals("Kids", categories().getCategories().get(9).getName());
    }

    @Test
    public void editRenamesTheCurrentCategoryButNotAllOrOptions() throws Exception {
        // a long touch opens the actions too
        touch(0, 1100);
        // All cannot be renamed: the edit action is hidden in its dialog.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.edit_category).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        menuKey(KeyEvent.KEYCODE_DPAD_DOWN);
        longPressCentre();
        click(R.id.edit_category);
        type("", R.id.category_rename);
        assertEquals(string(R.string.dialog_error_name_is_empty), ShadowToast.getTextOfLatestToast());
        type("Media", R.id.category_rename);
        assertEquals(string(R.string.dialog_error_adding), ShadowToast.getTextOfLatestToast());
        // The rename shows at once in the title and is stored for TV, the second row.
        type("Television", R.id.category_rename);

        assertEquals("Television", home.getCategoryName().getText().toString());
        assertEquals("Television", names().get(1));
    }

    @Test
    public void deleteRemovesAnAddedCategoryAfterYesButNotASystemOne() {
        longPressCentre();
        click(R.id.delete_category);
        // Deleting All, a seeded row with system 1, is refused with the error toast, and the count
        // stays at 9.
        assertEquals(string(R.string.dialog_deleting_error), ShadowToast.getTextOfLatestToast());
        assertEquals(9, names().size());

        click(R.id.add_category);
        type("Kids", R.id.category_add_button);
        ShadowDialog.getLatestDialog().dismiss();
        select(9);
        assertSelected(9, "Kids");

        longPressCentre();
        Dialog actions = ShadowDialog.getLatestDialog();
        click(actions, R.id.delete_category);
        // No keeps the category; Yes deletes it, after which the menu falls back to Options at
        // position 8, the new last item.
        click(R.id.txtNo);
        assertEquals(10, names().size());
        click(actions, R.id.delete_category);
        click(R.id.txtYes);
        settleMenu();

        assertEquals(9, names().size());
        assertEquals(9, menu().getmObjects().size());
        assertSelected(8, "Options");
    }

    @Test
    public void removeMainAppClearsItAfterYes() {
        int gallery = home.getmHomePresenter().getmAppController().getModel().getOne(GALLERY).getID();
        categories().updateCurCategoryMainApp(gallery);
        // checkMainApp makes the current category show the main app just stored, before its
        // removal is tested.
        categories().checkMainApp(categories().getCurrentCategory());

        longPressCentre();
        click(R.id.delete_main_app_button);
        click(R.id.txtYes);

        // Yes stores mainApp 0 for All and hides the image again.
        assertEquals(0, new CategiryModel().getAll().get(0).getMainApp());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.catImageLayout).getVisibility());
    }
}
