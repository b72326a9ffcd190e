/*
 * Imports items from a CSV file through the Items screen. Each import taps the button, captures
 * the ACTION_GET_CONTENT request and delivers a picked URI back as the activity result. The home
 * activity is paused and stopped around that result, as on a device. Picks come either as a file
 * URI from a temporary file or as a content URI served by a faked resolver.
 */
package com.priroren.pkbaseplanstockmanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CsvImportTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void storageReady() {
        // Each test starts with external storage reported as mounted and with read and write
        // storage permissions granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void pickedCsvRowsAreStoredAndListedFromTheNextVisit() throws Exception {
        // The header line and the row "Broken,5", which has only two fields, are not stored, which
        // leaves Pen and Ink. The rows are stored in file order.
        pick("items.csv", "name,quantity,price\nPen,10,25\nBroken,5\nInk,3,40\n");

        List<ItemsTable> stored = ItemsTable.listAll(ItemsTable.class);
        assertEquals(2, stored.size());
        assertEquals("Pen", stored.get(0).getItem_name());
        assertEquals("10", stored.get(0).getExisteng_quantity());
        assertEquals("25", stored.get(0).getPrice());
        assertEquals("Ink", stored.get(1).getItem_name());

        // The imported rows show on the items list once it is visited.
        nav(R.id.nav_items);
        assertEquals(2, rows(R.id.recyclerview_items));
    }

    @Test
    public void fileThatIsNotCsvIsRefused() throws Exception {
        // A file whose name does not end in .csv is refused with a toast, even though its content
        // is valid.
        pick("items.txt", "name,quantity,price\nPen,10,25\n");

        assertEquals(".csv file is required", toast());
        assertEquals(0, ItemsTable.count(ItemsTable.class));
    }

    @Test
    public void documentThatThePickerGivesAsAContentUriIsImported() throws Exception {
        // A content URI has no file path, so the file name must come from the resolver's cursor.
        Uri document = Uri.parse("content://com.android.providers.downloads.documents/document/42");
        shadowOf(activity.getContentResolver()).registerInputStream(document,
                new ByteArrayInputStream("name,quantity,price\nPen,10,25\n".getBytes("UTF-8")));
        // The fake cursor reports a first row and returns "items.csv" for every column, so the
        // name lookup gets a .csv name whichever column it reads.
        shadowOf(activity.getContentResolver()).setCursor(document, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int columnIndex) {
                return "items.csv";
            }

            @Override
            public void close() {
            }
        });

        pick(document);

        assertEquals("Pen", ItemsTable.listAll(ItemsTable.class).get(0).getItem_name());
    }

    private void pick(String name, String content) throws Exception {
        // TemporaryFolder deletes the file after the test.
        File file = folder.newFile(name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        pick(Uri.fromFile(file));
    }

    /** Imports through the Items screen's button and the system's file picker. */
    private void pick(Uri picked) {
        nav(R.id.nav_items);
        fromMenu(R.id.fab_menu, R.id.fab2);

        // The import button must ask for a file through ACTION_GET_CONTENT for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        controller.pause().stop();
        // The result is delivered while home is stopped and then home is brought back, the same
        // order as returning from the system picker.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        controller.restart().resume();
        idle();
    }
}
