/*
 * Books a flight from end to end under Robolectric: log in as the demo account, open the first
 * recommended flight on Home, check the schedule page's trip, plane and price texts, pick a
 * contact from the passenger list, confirm, and arrive on the new order's detail page. The
 * package-visible helpers openFirstRecommendedFlight, pickContact and bookFlight are steps other
 * tests can chain, and bookFlight runs all three. Every step waits through AppHarness until the
 * next page is resumed on top or its data has arrived, since those results come back from network
 * calls over several idles of the main looper.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melrenex.flyprimaair.view.home.HomeFragment;
import com.melrenex.flyprimaair.view.order.OrderDetailFragment;
import com.melrenex.flyprimaair.view.passenger.PassengerListFragment;
import com.melrenex.flyprimaair.view.schedule.ScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Job 7: booking a listed flight, from the home list to the new order's detail. */
@RunWith(RobolectricTestRunner.class)
public class BookFlightTest {

    @Test
    public void bookRecommendedFlightOpensItsOrder() {
        ScheduleFragment schedule = openFirstRecommendedFlight();
        // The trip body holds one view per leg; its first child is the only leg of this flight.
        View trip = ((ViewGroup) AppHarness.find(schedule, R.id.linear_trip_body)).getChildAt(0);
        // LocalDate prints as yyyy-MM-dd, so the expected text is tomorrow's date followed by the
        // 09:30 departure time.
        assertEquals(LocalDate.now().plusDays(1) + " 09:30", text(trip, R.id.tv_departure_date));
        assertEquals("北京 上海 北京首都国际机场 上海浦东国际机场", text(trip, R.id.tv_from_city) + " " + text(trip, R.id.tv_to_city)
                + " " + text(trip, R.id.tv_from_airport) + " " + text(trip, R.id.tv_to_airport));
        // The passenger count is hidden on the schedule page.
        assertEquals(View.GONE, trip.findViewById(R.id.tv_passenger_number).getVisibility());
        View page = schedule.requireView();
        assertEquals("机型：翼星 S1", text(page, R.id.tv_plane_name));
        assertEquals("轻型公务机 · 座位6个", text(page, R.id.tv_plane_attribute));
        // Prices are grouped with a comma and a space and keep two decimals: 19800 shows as "¥19,
        // 800.00", and the down payment of 5,940 is 30% of 19,800.
        assertEquals("¥19, 800.00", text(page, R.id.tv_price));
        assertEquals("¥5, 940.00", text(page, R.id.tv_down_payment));
        // Confirming stays disabled until a contact has been picked.
        assertFalse(page.findViewById(R.id.btn_confirm_schedule).isEnabled());

        pickContact(schedule);
        assertEquals("张三", text(page, R.id.tv_contact_name));
        assertEquals("13800138000", text(page, R.id.tv_contact_mobile));

        AppHarness.click(schedule, R.id.btn_confirm_schedule);
        OrderDetailFragment detail = AppHarness.waitForTop(OrderDetailFragment.class);
        // The order number appears once the order request returns, as FP followed by exactly 18
        // digits.
        AppHarness.waitFor("order", () -> text(detail.requireView(), R.id.tv_order_id).matches("订单号：FP\\d{18}"));
        assertEquals("联系人：张三", text(detail.requireView(), R.id.tv_contact_name));
        // The schedule page is gone from the stack once the order detail opens.
        assertFalse(schedule.isAdded());
    }

    /** Logs in as the demo account and taps the first recommended flight. */
    static ScheduleFragment openFirstRecommendedFlight() {
        AppHarness.loginAsDemo();
        // The Home tab is looked up among the fragments of the same manager that holds the top
        // fragment, and must be resumed before its pager is used.
        AppHarness.waitFor("home", () -> AppHarness.top().getParentFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment && f.isResumed()));
        HomeFragment home = (HomeFragment) AppHarness.top().getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // A ViewPager2's first child is its internal RecyclerView, whose children are the page
        // views.
        RecyclerView pages = (RecyclerView) ((ViewPager2) AppHarness.find(home, R.id.view_pager)).getChildAt(0);
        // Waits for more than one row in the first page's flight list, so the first row is a bound
        // flight before it is tapped.
        AppHarness.waitFor("flights", () -> pages.getChildCount() > 0
                && ((RecyclerView) pages.getChildAt(0).findViewById(R.id.recycle_flight)).getChildCount() > 1);
        RecyclerView flights = pages.getChildAt(0).findViewById(R.id.recycle_flight);
        tap(flights.getChildAt(0));
        return AppHarness.waitForTop(ScheduleFragment.class);
    }

    /** Opens the passenger list from the contact icon and picks the demo account's passenger. */
    static void pickContact(ScheduleFragment schedule) {
        AppHarness.click(schedule, R.id.img_contact);
        PassengerListFragment passengers = AppHarness.waitForTop(PassengerListFragment.class);
        RecyclerView list = AppHarness.find(passengers, R.id.recycle_passenger);
        AppHarness.waitFor("passengers", () -> list.getChildCount() > 0);
        tap(list.getChildAt(0));
        // The contact has been received once the schedule page is on top again and its confirm
        // button is enabled.
        AppHarness.waitFor("contact", () -> AppHarness.top() == schedule
                && AppHarness.find(schedule, R.id.btn_confirm_schedule).isEnabled());
    }

    /** Books the first recommended flight for the demo account's passenger: the new order's detail. */
    static OrderDetailFragment bookFlight() {
        ScheduleFragment schedule = openFirstRecommendedFlight();
        pickContact(schedule);
        AppHarness.click(schedule, R.id.btn_confirm_schedule);
        OrderDetailFragment detail = AppHarness.waitForTop(OrderDetailFragment.class);
        // Only the FP prefix is checked here; the full 18-digit format is asserted in the test
        // above.
        AppHarness.waitFor("order", () -> text(detail.requireView(), R.id.tv_order_id).startsWith("订单号：FP"));
        return detail;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The showing dialog of the dialog fragment added last with this tag ("hint", "custom"), or null. */
    static Dialog shown(String tag) {
        // Looks the tag up in the activity's manager and gives null when no such fragment exists,
        // it has no dialog yet, or its dialog is not showing.
        DialogFragment fragment = (DialogFragment) AppHarness.top().requireActivity().getSupportFragmentManager()
                .findFragmentByTag(tag);
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment.getDialog();
    }
}
