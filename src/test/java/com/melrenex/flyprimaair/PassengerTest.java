/*
 * Robolectric tests of the passenger pages reached from Mine with the orders account. One test
 * adds a passenger, edits the name and deletes the passenger, following the list's rows and the
 * success dialogs. The other feeds failing names, mobiles and ID numbers to the add page and
 * expects each to show its dialog and save nothing, then saves an edge case that must pass.
 * openList logs in, opens the list and waits for loading to finish; fill types the three fields.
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
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.view.mine.MineFragment;
import com.melrenex.flyprimaair.view.passenger.PassengerDetailFragment;
import com.melrenex.flyprimaair.view.passenger.PassengerListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 13: passengers from Mine. */
@RunWith(RobolectricTestRunner.class)
public class PassengerTest {

    @Test
    public void addEditAndDeleteAPassenger() {
        PassengerListFragment list = openList();
        RecyclerView rows = find(list, R.id.recycle_passenger);
        // A suffix from nanoTime keeps repeated runs from matching a row with the same name left
        // by an earlier run.
        String name = "王五" + System.nanoTime() % 100000;

        click(list, R.id.btn_add_passenger);
        PassengerDetailFragment add = waitForTop(PassengerDetailFragment.class);
        assertEquals(list.getString(R.string.passenger_detail_add_title), ((TextView) find(add, R.id.tv_title)).getText().toString());
        fill(add, name, "13712345678", "110101199001011234");
        // On the add page the right button saves; on the edit page the left button saves and the
        // right one deletes.
        click(add, R.id.btn_right);
        // Adding returns to the same list instance without a dialog.
        assertSame(list, waitForTop(PassengerListFragment.class));
        // The list reloads asynchronously, so the new name is polled for.
        waitFor("added", () -> texts(rows, R.id.tv_name).contains(name));
        assertEquals("手机号：13712345678",
                ((TextView) row(rows, R.id.tv_name, name).findViewById(R.id.tv_mobile)).getText().toString());

        tap(row(rows, R.id.tv_name, name));
        PassengerDetailFragment edit = waitForTop(PassengerDetailFragment.class);
        TextView idNo = find(edit, R.id.et_id_no);
        // The edit page fills its fields after loading the passenger, so the ID number is awaited
        // before the other fields are read.
        waitFor("filled", () -> "110101199001011234".equals(idNo.getText().toString()));
        assertEquals(name, ((TextView) find(edit, R.id.et_name)).getText().toString());
        assertEquals("13712345678", ((TextView) find(edit, R.id.et_mobile)).getText().toString());
        type(edit, R.id.et_name, name + "改");
        click(edit, R.id.btn_left);
        answer(list.getString(R.string.passenger_detail_update_success), R.id.btn_confirm);
        assertSame(list, waitForTop(PassengerListFragment.class));
        waitFor("renamed", () -> texts(rows, R.id.tv_name).contains(name + "改"));
        // The old name must be gone, so the edit renamed the row rather than adding a second one.
        assertFalse(texts(rows, R.id.tv_name).contains(name));

        tap(row(rows, R.id.tv_name, name + "改"));
        PassengerDetailFragment delete = waitForTop(PassengerDetailFragment.class);
        waitFor("filled", () -> ((TextView) find(delete, R.id.et_id_no)).length() > 0);
        click(delete, R.id.btn_right);
        answer(list.getString(R.string.delete_hint), R.id.btn_confirm);
        // Deleting takes two dialogs: the confirmation and then the success message.
        answer(list.getString(R.string.passenger_detail_delete_success), R.id.btn_confirm);
        assertSame(list, waitForTop(PassengerListFragment.class));
        waitFor("deleted", () -> !texts(rows, R.id.tv_name).contains(name + "改"));
    }

    /** Each failing name, mobile or ID number shows its dialog and sends nothing; the edge cases pass. */
    @Test
    public void nameMobileAndIdNumberRules() {
        PassengerListFragment list = openList();
        RecyclerView rows = find(list, R.id.recycle_passenger);
        // A snapshot of the names, to prove later that the failing cases added nothing.
        List<String> before = texts(rows, R.id.tv_name);
        click(list, R.id.btn_add_passenger);
        PassengerDetailFragment add = waitForTop(PassengerDetailFragment.class);
        String ok = "13712345678";
        // Each row is {name, mobile, ID number, expected error}; the mobiles fail on a 120 or 146
        // prefix or on being 10 digits, and the ID numbers on 16 or 14 digits or a trailing Y.
        Object[][] cases = {
                {"", ok, "110101199001011234", R.string.error_passenger_name_empty},
                {"赵六", "", "110101199001011234", R.string.error_phone_empty},
                {"赵六", "12012345678", "110101199001011234", R.string.error_phone_rule},
                {"赵六", "14612345678", "110101199001011234", R.string.error_phone_rule},
                {"赵六", "1371234567", "110101199001011234", R.string.error_phone_rule},
                {"赵六", ok, "", R.string.error_id_no_empty},
                {"赵六", ok, "1101011990010112", R.string.error_id_no_rule},
                {"赵六", ok, "11010119900101", R.string.error_id_no_rule},
                {"赵六", ok, "11010119900101123Y", R.string.error_id_no_rule},
        };
        // The same add page is reused for every case, with all three fields typed anew each time.
        for (Object[] c : cases) {
            fill(add, (String) c[0], (String) c[1], (String) c[2]);
            click(add, R.id.btn_right);
            answer(add.getString((int) c[3]), R.id.btn_confirm);
            // The add page must still be on top, since a failed check sends nothing and stays put.
            assertSame(add, top());
        }
        // The left button on the add page leaves without saving.
        click(add, R.id.btn_left);
        assertSame(list, waitForTop(PassengerListFragment.class));
        assertEquals(before, texts(rows, R.id.tv_name));

        String name = "孙七" + System.nanoTime() % 100000;
        click(list, R.id.btn_add_passenger);
        PassengerDetailFragment again = waitForTop(PassengerDetailFragment.class);
        // A 166 prefix and an ID of 17 digits plus X must both be accepted.
        fill(again, name, "16612345678", "11010119900101123X");
        click(again, R.id.btn_right);
        assertSame(list, waitForTop(PassengerListFragment.class));
        waitFor("17 digits and X accepted", () -> texts(rows, R.id.tv_name).contains(name));
        assertTrue(texts(rows, R.id.tv_name).containsAll(before));
    }

    private static PassengerListFragment openList() {
        MineFragment mine = openMine(AppHarness.login(MineTest.ORDERS_MOBILE, MineTest.ORDERS_PASSWORD));
        click(mine, R.id.linear_passenger);
        PassengerListFragment list = waitForTop(PassengerListFragment.class);
        // Waits for the loading dialog to go, so callers read rows only after the list has loaded.
        MineTest.settle();
        return list;
    }

    private static void fill(PassengerDetailFragment page, String name, String mobile, String idNo) {
        type(page, R.id.et_name, name);
        type(page, R.id.et_mobile, mobile);
        type(page, R.id.et_id_no, idNo);
    }
}
