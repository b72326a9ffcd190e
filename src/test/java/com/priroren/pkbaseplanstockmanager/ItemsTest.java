/*
 * Drives the items screen through the running activity by adding, editing and deleting items, then
 * checks both the stored ItemsTable rows and the rows the items list shows. addByHand and
 * openAddItem reach the add form through the drawer and the floating menu, so each added item
 * starts from the items list. The assertions rely on listAll returning rows in the order they were
 * added.
 */
package com.priroren.pkbaseplanstockmanager;

import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.fragments.items.Add_Item;
import com.priroren.pkbaseplanstockmanager.fragments.items.ItemsFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ItemsTest extends AppTestBase {

    @Test
    public void itemAddedByHandIsSavedCapitalisedAndListedWithSerials() {
        addByHand("blue pen", "10", "25");
        addByHand("red ink", "3", "40");

        assertTrue(screen() instanceof ItemsFragment);
        List<ItemsTable> stored = ItemsTable.listAll(ItemsTable.class);
        assertEquals(2, stored.size());
        assertEquals("Blue Pen", stored.get(0).getItem_name());
        assertEquals("10", stored.get(0).getExisteng_quantity());
        assertEquals("25", stored.get(0).getPrice());

        assertEquals(2, rows(R.id.recyclerview_items));
        assertEquals("1", rowText(R.id.recyclerview_items, 0, R.id.row_serial_item));
        assertEquals("Blue Pen", rowText(R.id.recyclerview_items, 0, R.id.row_name_item));
        assertEquals("2", rowText(R.id.recyclerview_items, 1, R.id.row_serial_item));
        assertEquals("Red Ink", rowText(R.id.recyclerview_items, 1, R.id.row_name_item));
    }

    @Test
    public void itemWithAMissingFieldIsRefused() {
        // Price is left empty, so save must refuse with the toast, stay on the form and store no
        // row. The toast text is compared exactly and must match the app's message as it is
        // written.
        openAddItem();
        type(R.id.et_item_name, "blue pen");
        type(R.id.et_existing_quantity, "10");
        click(R.id.save_item_main);

        assertEquals("All fields are mendatory !!!", toast());
        assertTrue(screen() instanceof Add_Item);
        assertEquals(0, ItemsTable.count(ItemsTable.class));
    }

    @Test
    public void listedItemIsEditedInPlace() {
        item("Pen", "10", "25");
        item("Ink", "3", "40");
        nav(R.id.nav_items);

        // Editing the second row must open the form filled with Ink's values. Saving the new price
        // 45 must update that row in place: there are still two rows, and Pen's price of 25 is
        // untouched.
        click(row(R.id.recyclerview_items, 1).findViewById(R.id.edit_item));
        assertTrue(screen() instanceof Add_Item);
        assertEquals("Ink", text(R.id.et_item_name));
        assertEquals("40", text(R.id.et_price));
        type(R.id.et_price, "45");
        click(R.id.save_item_main);

        assertTrue(screen() instanceof ItemsFragment);
        List<ItemsTable> stored = ItemsTable.listAll(ItemsTable.class);
        assertEquals(2, stored.size());
        assertEquals("Ink", stored.get(1).getItem_name());
        assertEquals("45", stored.get(1).getPrice());
        assertEquals("25", stored.get(0).getPrice());
    }

    @Test
    public void listedItemIsDeleted() {
        item("Pen", "10", "25");
        item("Ink", "3", "40");
        nav(R.id.nav_items);

        // Deleting row 0 removes Pen from both the table and the list, which leaves Ink as the
        // only row, at position 0.
        click(row(R.id.recyclerview_items, 0).findViewById(R.id.delete_item));

        List<ItemsTable> stored = ItemsTable.listAll(ItemsTable.class);
        assertEquals(1, stored.size());
        assertEquals("Ink", stored.get(0).getItem_name());
        assertEquals(1, rows(R.id.recyclerview_items));
        assertEquals("Ink", rowText(R.id.recyclerview_items, 0, R.id.row_name_item));
    }

    private void openAddItem() {
        nav(R.id.nav_items);
        // The add form is reached through fab1 inside the floating menu fab_menu. Checking the
        // screen here makes a failed open stop at this step rather than at a later typing step.
        fromMenu(R.id.fab_menu, R.id.fab1);
        assertTrue(screen() instanceof Add_Item);
    }

    private void addByHand(String name, String quantity, String price) {
        openAddItem();
        type(R.id.et_item_name, name);
        type(R.id.et_existing_quantity, quantity);
        type(R.id.et_price, price);
        click(R.id.save_item_main);
    }
}
