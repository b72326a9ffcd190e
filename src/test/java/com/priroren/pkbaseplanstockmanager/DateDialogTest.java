/*
 * Changes the date on a sale bill through the date dialog and checks that the saved invoice keeps
 * the chosen date. A line is added first so that the bill has something to save.
 */
package com.priroren.pkbaseplanstockmanager;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.EditText;

import com.priroren.pkbaseplanstockmanager.database.invoices.SaleInvoiceTable;
import com.priroren.pkbaseplanstockmanager.utility.Checks;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateDialogTest extends AppTestBase {

    @Test
    public void acceptedDateGoesOnTheBillAndIsSaved() {
        item("Pen", "10", "25");
        nav(R.id.nav_sale);
        addLine(0, "2");

        click(R.id.editable_date);
        // The dialog is found by its fragment tag, "date Fragment".
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("date Fragment")).getDialog();
        EditText date = dialog.findViewById(R.id.subtask_name);
        Button accept = dialog.findViewById(R.id.accept);
        // The dialog opens showing today's date in the same dd-MM-yyyy form that Checks gives.
        assertEquals(new Checks().getDeviceTime(), date.getText().toString());
        assertTrue(accept.isEnabled());

        // Accept is disabled while the field is empty and enabled again once text is present.
        date.setText("");
        assertFalse(accept.isEnabled());
        date.setText("01-02-2026");
        assertTrue(accept.isEnabled());
        click(accept);

        assertFalse(dialog.isShowing());
        assertEquals("01-02-2026", text(R.id.editable_date));
        click(R.id.save_sale);
        // The stored invoice carries the chosen date rather than the device's date.
        assertEquals("01-02-2026", SaleInvoiceTable.listAll(SaleInvoiceTable.class).get(0).getDate());
    }
}
