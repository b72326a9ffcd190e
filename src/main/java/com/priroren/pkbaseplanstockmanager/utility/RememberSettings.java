/*
 * Persists shop settings in one private SharedPreferences file: a boolean flag plus shop name,
 * address and phone strings. Each getter and setter fetches the preferences object again from the
 * stored Context. Setters write through commit(), which saves synchronously before returning.
 * Getters fall back to false or null when a key was never written, so callers must handle a null
 * result before the first save.
 */
package com.priroren.pkbaseplanstockmanager.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class RememberSettings {


    private Context context;
    /**
     * The file name and key strings below must stay stable, or values saved earlier can no longer
     * be read back.
     */
    private String SharedPreferenceName = "Settings.Save.Remember.Custom.Stock.Manager";
    private String flagName = "SettingsFlag";
    /**
     * Reassigned on every call, so it holds only the most recently fetched preferences object and
     * carries no state between calls.
     */
    private SharedPreferences sharedPreferences;
    private String ShopName = "ShopName";
    private String Address = "Address";
    private String Phone = "Phone";

    /**
     * The context must be non-null, because every method dereferences it when it opens the
     * preferences.
     */
    public RememberSettings(Context context) {
        this.context = context;
    }

    public boolean getFlag() {
        sharedPreferences = context.getSharedPreferences(SharedPreferenceName, Context.MODE_PRIVATE);
        // Returns false when the flag was never saved.
        return sharedPreferences.getBoolean(flagName, false);
    }

    public void setFlag(boolean flag) {
        sharedPreferences = context.getSharedPreferences(SharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(flagName, flag);
        // commit() blocks until the write finishes; its boolean result is discarded, so a failed
        // write is not reported.
        editor.commit();
    }

    public String getShopname() {
        sharedPreferences = context.getSharedPreferences(SharedPreferenceName, Context.MODE_PRIVATE);
        // Returns null when no shop name has been stored yet.
        return sharedPreferences.getString(ShopName, null);
    }

    public void setShopName(String shopName) {
        sharedPreferences = context.getSharedPreferences(SharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ShopName, shopName);
        editor.commit();
    }


    public String getAddress() {
        sharedPreferences = context.getSharedPreferences(SharedPreferenceName, Context.MODE_PRIVATE);
        // Returns null when no address has been stored yet.
        return sharedPreferences.getString(Address, null);
    }

    public void setAddress(String address) {
        sharedPreferences = context.getSharedPreferences(SharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Address, address);
        editor.commit();
    }


    public String getPhoneNumber() {
        sharedPreferences = context.getSharedPreferences(SharedPreferenceName, Context.MODE_PRIVATE);
        // Reads the "Phone" key and returns null when it is missing.
        return sharedPreferences.getString(Phone, null);
    }

    public void setPhoneNumber(String phoneNumber) {
        sharedPreferences = context.getSharedPreferences(SharedPreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Phone, phoneNumber);
        // Written through commit() like the other setters, so the value is on disk when this
        // method returns.
        editor.commit();
    }


}
