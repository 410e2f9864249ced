/*
 * A Robolectric test of the order detail page shown after booking. It books through
 * BookFlightTest.bookFlight, checks the title of the hint dialog found as "hint" and the stored
 * order's fields and trip row, and then taps the hint's cancel button. That cancel must return to
 * MainFragment and remove the detail page.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.BookFlightTest.shown;
import static com.melrenex.flyprimaair.BookFlightTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.order.OrderDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** Job 10: the order detail of a new order; its hint dialog's cancel closes the page. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void showsTheStoredOrderAndCancelOnTheHintCloses() {
        OrderDetailFragment detail = BookFlightTest.bookFlight();
        assertNotNull("hint dialog", shown("hint"));
        assertEquals("温馨提示", text(shown("hint").getWindow().getDecorView(), R.id.tv_title));

        View page = detail.requireView();
        // The order number is "FP" followed by exactly 18 digits.
        assertTrue(text(page, R.id.tv_order_id).matches("订单号：FP\\d{18}"));
        assertEquals("机型：翼星 S1（6座）", text(page, R.id.tv_plane));
        assertEquals("联系人：张三", text(page, R.id.tv_contact_name));
        assertEquals("联系电话：13800138000", text(page, R.id.tv_contact_mobile));
        ViewGroup trips = page.findViewById(R.id.linear_trip_body);
        assertEquals(1, trips.getChildCount());
        View trip = trips.getChildAt(0);
        // The booked flight departs tomorrow at 09:30, so the expected date is worked out from the
        // day the test runs.
        assertEquals(LocalDate.now().plusDays(1) + " 09:30", text(trip, R.id.tv_departure_date));
        assertEquals("北京 上海 北京首都国际机场 上海浦东国际机场", text(trip, R.id.tv_from_city) + " " + text(trip, R.id.tv_to_city)
                + " " + text(trip, R.id.tv_from_airport) + " " + text(trip, R.id.tv_to_airport));
        assertEquals("飞行时长：1小时23分钟", text(trip, R.id.tv_flight_duration));
        // booked from a flight: no header, no passenger count
        assertEquals(View.INVISIBLE, page.findViewById(R.id.layout_header).getVisibility());
        assertEquals(View.GONE, trip.findViewById(R.id.tv_passenger_number).getVisibility());
        // The price is expected exactly as formatted, with a comma and a space between the
        // thousands and the hundreds.
        assertEquals("¥19, 800.00", text(page, R.id.tv_price));
        // The down payment is 30 percent of the price: 19800 × 0.3 = 5940.
        assertEquals("¥5, 940.00", text(page, R.id.tv_down_payment));

        AppHarness.tap(shown("hint").findViewById(R.id.btn_hint_cancel));
        AppHarness.waitForTop(MainFragment.class);
        // After returning to the main page the detail fragment must be detached, not merely
        // hidden.
        assertFalse(detail.isAdded());
    }
}
