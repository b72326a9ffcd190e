/*
 * Fills in the settings form and checks two things: that save stores shop name, address and phone
 * in RememberSettings and shows them again on the next visit, and that a form with an empty field
 * is refused without storing anything.
 */
package com.priroren.pkbaseplanstockmanager;

import com.priroren.pkbaseplanstockmanager.fragments.home.HomeFragment;
import com.priroren.pkbaseplanstockmanager.fragments.settings.SettingsFragment;
import com.priroren.pkbaseplanstockmanager.utility.RememberSettings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTestBase {

    @Test
    public void savedSettingsAreStoredAndShownOnTheNextVisit() {
        nav(R.id.nav_settings);
        type(R.id.et_shop_name, "Corner Shop");
        type(R.id.et_address, "1 High Street");
        type(R.id.et_phone_number, "555 0100");
        click(R.id.save_settings);

        assertTrue(screen() instanceof HomeFragment);
        RememberSettings settings = new RememberSettings(activity);
        assertEquals("Corner Shop", settings.getShopname());
        assertEquals("1 High Street", settings.getAddress());
        assertEquals("555 0100", settings.getPhoneNumber());

        // Reopening settings must fill the form from what was stored.
        nav(R.id.nav_settings);
        assertEquals("Corner Shop", text(R.id.et_shop_name));
        assertEquals("1 High Street", text(R.id.et_address));
        assertEquals("555 0100", text(R.id.et_phone_number));
    }

    @Test
    public void anEmptyFieldIsRefusedAndNothingStored() {
        nav(R.id.nav_settings);
        type(R.id.et_shop_name, "Corner Shop");
        type(R.id.et_address, "1 High Street");
        // Phone is left empty, so save must refuse. A false getFlag and a null shop name show that
        // no field was written, not even the two that were filled.
        click(R.id.save_settings);

        assertEquals("All fields are mandatory !!!", toast());
        assertTrue(screen() instanceof SettingsFragment);
        RememberSettings settings = new RememberSettings(activity);
        assertFalse(settings.getFlag());
        assertNull(settings.getShopname());
    }
}
