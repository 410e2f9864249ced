/*
 * Robolectric tests of the trip screen, whose pager holds three pages selected by tabs 0 to 2,
 * each a RecyclerView of legs. The tests drive the screen through its controls: an airport search
 * dialog for each end of a leg, the platform date and time dialogs, and plus and minus buttons for
 * the passenger count. They check when the confirm button is enabled and what the airport history
 * keeps. Every helper that acts ends with layout(), so the main looper runs the posted work before
 * the next read. leg() scrolls a row into view first, because the helpers read only bound rows.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.find;
import static com.melrenex.flyprimaair.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.trip.TripFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TripTest {

    @Test
    public void planATrip() {
        TripFragment trip = openTrip();
        RecyclerView legs = page(trip, 0);
        assertEquals("选择城市", text(leg(legs, 0), R.id.tv_from_city));

        pickAirport(legs, 0, R.id.linear_from, "PVG");
        assertEquals("上海", text(leg(legs, 0), R.id.tv_from_city));
        assertEquals("上海浦东国际机场", text(leg(legs, 0), R.id.tv_from_airport));
        pickAirport(legs, 0, R.id.linear_to, "PEK");
        assertEquals("北京", text(leg(legs, 0), R.id.tv_to_city));
        assertEquals("北京首都国际机场", text(leg(legs, 0), R.id.tv_to_airport));

        // Month 3 is passed to updateDate as 2 because the platform date picker counts months from
        // 0, so the text shows 2030-03-04.
        pickDateAndTime(legs, 0, 2030, 3, 4, 9, 5);
        assertEquals("出发日期：2030-03-04", text(leg(legs, 0), R.id.tv_start_date));
        assertEquals("出发时间：09:05", text(leg(legs, 0), R.id.tv_start_time));

        Button confirm = find(trip, R.id.btn_confirm_trip);
        // Both ends, a date and a time are set but the count is 0, so confirm stays off. One tap
        // of plus makes the count 1 and turns it on.
        assertFalse(confirm.isEnabled());
        tap(leg(legs, 0).findViewById(R.id.linear_plus));
        assertEquals("1", text(leg(legs, 0), R.id.tv_passenger_number));
        assertTrue(confirm.isEnabled());

        // Tab 0's leg is complete, yet confirm turns off here because only the shown page's legs
        // are checked. This page starts with two legs that this test never fills in.
        selectTab(trip, 1);
        assertEquals(2, page(trip, 1).getAdapter().getItemCount());
        assertFalse(confirm.isEnabled());
        // The add-leg button is hidden on tab 1 and shown on tab 2, where tapping it appends a row
        // numbered as the second leg.
        assertEquals(View.GONE, find(trip, R.id.btn_add_trip).getVisibility());

        selectTab(trip, 2);
        assertEquals(View.VISIBLE, find(trip, R.id.btn_add_trip).getVisibility());
        tap(find(trip, R.id.btn_add_trip));
        assertEquals("行程2", text(leg(page(trip, 2), 1), R.id.tv_trip_number));
    }

    @Test
    public void confirmNeedsEveryLegCompleteAndSeatsStopAtZero() {
        TripFragment trip = openTrip();
        Button confirm = find(trip, R.id.btn_confirm_trip);
        selectTab(trip, 2);
        tap(find(trip, R.id.btn_add_trip));
        // The list is fetched after the add, so it already holds legs 0 and 1.
        RecyclerView legs = page(trip, 2);

        // leg 1 lacks its destination
        pickAirport(legs, 0, R.id.linear_from, "CAN");
        tap(leg(legs, 0).findViewById(R.id.linear_plus));
        pickAirport(legs, 1, R.id.linear_from, "SZX");
        pickAirport(legs, 1, R.id.linear_to, "TFU");
        tap(leg(legs, 1).findViewById(R.id.linear_plus));
        assertFalse(confirm.isEnabled());
        pickAirport(legs, 0, R.id.linear_to, "SYX");
        // No date or time is picked anywhere in this test, so the enabling rule needs only both
        // airports and at least one seat per leg.
        assertTrue(confirm.isEnabled());

        // no seats on leg 2; minus stops at 0
        tap(leg(legs, 1).findViewById(R.id.linear_minus));
        assertFalse(confirm.isEnabled());
        // The first minus took leg 2 from 1 to 0. This second one leaves it at 0 rather than going
        // negative.
        tap(leg(legs, 1).findViewById(R.id.linear_minus));
        assertEquals("0", text(leg(legs, 1), R.id.tv_passenger_number));
        tap(leg(legs, 1).findViewById(R.id.linear_plus));
        assertEquals("1", text(leg(legs, 1), R.id.tv_passenger_number));
        assertTrue(confirm.isEnabled());

        // each page is checked on its own legs
        selectTab(trip, 0);
        assertFalse(confirm.isEnabled());
        selectTab(trip, 2);
        assertTrue(confirm.isEnabled());

        // an added blank leg disables confirm until it has both ends and a seat
        tap(find(trip, R.id.btn_add_trip));
        assertFalse(confirm.isEnabled());
        pickAirport(legs, 2, R.id.linear_to, "PKX");
        tap(leg(legs, 2).findViewById(R.id.linear_plus));
        assertFalse(confirm.isEnabled());
        pickAirport(legs, 2, R.id.linear_from, "HND");
        assertTrue(confirm.isEnabled());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void historyKeepsTheTenNewestPicksWithoutRepeats() {
        TripFragment trip = openTrip();
        RecyclerView legs = page(trip, 0);
        // Eleven picks on the from side. The history keeps ten, so the oldest, PEK, is dropped.
        String[] codes = {"PEK", "PKX", "PVG", "SHA", "CAN", "SZX", "TFU", "SYX", "NRT", "HND", "KIX"};
        for (String code : codes) {
            pickAirport(legs, 0, R.id.linear_from, code);
        }
        // picking one again moves it to the top instead of listing it twice
        pickAirport(legs, 0, R.id.linear_to, "SZX");

        tap(leg(legs, 0).findViewById(R.id.linear_from));
        Dialog dialog = AppHarness.dialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_history).getVisibility());
        RecyclerView list = dialog.findViewById(R.id.recycle_airport);
        // After the eleven picks the newest-first history is KIX through PKX. Re-picking SZX on
        // the to side moves it to the front and removes its old place, which gives this list of
        // ten. It also shows that both sides share one history.
        assertEquals(Arrays.asList("SZX", "KIX", "HND", "NRT", "SYX", "TFU", "CAN", "SHA", "PVG", "PKX"), codes(list));

        // typing hides the history; clearing the keyword brings it back
        TextView keyword = dialog.findViewById(R.id.et_keyword);
        keyword.setText("FRA");
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_history).getVisibility());
        // The condition calls layout() itself, so the main looper advances 50 ms each time it is
        // evaluated.
        waitFor("search", () -> {
            layout();
            return codes(list).equals(Arrays.asList("FRA"));
        });
        keyword.setText("");
        layout();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_history).getVisibility());
        assertEquals(10, codes(list).size());
    }

    // ---- helpers ----

    static TripFragment openTrip() {
        // Selecting the item by id, not by click, then searching main's parent fragment manager
        // for the trip page. If it is absent, an AssertionError fails the test.
        MainFragment main = AppHarness.loginAsDemo();
        BottomNavigationView nav = find(main, R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_schedule);
        layout();
        for (Fragment f : main.getParentFragmentManager().getFragments()) {
            if (f instanceof TripFragment) {
                return (TripFragment) f;
            }
        }
        throw new AssertionError("no TripFragment");
    }

    static void selectTab(TripFragment trip, int index) {
        TabLayout tabs = find(trip, R.id.table_layout);
        tabs.getTabAt(index).select();
        layout();
    }

    /** The leg list of the trip page at index. */
    static RecyclerView page(TripFragment trip, int index) {
        ViewPager2 pager = find(trip, R.id.view_pager);
        // ViewPager2's first child is its internal RecyclerView, whose items are the pages. A page
        // that has not been laid out has no holder, and the return line then throws
        // NullPointerException.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        layout();
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(index);
        return holder.itemView.findViewById(R.id.recycle_trip);
    }

    /** The leg row at index, scrolled into view. */
    static View leg(RecyclerView legs, int index) {
        legs.scrollToPosition(index);
        layout();
        RecyclerView.ViewHolder holder = legs.findViewHolderForAdapterPosition(index);
        // Fails with a readable message instead of a NullPointerException when the row is not
        // bound.
        assertTrue("leg " + index + " shown", holder != null);
        return holder.itemView;
    }

    /** Opens the airport dialog from a leg's from or to side, searches the code and picks it. */
    static void pickAirport(RecyclerView legs, int index, int side, String code) {
        tap(leg(legs, index).findViewById(side));
        Dialog dialog = AppHarness.dialog();
        TextView keywords = dialog.findViewById(R.id.et_keyword);
        // The code is typed in lower case, so a pick succeeds only if the search ignores case.
        keywords.setText(code.toLowerCase());
        RecyclerView list = dialog.findViewById(R.id.recycle_airport);
        // Waits until the list shows exactly one row with the code. Tapping that row must close
        // the dialog.
        waitFor("airport " + code, () -> {
            layout();
            return codes(list).equals(Arrays.asList(code));
        });
        tap(list.getChildAt(0));
        assertFalse(dialog.isShowing());
    }

    static void pickDateAndTime(RecyclerView legs, int index, int year, int month, int day, int hour, int minute) {
        tap(leg(legs, index).findViewById(R.id.linear_start_date));
        // The shadow returns the most recently shown DatePickerDialog, so the tap above must have
        // opened a new one.
        DatePickerDialog date = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        date.updateDate(year, month - 1, day);
        // Clicking the positive button fires the dialog's date-set listener with the values set by
        // updateDate.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout();
        tap(leg(legs, index).findViewById(R.id.tv_start_time));
        TimePickerDialog time = (TimePickerDialog) ShadowTimePickerDialog.getLatestDialog();
        // The trip test expects 09:05 from hour 9 and minute 5, zero-padded.
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        layout();
    }

    /** The airport codes the dialog's list shows, top to bottom. */
    static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached rows are read, so a list longer than the screen yields fewer codes
            // than its adapter holds.
            codes.add(text(list.getChildAt(i), R.id.tv_code));
        }
        return codes;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        try {
            // Wall-clock sleep before every click; an interrupt becomes an AssertionError so the
            // test fails rather than clicking early.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        layout();
    }

    static void layout() {
        // Runs main-looper tasks due within the next 50 ms of looper time, advancing its clock by
        // that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
