/*
 * Robolectric tests of the home screen's app grid and of the actions dialog that a long click on a
 * tile opens. Each test starts from the three apps installed by LauncherTestCase. It reads the
 * grid through its ApplicationAdapter and checks rows in the apps and positions tables through
 * AppModel and CategiryModel.
 */
package com.app.ugooslauncher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ugooslauncher.adapters.ApplicationAdapter;
import com.app.ugooslauncher.helpers.AppStorige;
import com.app.ugooslauncher.models.AppModel;
import com.app.ugooslauncher.models.CategiryModel;
import com.app.ugooslauncher.utils.DBApps;
import com.app.ugooslauncher.utils.DBCategories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.LauncherHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppsTest extends LauncherTestCase {

    private RecyclerView grid() {
        return home.findViewById(R.id.rvNumbers);
    }

    /**
     * Reads labels from the adapter in adapter order, so it includes items that are not laid out
     * on screen.
     */
    private List<String> labels() {
        ApplicationAdapter adapter = (ApplicationAdapter) grid().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            labels.add(adapter.getItem(i).getLabel());
        }
        return labels;
    }

    /**
     * The label must be in the adapter and its holder must be laid out; otherwise indexOf gives -1
     * or the holder lookup returns null, and this throws.
     */
    private View tile(String label) {
        return grid().findViewHolderForAdapterPosition(labels().indexOf(label)).itemView;
    }

    private void clickTile(String label) {
        tile(label).performClick();
        LauncherHost.settle(100);
    }

    private Dialog actions(String label) {
        tile(label).performLongClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Null when the package has no row in the apps table, as after an uninstall.
     */
    private DBApps stored(String packageName) {
        return new AppModel().getOne(packageName);
    }

    private int storedPosition(String packageName, int categoryId) {
        return stored(packageName).loadPosition(categoryId).getmPosition();
    }

    @Test
    public void theGridShowsTheCategoryByStoredPositionInTheStoredLayout() {
        // new apps are placed in the order the package manager lists them
        assertEquals(Arrays.asList("Gallery", "Notes", "Firefox"), labels());
        // Category 1 is All. Putting Firefox at 0 and Gallery at 2, with Notes still between them,
        // reverses the first order once the grid reloads.
        stored(FIREFOX).setPosition(1, 0);
        stored(GALLERY).setPosition(1, 2);
        returnToLauncher();
        assertEquals(Arrays.asList("Firefox", "Notes", "Gallery"), labels());

        RecyclerView grid = grid();
        // The span count follows the stored row count. A tile's width is the grid width divided by
        // the stored column count, with integer division: a 1000 px grid with 6 columns gives 166
        // px tiles.
        assertEquals(AppStorige.getInstance().getRow(), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View tile = grid.getChildAt(0);
        assertEquals(grid.getWidth() / AppStorige.getInstance().getColumns(), tile.getWidth());
        assertEquals(AppStorige.getInstance().getBorder(), ((ViewGroup.MarginLayoutParams) tile.getLayoutParams()).leftMargin);

        // gallery falls into media (3) by its package name
        assertEquals(3, stored(GALLERY).getCatID());
        // Menu position 2 is Media, category id 3, so Gallery alone is left in the grid.
        select(2);
        assertEquals(Arrays.asList("Gallery"), labels());
    }

    @Test
    public void returningToTheLauncherFollowsTheInstalledApps() {
        LauncherHost.installApp("com.example.videoplayer", "Player");
        LauncherHost.uninstallApp(NOTES);
        LauncherHost.installApp(FIREFOX, "Firefox Nightly");
        // All three package changes are checked only after the launcher comes back to the
        // foreground.
        returnToLauncher();

        // The new package lands in Media like the gallery, the removed package loses its row, and
        // the reinstalled package's row carries the new label.
        assertEquals(3, stored("com.example.videoplayer").getCatID());
        assertNull(stored(NOTES));
        assertEquals("Firefox Nightly", stored(FIREFOX).getLabel());
        assertEquals(Arrays.asList("Gallery", "Player", "Firefox Nightly"), labels());
    }

    @Test
    public void aClickOnATileStartsItsApp() {
        clickTile("Gallery");
        assertEquals(GALLERY, started());

        // a package that lost its launcher activity starts nothing
        shadowOf(home.getPackageManager()).removeActivity(new android.content.ComponentName(NOTES, NOTES + ".MainActivity"));
        clickTile("Notes");
        assertNull(started());
    }

    @Test
    public void openStartsTheAppAndClosesTheActions() {
        Dialog actions = actions("Firefox");
        click(actions, R.id.dialog_open);
        assertEquals(FIREFOX, started());
        assertFalse(actions.isShowing());
    }

    @Test
    public void moveSwapsTwoAppsAndTheirStoredPositions() {
        int notes = storedPosition(NOTES, 1);
        int firefox = storedPosition(FIREFOX, 1);
        // dialog_change_pos puts the grid into move mode. The next tile clicked, other than the
        // moving one, is swapped with it instead of started.
        click(actions("Notes"), R.id.dialog_change_pos);

        // the same app does nothing, and the move is still waiting
        clickTile("Notes");
        assertEquals(Arrays.asList("Gallery", "Notes", "Firefox"), labels());
        assertNull(started());

        clickTile("Firefox");
        assertEquals(Arrays.asList("Gallery", "Firefox", "Notes"), labels());
        assertEquals(firefox, storedPosition(NOTES, 1));
        assertEquals(notes, storedPosition(FIREFOX, 1));
        assertNull(started());

        clickTile("Gallery");
        // After the swap, move mode has ended, so a click starts the app again.
        assertEquals(GALLERY, started());
    }

    /**
     * A single-pointer event at (1, 1) with zero down and event times; it is recycled after
     * dispatch because MotionEvent.obtain takes it from a pool.
     */
    private static void touch(View view, int action) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void changeCategoryMovesTheAppAfterTheLastOneThere() throws InterruptedException {
        select(2);
        click(actions("Gallery"), R.id.dialog_change_cat);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.gridviewcatalog);
        LauncherHost.settle(100);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            offered.add(((android.widget.TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.apps_name)).getText().toString());
        }
        // The offered targets leave out All, Options and Media, the category being shown.
        assertEquals(Arrays.asList("TV", "Apps", "Internet", "Games", "Tools", "Settings"), offered);

        int lastInternet = new AppModel().getLastByPosition(5);
        // The taps go to the item view's first child, which the test expects to handle them.
        View internet = ((ViewGroup) list.findViewHolderForAdapterPosition(offered.indexOf("Internet")).itemView).getChildAt(0);
        // a hold that has fired the long click on a move is no click when it ends
        int category = stored(GALLERY).getCatID();
        touch(internet, MotionEvent.ACTION_DOWN);
        // Sleeping 1.1 s while held lets the long press fire before the move and up events arrive.
        Thread.sleep(1100);
        touch(internet, MotionEvent.ACTION_MOVE);
        touch(internet, MotionEvent.ACTION_UP);
        assertEquals(category, stored(GALLERY).getCatID());
        // a cancelled touch leaves no hold behind, so a later tap is a click
        touch(internet, MotionEvent.ACTION_DOWN);
        touch(internet, MotionEvent.ACTION_CANCEL);
        Thread.sleep(1100);
        touch(internet, MotionEvent.ACTION_DOWN);
        touch(internet, MotionEvent.ACTION_UP);
        LauncherHost.settle(100);

        assertEquals(5, stored(GALLERY).getCatID());
        // The moved app goes one past Internet's last position: with lastInternet at 4, it would
        // be stored at 5.
        assertEquals(lastInternet + 1, storedPosition(GALLERY, 5));
        assertTrue(labels().isEmpty());
    }

    @Test
    public void makeMainShowsTheAppInTheCategoryAtOnce() {
        click(actions("Notes"), R.id.dialog_change_maincat);

        // Making Notes main stores its apps id as category 1's mainApp and shows the main app
        // image at once, without moving the menu.
        assertEquals(stored(NOTES).getID(), new CategiryModel().getOne(1).getMainApp());
        assertEquals(View.VISIBLE, home.findViewById(R.id.catImageLayout).getVisibility());
        ImageView image = home.findViewById(R.id.imageMainAppCat);
        // The image is expected as an opaque ColorDrawable. OR-ing with 0xff000000 sets alpha to
        // full and keeps the low 24 bits of the package name's hashCode as the RGB.
        assertEquals(0xff000000 | NOTES.hashCode(), ((ColorDrawable) image.getDrawable()).getColor());
    }

    @Test
    public void deleteOpensTheUninstallerAndAnOkRemovesTheApp() {
        // Notes is made main first, so the test can see that removing the app also resets category
        // 1's mainApp to 0.
        click(actions("Notes"), R.id.dialog_change_maincat);
        Dialog actions = actions("Notes");
        click(actions, R.id.dialog_delete);
        click(ShadowDialog.getLatestDialog(), R.id.txtYes);
        assertFalse(actions.isShowing());

        ShadowActivity.IntentForResult uninstall = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals("package:" + NOTES, uninstall.intent.getDataString());
        assertEquals(1, uninstall.requestCode);

        LauncherHost.uninstallApp(NOTES);
        // The package is uninstalled before RESULT_OK is delivered, as the system would do, and
        // only then is its row expected to be gone.
        shadowOf(home).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertNull(stored(NOTES));
        assertEquals(0, new CategiryModel().getOne(1).getMainApp());
    }

    @Test
    public void aCancelledUninstallKeepsTheApp() {
        click(actions("Notes"), R.id.dialog_delete);
        click(ShadowDialog.getLatestDialog(), R.id.txtYes);
        ShadowActivity.IntentForResult uninstall = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(uninstall.intent, Activity.RESULT_CANCELED, null);
        // On RESULT_CANCELED the row stays, with its label unchanged.
        assertEquals("Notes", stored(NOTES).getLabel());
    }

    @Test
    public void removeFromCategoryPutsTheAppBackInAllButOnlyInOwnCategories() {
        // In All, a seeded category, the remove-from-category action is hidden.
        assertEquals(View.GONE, actions("Notes").findViewById(R.id.delete_from_category).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        // With nine seeded rows, the AUTOINCREMENT id of the new category is 10, so Notes is moved
        // into category 10. That category shows at menu position 9 as the tenth item.
        home.getmHomePresenter().getCategoryController().addNewCategory(new DBCategories.DBCategoriesBuilder()
                .setName("Kids").setIcon("menu_all").setPos(10).build());
        DBApps notes = stored(NOTES);
        notes.setCatID(10);
        new AppModel().update(notes);
        select(9);
        assertEquals(Arrays.asList("Notes"), labels());

        Dialog actions = actions("Notes");
        click(actions, R.id.delete_from_category);
        click(ShadowDialog.getLatestDialog(), R.id.txtYes);

        // Removing puts Notes back into category 1, leaves Kids empty and closes the actions
        // dialog.
        assertEquals(1, stored(NOTES).getCatID());
        assertTrue(labels().isEmpty());
        assertFalse(actions.isShowing());
    }
}
