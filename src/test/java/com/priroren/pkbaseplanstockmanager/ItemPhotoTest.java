/*
 * Tests the photo button on the add-item screen. A fake camera activity is registered so that the
 * capture intent can be resolved. With the permissions granted, the test follows the capture and
 * its result and saves the item. It then checks that the saved image URI is the file the camera
 * was told to write. With the permissions denied, no capture is started.
 */
package com.priroren.pkbaseplanstockmanager;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;

import com.priroren.pkbaseplanstockmanager.database.items.ItemsTable;
import com.priroren.pkbaseplanstockmanager.fragments.items.Add_Item;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ItemPhotoTest extends AppTestBase {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void installCamera() throws Exception {
        // A camera activity that handles ACTION_IMAGE_CAPTURE in the DEFAULT category is
        // registered so that the capture intent resolves.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(camera, capture);
    }

    @Test
    public void grantedCaptureWritesToANewFileWhosePathTheItemKeeps() {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        openAddItemAndType("blue pen");

        click(R.id.iv_item_image);

        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output file already exists when the camera is asked to write to it.
        assertTrue(new File(output.getPath()).isFile());

        controller.pause().stop();
        // The result carries no data, so the image location can only be the EXTRA_OUTPUT set
        // beforehand.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        controller.restart().resume();
        idle();

        // After the camera returns, the add-item screen is still showing and the typed name is
        // kept.
        assertTrue(screen() instanceof Add_Item);
        assertEquals("blue pen", text(R.id.et_item_name));
        type(R.id.et_existing_quantity, "10");
        type(R.id.et_price, "25");
        click(R.id.save_item_main);
        // The stored image1_uri matches the EXTRA_OUTPUT URI string exactly.
        assertEquals(output.toString(), ItemsTable.listAll(ItemsTable.class).get(0).getImage1_uri());
    }

    @Test
    public void deniedPermissionsAskForNoCapture() {
        shadowOf(activity.getApplication()).denyPermissions(PERMISSIONS);
        openAddItemAndType("blue pen");

        click(R.id.iv_item_image);

        // With the permissions denied, the photo tap starts no activity for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Opens the add-item screen from the Items screen's floating menu and types a name.
     */
    private void openAddItemAndType(String name) {
        nav(R.id.nav_items);
        fromMenu(R.id.fab_menu, R.id.fab1);
        type(R.id.et_item_name, name);
    }
}
