/*
 * Checks the first launch: the controller holds the nine seeded categories in menu order and each
 * menu item draws its category's icon. All is selected and titled, and the grid shows the three
 * installed apps.
 */
package com.app.ugooslauncher;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.ugooslauncher.controllers.NCategoryController;
import com.app.ugooslauncher.ncategory_controlle.UgoosCategoriesMenu;
import com.app.ugooslauncher.utils.DBCategories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest extends LauncherTestCase {

    @Test
    public void homeShowsTheSeededCategoriesAndAllApps() {
        NCategoryController categories = home.getmHomePresenter().getCategoryController();
        List<String> names = new ArrayList<>();
        for (DBCategories category : categories.getCategories()) {
            names.add(category.getName());
        }
        assertEquals(Arrays.asList("All", "TV", "Media", "Apps", "Internet", "Games", "Tools", "Settings", "Options"), names);

        UgoosCategoriesMenu menu = home.getCategoriesMenu();
        assertEquals(names.size(), menu.getmObjects().size());
        // Only the pixel at 55, 55, the centre of a 110 px icon, is compared, so the icon order is
        // checked without comparing whole images.
        for (int i = 0; i < names.size(); i++) {
            // each menu item carries its category's icon, in the same order
            assertEquals(categories.getCategories().get(i).getBitmapIcon(110, 110).getPixel(55, 55),
                    menu.getmObjects().get(i).getDefaultBitmap().getPixel(55, 55));
        }
        assertEquals(0, menu.getmCurrentPosition());
        assertEquals("All", home.getCategoryName().getText().toString());

        RecyclerView grid = home.findViewById(R.id.rvNumbers);
        // A set is used because only which labels are shown matters here, not their order; it
        // covers the children laid out, not the whole adapter.
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.apps_name)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Gallery", "Firefox", "Notes")), labels);
    }
}
