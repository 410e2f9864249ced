/*
 * Covers choosing a plane for a planned trip and turning it into an order. planTrip fills one leg
 * on the trip page and confirms it to reach the plane page. That page has one plane list per tab
 * in a ViewPager2; planes waits for a tab's list, names reads its model names, and row finds a row
 * by name. Confirming a plane opens the schedule. order picks the first passenger as contact and
 * confirms the schedule to reach the order detail. The last test builds the order request by hand
 * and opens the schedule directly.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.find;
import static com.melrenex.flyprimaair.AppHarness.waitFor;
import static com.melrenex.flyprimaair.AppHarness.waitForTop;
import static com.melrenex.flyprimaair.TripTest.layout;
import static com.melrenex.flyprimaair.TripTest.leg;
import static com.melrenex.flyprimaair.TripTest.page;
import static com.melrenex.flyprimaair.TripTest.pickAirport;
import static com.melrenex.flyprimaair.TripTest.pickDateAndTime;
import static com.melrenex.flyprimaair.TripTest.tap;
import static com.melrenex.flyprimaair.TripTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;
import com.melrenex.flyprimaair.view.order.OrderDetailFragment;
import com.melrenex.flyprimaair.view.passenger.PassengerListFragment;
import com.melrenex.flyprimaair.view.plane.PlaneFragment;
import com.melrenex.flyprimaair.view.schedule.ScheduleFragment;
import com.melrenex.flyprimaair.view.trip.TripFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaneOrderTest {

    @Test
    public void chooseAPlaneAndOrderIt() {
        // Two taps on plus give the passenger count of 2 checked on the schedule. With that count,
        // all three models of the first tab are listed.
        PlaneFragment plane = planTrip(2);
        RecyclerView max = planes(plane, 0);
        assertEquals(Arrays.asList("天域 X1", "天域 X2", "天域 X3"), names(max));
        // The price is read from the row before the tap, so the schedule and the order detail can
        // be compared against the same text.
        String price = text(row(max, "天域 X2"), R.id.tv_price);
        tap(row(max, "天域 X2"));
        Button confirm = find(plane, R.id.btn_confirm_plane);
        assertTrue(confirm.isEnabled());
        tap(confirm);

        ScheduleFragment schedule = waitForTop(ScheduleFragment.class);
        View leg = ((LinearLayout) find(schedule, R.id.linear_trip_body)).getChildAt(0);
        assertEquals("2030-03-04 09:05", text(leg, R.id.tv_departure_date));
        // The schedule shows the origin as a city and the destination as an airport name. The
        // stored order below shows both as airports.
        assertEquals("上海", text(leg, R.id.tv_from_city));
        assertEquals("北京首都国际机场", text(leg, R.id.tv_to_airport));
        assertEquals("乘机数量：2人", text(leg, R.id.tv_passenger_number));
        assertEquals("机型：天域 X2", text(schedule.requireView(), R.id.tv_plane_name));
        assertEquals("大型 · 座位16个", text(schedule.requireView(), R.id.tv_plane_attribute));
        assertEquals(price, text(schedule.requireView(), R.id.tv_price));

        // order fails at its first line if the schedule's confirm button is already enabled before
        // a contact is picked.
        OrderDetailFragment detail = order(schedule);
        View stored = ((LinearLayout) find(detail, R.id.linear_trip_body)).getChildAt(0);
        assertEquals("机型：天域 X2（16座）", text(detail.requireView(), R.id.tv_plane));
        assertEquals("联系人：张三", text(detail.requireView(), R.id.tv_contact_name));
        assertEquals(price, text(detail.requireView(), R.id.tv_price));
        assertEquals("2030-03-04 09:05", text(stored, R.id.tv_departure_date));
        assertEquals("乘机数量：2人", text(stored, R.id.tv_passenger_number));
        assertEquals("上海浦东国际机场", text(stored, R.id.tv_from_airport));
        assertEquals("北京首都国际机场", text(stored, R.id.tv_to_airport));
    }

    @Test
    public void eachTabListsItsSizeAndConfirmFollowsThatTabsSelection() throws ReflectiveOperationException {
        PlaneFragment plane = planTrip(7);
        assertEquals(Arrays.asList("天域 X1", "天域 X2", "天域 X3"), names(planes(plane, 0)));
        // The first tab's list sits inside a SwipeRefreshLayout. It is handed to
        // FlightListTest.refuseRefresh before the tabs are switched.
        FlightListTest.refuseRefresh((SwipeRefreshLayout) planes(plane, 0).getParent());
        selectTab(plane, 1);
        assertEquals(Arrays.asList("云程 M1", "云程 M2", "云程 M3"), names(planes(plane, 1)));
        // the small planes with fewer than 7 seats are left out
        selectTab(plane, 2);
        RecyclerView min = planes(plane, 2);
        assertEquals(Arrays.asList("翼星 S2", "翼星 S3"), names(min));

        Button confirm = find(plane, R.id.btn_confirm_plane);
        assertFalse(confirm.isEnabled());
        // Tapping the same row a second time clears the selection and disables confirm again.
        // Tapping another row selects that one.
        tap(row(min, "翼星 S2"));
        assertTrue(confirm.isEnabled());
        tap(row(min, "翼星 S2"));
        assertFalse(confirm.isEnabled());
        tap(row(min, "翼星 S3"));
        assertTrue(confirm.isEnabled());

        // Confirm follows the selection of the tab on show. The middle tab has nothing chosen, so
        // it is disabled there; back on the last tab, the earlier choice enables it again.
        selectTab(plane, 1);
        assertFalse(confirm.isEnabled());
        selectTab(plane, 2);
        assertTrue(confirm.isEnabled());
        tap(confirm);
        ScheduleFragment schedule = waitForTop(ScheduleFragment.class);
        assertEquals("机型：翼星 S3", text(schedule.requireView(), R.id.tv_plane_name));
        assertEquals("小型 · 座位8个", text(schedule.requireView(), R.id.tv_plane_attribute));
    }

    @Test
    public void aDepartureWithoutTimeIsSentAsMidnight() {
        OrderRequestBean request = new OrderRequestBean();
        request.setOrderTripDTOS(new ArrayList<>(Arrays.asList(
                trip("3", "2", "1", "1", "2030-05-06"), trip("1", "1", "3", "2", "2030-05-07 18:30"))));
        request.setTripType(1);
        PlaneResponseBean.PlaneBean planeBean = new PlaneResponseBean.PlaneBean();
        planeBean.setId("4");
        request.setPlaneDTO(planeBean);
        // no screen builds a departure without a time, so the schedule is opened with one directly
        AppHarness.loginAsDemo().openFragment(new ScheduleFragment(request, false));

        OrderDetailFragment detail = order(waitForTop(ScheduleFragment.class));
        LinearLayout legs = find(detail, R.id.linear_trip_body);
        assertEquals("2030-05-06 00:00", text(legs.getChildAt(0), R.id.tv_departure_date));
        assertEquals("2030-05-07 18:30", text(legs.getChildAt(1), R.id.tv_departure_date));
    }

    // ---- helpers ----

    /** A one-way trip PVG -> PEK on 2030-03-04 09:05 with the given seats, confirmed. */
    private static PlaneFragment planTrip(int seats) {
        // Each leg row is reached through TripTest helpers. Row 0 of page 0 gets the airports by
        // code, the date and the time before the trip is confirmed.
        TripFragment trip = TripTest.openTrip();
        RecyclerView legs = page(trip, 0);
        pickAirport(legs, 0, R.id.linear_from, "PVG");
        pickAirport(legs, 0, R.id.linear_to, "PEK");
        pickDateAndTime(legs, 0, 2030, 3, 4, 9, 5);
        // Each tap on the plus control adds one passenger, so the loop sets the count to seats.
        for (int i = 0; i < seats; i++) {
            tap(leg(legs, 0).findViewById(R.id.linear_plus));
        }
        tap(find(trip, R.id.btn_confirm_trip));
        return waitForTop(PlaneFragment.class);
    }

    /** Picks the demo contact and confirms the schedule. */
    private static OrderDetailFragment order(ScheduleFragment schedule) {
        assertFalse(find(schedule, R.id.btn_confirm_schedule).isEnabled());
        tap(find(schedule, R.id.img_contact));
        PassengerListFragment passengers = waitForTop(PassengerListFragment.class);
        RecyclerView list = find(passengers, R.id.recycle_passenger);
        // layout() runs inside the wait because the RecyclerView has no child rows until it is
        // laid out after the passengers load.
        waitFor("passengers", () -> {
            layout();
            return list.getChildCount() > 0;
        });
        tap(list.getChildAt(0));
        // The wait needs the schedule back on top, resumed and showing the contact's name. Without
        // it, the confirm tap below could reach a page not yet in front.
        waitFor("contact", () -> schedule.isResumed() && AppHarness.top() == schedule
                && "张三".equals(text(schedule.requireView(), R.id.tv_contact_name)));
        tap(find(schedule, R.id.btn_confirm_schedule));
        OrderDetailFragment detail = waitForTop(OrderDetailFragment.class);
        // The detail's trip rows are added after its data loads. Returning before that would let
        // callers read an empty container.
        waitFor("order detail", () -> ((LinearLayout) find(detail, R.id.linear_trip_body)).getChildCount() > 0);
        return detail;
    }

    private static OrderRequestBean.OrderTrip trip(String from, String fromCity, String to, String toCity, String date) {
        OrderRequestBean.OrderTrip trip = new OrderRequestBean.OrderTrip();
        trip.setFromAirportId(from);
        trip.setFromCityId(fromCity);
        trip.setToAirportId(to);
        trip.setToCityId(toCity);
        // Every hand-built trip asks for one seat.
        trip.setSeat(1);
        trip.setDepartureDate(date);
        return trip;
    }

    private static void selectTab(PlaneFragment plane, int index) {
        TabLayout tabs = find(plane, R.id.table_layout);
        tabs.getTabAt(index).select();
        // layout() lets the pager measure and bind the newly selected page before planes looks for
        // it.
        layout();
    }

    /** The plane list of the tab at index, once loaded. */
    private static RecyclerView planes(PlaneFragment plane, int index) {
        ViewPager2 pager = find(plane, R.id.view_pager);
        // A ViewPager2's first child is its internal RecyclerView, with one adapter position per
        // tab. findViewHolderForAdapterPosition returns null for a page that is not laid out,
        // hence the wait.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        waitFor("planes of tab " + index, () -> {
            layout();
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(index);
            // A non-empty name list is the sign that the tab's planes have loaded and been bound.
            return holder != null && !names((RecyclerView) holder.itemView.findViewById(R.id.recycle_model)).isEmpty();
        });
        // The holder is looked up again after the wait. The lambda cannot hand back the view it
        // found.
        return pages.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.recycle_model);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_model_name);
            // Children without a model name view are skipped, so only plane rows are counted.
            if (name != null) {
                names.add(text(list.getChildAt(i), R.id.tv_model_name));
            }
        }
        return names;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.tv_model_name) != null && name.equals(text(child, R.id.tv_model_name))) {
                return child;
            }
        }
        // No row with that name is on screen. Throwing AssertionError fails the test with the
        // missing model's name.
        throw new AssertionError("no plane " + name);
    }
}
