/*
 * Holds small helpers the screens share: emptying the cached sale or purchase lists in
 * ParentController.cacheData, upper-casing words, hiding the keyboard and finding an item's line
 * in a bill. The bill searches are static and write the found index into static fields. A caller
 * must therefore call isSaleItemExistInBill (or the purchase one) and read the index with the
 * matching atWhichPosition method before any other search runs.
 */
package com.priroren.pkbaseplanstockmanager.utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.priroren.pkbaseplanstockmanager.database.PurchaseTable;
import com.priroren.pkbaseplanstockmanager.database.SalesTable;

import java.util.ArrayList;
import java.util.List;

public class Helper {

    /**
     * Index found by the last isSaleItemExistInBill / isPurchaseItemExistInBill call, read right
     * after it through atWhichPositionSaleObjectExist / atWhichPositionPurchaseObjectExist.
     */
    static int saleObjectPosition = 0;
    static int purchaseObjectPosition = 0;

    /**
     * Needed only by HideKeyboard, for the focused view and the input service.
     */
    Activity activity;

    public Helper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each list is replaced by a new empty list rather than cleared, so anyone still holding the
     * old lists keeps their contents.
     */
    public void setSaleListsEmpty() {
        ParentController.cacheData.setSalesTableList(new ArrayList<>());
        ParentController.cacheData.setSalesTableNewList(new ArrayList<>());
    }

    public void setPurchaseListsEmpty() {
        ParentController.cacheData.setPurchaseTableList(new ArrayList<>());
        ParentController.cacheData.setPurchaseTableNewList(new ArrayList<>());
    }

    /**
     * Upper-cases the first letter of each word: "blue pen" gives "Blue Pen".
     */
    public String getFirstCapEachWord(String text) {
        // Only the first letter of each word is changed and the other letters stay as they are:
        // "bLUE pen" gives "BLUE Pen". Empty text returns empty.
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            if (i == 0 || Character.isWhitespace(builder.charAt(i - 1))) {
                builder.setCharAt(i, Character.toUpperCase(builder.charAt(i)));
            }
        }
        return builder.toString();
    }

    public void HideKeyboard() {
        View view = activity.getCurrentFocus();
        // If no view has focus there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns at the first line whose item_id matches, so the stored index is that line's. On a
     * miss the index is left unchanged and still holds the result of an earlier search.
     */
    public static boolean isSaleItemExistInBill(long itemId, List<SalesTable> salesTableList) {
        for (int i = 0; i < salesTableList.size(); i++) {
            if (salesTableList.get(i).getItem_id() == itemId) {
                saleObjectPosition = i;
                return true;
            }
        }
        return false;
    }

    /**
     * This value is meaningful only right after isSaleItemExistInBill has returned true.
     */
    public static int atWhichPositionSaleObjectExist() {
        return saleObjectPosition;
    }

    /**
     * Works the same way as the sale search, storing its index in purchaseObjectPosition.
     */
    public static boolean isPurchaseItemExistInBill(long itemId, List<PurchaseTable> purchaseTableList) {
        for (int i = 0; i < purchaseTableList.size(); i++) {
            if (purchaseTableList.get(i).getItem_id() == itemId) {
                purchaseObjectPosition = i;
                return true;
            }
        }
        return false;
    }

    public static int atWhichPositionPurchaseObjectExist() {
        return purchaseObjectPosition;
    }
}
