/*
 * Covers invoices reached from the Mine tab: adding one, opening it to check the fields that were
 * stored, editing it, deleting it, and the validation dialogs shown while choices or fields are
 * missing. It logs in with MineTest's orders account and reuses MineTest's answer, row, texts and
 * settle helpers. Heading and invoice types are chosen in a BottomMenuDialog found among the
 * current activity's fragments by menu. Each time a detail page closes, the same list fragment
 * instance must be back on top, and changes to the list are awaited, since its rows reload from
 * the server.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.click;
import static com.melrenex.flyprimaair.AppHarness.find;
import static com.melrenex.flyprimaair.AppHarness.top;
import static com.melrenex.flyprimaair.AppHarness.type;
import static com.melrenex.flyprimaair.AppHarness.waitFor;
import static com.melrenex.flyprimaair.AppHarness.waitForTop;
import static com.melrenex.flyprimaair.MineTest.answer;
import static com.melrenex.flyprimaair.MineTest.openMine;
import static com.melrenex.flyprimaair.MineTest.row;
import static com.melrenex.flyprimaair.AppHarness.tap;
import static com.melrenex.flyprimaair.MineTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.view.invoice.InvoiceDetailFragment;
import com.melrenex.flyprimaair.view.invoice.InvoiceListFragment;
import com.melrenex.flyprimaair.view.mine.MineFragment;
import com.melrenex.flyprimaair.widget.BottomMenuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 14: invoices from Mine. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    @Test
    public void addOpenEditAndDeleteAnInvoice() {
        InvoiceListFragment list = openList();
        RecyclerView rows = find(list, R.id.recycle_passenger);
        // A suffix from 0 to 99999 tells the new row apart from invoices the shared account
        // already has.
        String name = "星航科技" + System.nanoTime() % 100000;

        click(list, R.id.btn_add_invoice);
        InvoiceDetailFragment add = waitForTop(InvoiceDetailFragment.class);
        // Lets the detail page's opening animations finish before its menus are tapped.
        MineTest.settle();
        pick(add, R.id.linear_heading_type, List.of("个人", "企业"), "企业");
        pick(add, R.id.linear_invoice_type, List.of("增值税普通发票", "增值税专用发票"), "增值税专用发票");
        type(add, R.id.et_invoice_heading, name);
        type(add, R.id.et_user_id, "91310000MA1234567X");
        type(add, R.id.et_bank_name, "星航银行");
        type(add, R.id.et_mobile, "13712345678");
        // On a new invoice the right button saves it; on an opened one the same button deletes it,
        // as the last step below shows.
        click(add, R.id.btn_right);
        assertSame(list, waitForTop(InvoiceListFragment.class));
        waitFor("added", () -> texts(rows, R.id.tv_name).contains(name));

        tap(row(rows, R.id.tv_name, name));
        InvoiceDetailFragment edit = waitForTop(InvoiceDetailFragment.class);
        // The opened page is filled from the server, so the test waits for the heading before it
        // reads any field.
        waitFor("filled", () -> name.equals(text(edit, R.id.et_invoice_heading)));
        assertEquals("企业", text(edit, R.id.tv_heading_type));
        assertEquals("增值税专用发票", text(edit, R.id.tv_invoice_type));
        assertEquals("91310000MA1234567X", text(edit, R.id.et_user_id));
        assertEquals("星航银行", text(edit, R.id.et_bank_name));
        assertEquals("13712345678", text(edit, R.id.et_mobile));
        pick(edit, R.id.linear_heading_type, List.of("个人", "企业"), "个人");
        type(edit, R.id.et_invoice_heading, name + "改");
        // On an opened invoice the left button saves the changes and shows a success dialog before
        // going back; on a new invoice it goes back without saving.
        click(edit, R.id.btn_left);
        answer(list.getString(R.string.invoice_detail_update_success), R.id.btn_confirm);
        assertSame(list, waitForTop(InvoiceListFragment.class));
        waitFor("renamed", () -> texts(rows, R.id.tv_name).contains(name + "改"));
        assertFalse(texts(rows, R.id.tv_name).contains(name));

        tap(row(rows, R.id.tv_name, name + "改"));
        InvoiceDetailFragment delete = waitForTop(InvoiceDetailFragment.class);
        waitFor("filled", () -> "个人".equals(text(delete, R.id.tv_heading_type)));
        click(delete, R.id.btn_right);
        // Deleting asks for confirmation first, then reports success, so two dialogs are answered
        // in turn.
        answer(list.getString(R.string.delete_hint), R.id.btn_confirm);
        answer(list.getString(R.string.invoice_detail_delete_success), R.id.btn_confirm);
        assertSame(list, waitForTop(InvoiceListFragment.class));
        waitFor("deleted", () -> !texts(rows, R.id.tv_name).contains(name + "改"));
    }

    /** Until both types are picked (-20001 means none) and heading and taxpayer id are filled, each try shows its dialog. */
    @Test
    public void typesAndRequiredFieldsAreChecked() {
        InvoiceListFragment list = openList();
        RecyclerView rows = find(list, R.id.recycle_passenger);
        List<String> before = texts(rows, R.id.tv_name);
        click(list, R.id.btn_add_invoice);
        InvoiceDetailFragment add = waitForTop(InvoiceDetailFragment.class);
        MineTest.settle();
        // Heading and taxpayer id are filled first so that the first failures can only come from
        // the missing types; the checks then fail in the order heading type, invoice type,
        // heading, taxpayer id.
        type(add, R.id.et_invoice_heading, "未提交");
        type(add, R.id.et_user_id, "123");
        submit(add, R.string.error_heading_type_empty);
        pick(add, R.id.linear_heading_type, List.of("个人", "企业"), "个人");
        submit(add, R.string.error_invoice_type_empty);
        pick(add, R.id.linear_invoice_type, List.of("增值税普通发票", "增值税专用发票"), "增值税普通发票");
        type(add, R.id.et_invoice_heading, "");
        submit(add, R.string.error_invoice_heading_empty);
        type(add, R.id.et_invoice_heading, "未提交");
        type(add, R.id.et_user_id, "");
        submit(add, R.string.error_user_id_empty);
        // Leaving the new invoice with the left button saves nothing, so the list must match the
        // names taken before.
        click(add, R.id.btn_left);
        assertSame(list, waitForTop(InvoiceListFragment.class));
        assertEquals(before, texts(rows, R.id.tv_name));
    }

    private static InvoiceListFragment openList() {
        MineFragment mine = openMine(AppHarness.login(MineTest.ORDERS_MOBILE, MineTest.ORDERS_PASSWORD));
        click(mine, R.id.linear_voice);
        InvoiceListFragment list = waitForTop(InvoiceListFragment.class);
        MineTest.settle();
        return list;
    }

    /**
     * Each failed submit shows its message, and once it is dismissed the page stays on top for the
     * next try.
     */
    private static void submit(InvoiceDetailFragment page, int messageId) {
        click(page, R.id.btn_right);
        answer(page.getString(messageId), R.id.btn_confirm);
        assertSame(page, top());
    }

    /** Opens a type's bottom menu, checks its entries and picks one; the label shows it. */
    private static void pick(InvoiceDetailFragment page, int rowId, List<String> entries, String entry) {
        click(page, rowId);
        waitFor("menu", () -> menu() != null);
        ViewGroup items = menu().findViewById(R.id.recycle_item);
        // The menu lists its entries in this exact order.
        assertEquals(entries, texts(items, R.id.tv_name));
        tap(row(items, R.id.tv_name, entry));
        waitFor("menu closed", () -> menu() == null);
        // The label checked is the one that belongs to the row whose menu was opened.
        assertEquals(entry, text(page, rowId == R.id.linear_heading_type ? R.id.tv_heading_type : R.id.tv_invoice_type));
    }

    private static Dialog menu() {
        // Gives the dialog of a showing BottomMenuDialog among the activity's fragments, or null,
        // so waiting for null confirms the menu has closed.
        for (Fragment f : MyApplication.getCurrentActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomMenuDialog && ((BottomMenuDialog) f).getDialog() != null
                    && ((BottomMenuDialog) f).getDialog().isShowing()) {
                return ((BottomMenuDialog) f).getDialog();
            }
        }
        return null;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) find(page, id)).getText().toString();
    }
}
