/*
 * Covers the category screens. Some tests store rows directly before the drawer opens the list.
 * Add_Category is a separate activity: each test captures the intent the list started, pauses and
 * stops the home activity, and builds Add_Category from that intent. It then restarts home so that
 * CategoryFragment's onResume reloads the table, as it does on a device.
 */
package com.priroren.pkbaseplanstockmanager;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.priroren.pkbaseplanstockmanager.database.CategoryTable;
import com.priroren.pkbaseplanstockmanager.fragments.category.Add_Category;
import com.priroren.pkbaseplanstockmanager.fragments.category.CategoryFragment;
import com.priroren.pkbaseplanstockmanager.fragments.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryTest extends AppTestBase {

    @Test
    public void storedCategoriesAreListedAndBackGoesHome() {
        // The rows are stored before navigating so that the fragment's first onResume finds them.
        category("Pens", true);
        category("Paper", false);
        nav(R.id.nav_category);

        assertTrue(screen() instanceof CategoryFragment);
        assertEquals("Categories", title());
        assertEquals(2, rows(R.id.category_recycler));
        // Row 1 shows "Paper", the second category saved, so the list follows the order that
        // listAll returns.
        assertEquals("Paper", rowText(R.id.category_recycler, 1, R.id.row_name));

        // Back leaves the category list for the home screen.
        back();
        assertTrue(screen() instanceof HomeFragment);
    }

    @Test
    public void addedCategoryShowsOnReturn() {
        nav(R.id.nav_category);
        click(R.id.fab_category);

        Add_Category add = open();
        // Tapping active unchecks it and leaves inactive checked, so the two boxes act as a pair.
        add.<CheckBox>findViewById(R.id.active).performClick();
        assertTrue(add.<CheckBox>findViewById(R.id.inactive).isChecked());
        add.<EditText>findViewById(R.id.category).setText("Pens");
        add.findViewById(R.id.save).performClick();
        // A successful save finishes Add_Category.
        assertTrue(add.isFinishing());
        // Restarting and resuming home reloads the list through onResume.
        returnHome();

        assertEquals(1, rows(R.id.category_recycler));
        assertEquals("Pens", rowText(R.id.category_recycler, 0, R.id.row_name));
        // The inactive choice is stored as active = false.
        assertFalse(CategoryTable.listAll(CategoryTable.class).get(0).isActive());
    }

    @Test
    public void anEmptyNameIsRefused() {
        nav(R.id.nav_category);
        click(R.id.fab_category);

        Add_Category add = open();
        // Save is pressed with the name left empty.
        add.findViewById(R.id.save).performClick();

        assertEquals("Please add name!!", toast());
        // A refused save leaves the screen open and writes nothing.
        assertFalse(add.isFinishing());
        assertEquals(0, CategoryTable.count(CategoryTable.class));
    }

    @Test
    public void editOpensTheRowFilledAndSavesTheChange() {
        category("Pens", true);
        category("Paper", false);
        nav(R.id.nav_category);
        // The edit button on row 1 opens Add_Category already filled with that row.
        click(row(R.id.category_recycler, 1).findViewById(R.id.edit));

        Add_Category edit = open();
        assertEquals("Paper", edit.<EditText>findViewById(R.id.category).getText().toString());
        assertTrue(edit.<CheckBox>findViewById(R.id.inactive).isChecked());
        edit.<EditText>findViewById(R.id.category).setText("Card");
        edit.findViewById(R.id.save).performClick();
        returnHome();

        List<CategoryTable> stored = CategoryTable.listAll(CategoryTable.class);
        // Editing updates the existing row in place, so the table still holds two rows and row 1
        // is renamed.
        assertEquals(2, stored.size());
        assertEquals("Card", stored.get(1).getCategory_name());
        assertEquals("Card", rowText(R.id.category_recycler, 1, R.id.row_name));
    }

    @Test
    public void deleteRemovesTheRow() {
        category("Pens", true);
        category("Paper", false);
        nav(R.id.nav_category);

        // Delete acts at once on the list screen: both the table and the visible rows drop to one.
        click(row(R.id.category_recycler, 0).findViewById(R.id.delete));

        List<CategoryTable> stored = CategoryTable.listAll(CategoryTable.class);
        assertEquals(1, stored.size());
        assertEquals("Paper", stored.get(0).getCategory_name());
        assertEquals(1, rows(R.id.category_recycler));
    }

    private void category(String name, boolean active) {
        CategoryTable category = new CategoryTable();
        category.setCategory_name(name);
        category.setActive(active);
        category.save();
    }

    /** Starts the Add_Category activity that the category screen asked for. */
    private Add_Category open() {
        // Stopping home first mirrors the device, where the new activity covers it.
        controller.pause().stop();
        // Robolectric records the intent passed to startActivity without launching it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Add_Category.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Add_Category.class, intent).setup().get();
    }

    private void returnHome() {
        // Restarting and then resuming runs CategoryFragment's onResume again.
        controller.restart().resume();
        idle();
    }
}
