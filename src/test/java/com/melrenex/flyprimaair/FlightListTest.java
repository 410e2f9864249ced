/*
 * Exercises the flight lists of the Home and Indulgence tabs: tab titles, row texts and price
 * styling, paging with a load-more footer, pull-to-refresh including a refresh the server refuses
 * for an expired token, a reused row's layout rules, and dragging past the end of a short list. A
 * list is reached through the pager's internal RecyclerView, touches are built from MotionEvents
 * by drag, and the paused main looper is advanced by idle or settle so animations and network
 * replies complete. refuseRefresh is package-visible so other tests can repeat the refused refresh
 * on their own lists.
 */
package com.melrenex.flyprimaair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.home.HomeFragment;
import com.melrenex.flyprimaair.view.indulgence.IndulgenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;

/** Job 6: the flight lists of the Home and Indulgence tabs. */
@RunWith(RobolectricTestRunner.class)
public class FlightListTest {

    @Test
    public void homeAndIndulgenceListFlightsPagedAndRefreshed() throws ReflectiveOperationException {
        MainFragment main = AppHarness.loginAsDemo();
        HomeFragment home = fragment(HomeFragment.class);
        TabLayout tabs = AppHarness.find(home, R.id.table_layout);
        // Home has five flight types, one tab each.
        AppHarness.waitFor("flight types", () -> tabs.getTabCount() == 5);
        assertEquals("推荐 国内 东亚 北美 欧洲", titles(tabs));

        // recommendations: city names (not ids), date, model and prices
        RecyclerView recommended = list(home, 0);
        AppHarness.waitFor("recommended flights", () -> recommended.getChildCount() > 1);
        View row = recommended.getChildAt(0);
        assertEquals("北京", text(row, R.id.tv_from_city));
        assertEquals("上海", text(row, R.id.tv_to_city));
        assertEquals(LocalDate.now().plusDays(1) + " 09:30", text(row, R.id.tv_date));
        assertEquals("翼星 S1", text(row, R.id.tv_model));
        // List rows show whole amounts with the comma-and-space grouping, for example "特价¥19,
        // 800", with no decimals.
        assertEquals("特价¥19, 800", text(row, R.id.tv_sale_price));
        assertEquals("原价¥24, 800", text(row, R.id.tv_price));

        // domestic: 12 flights, 10 a page; the footer loads page 2, then says there is no more
        select(tabs, 1);
        RecyclerView domestic = list(home, 1);
        // With ten flights a page, page 1 gives 11 adapter items, the flights plus the footer row;
        // scrolling to position 10 brings that footer into view, which loads page 2, and the 12
        // flights plus the footer make 13.
        AppHarness.waitFor("page 1", () -> domestic.getAdapter().getItemCount() == 11);
        domestic.scrollToPosition(10);
        AppHarness.waitFor("page 2", () -> domestic.getAdapter().getItemCount() == 13);
        domestic.scrollToPosition(12);
        // Position 12 is the footer after all 12 flights, which now carries the no-more-data
        // message.
        AppHarness.waitFor("footer", () -> domestic.findViewHolderForAdapterPosition(12) != null);
        assertEquals("没有更多数据了", text(domestic.findViewHolderForAdapterPosition(12).itemView, R.id.tv_message));

        // pull to refresh reloads page 1
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) domestic.getParent();
        // The list is scrolled back to its top and settled first, because a pull only starts a
        // refresh while the child cannot scroll further up.
        domestic.scrollToPosition(0);
        settle();
        pull(refresh);
        // A refresh drops page 2: the count returns to 11, page 1's ten flights plus the footer.
        AppHarness.waitFor("refreshed", () -> !refresh.isRefreshing() && domestic.getAdapter().getItemCount() == 11);
        refuseRefresh(refresh);

        // Indulgence: preference and business tabs, each from its own list
        main.requireView().findViewById(R.id.navigation_indulgence).performClick();
        IndulgenceFragment indulgence = fragment(IndulgenceFragment.class);
        TabLayout indulgenceTabs = AppHarness.find(indulgence, R.id.table_layout);
        AppHarness.waitFor("indulgence tabs", () -> indulgenceTabs.getTabCount() == 2);
        assertEquals("特惠 商务", titles(indulgenceTabs));
        RecyclerView preference = list(indulgence, 0);
        AppHarness.waitFor("preference flights", () -> preference.getAdapter().getItemCount() == 7);
        // The preference and business tabs load different lists: the first preference flight goes
        // to Shanghai, while the first business flight runs from Shanghai to Beijing.
        assertEquals("上海", text(preference.getChildAt(0), R.id.tv_to_city));
        select(indulgenceTabs, 1);
        RecyclerView business = list(indulgence, 1);
        AppHarness.waitFor("business flights", () -> business.getAdapter().getItemCount() == 7);
        assertEquals("上海", text(business.getChildAt(0), R.id.tv_from_city));
        assertEquals("北京", text(business.getChildAt(0), R.id.tv_to_city));
    }

    @Test
    public void salePriceAndIndulgencePriceBranches() {
        MainFragment main = AppHarness.loginAsDemo();
        HomeFragment home = fragment(HomeFragment.class);
        AppHarness.waitFor("flight types", () -> ((TabLayout) AppHarness.find(home, R.id.table_layout)).getTabCount() == 5);
        RecyclerView recommended = list(home, 0);
        AppHarness.waitFor("recommended flights", () -> recommended.getChildCount() > 1);
        // on sale: sale price, then the struck-through original price
        TextView salePrice = recommended.getChildAt(0).findViewById(R.id.tv_sale_price);
        TextView price = recommended.getChildAt(0).findViewById(R.id.tv_price);
        assertEquals(View.VISIBLE, salePrice.getVisibility());
        assertTrue(price.getText().toString().startsWith("原价¥"));
        // A sale row strikes through the original price by setting the paint's strike-through bit.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // not on sale: no sale price, the plain price without strike-through
        salePrice = recommended.getChildAt(1).findViewById(R.id.tv_sale_price);
        price = recommended.getChildAt(1).findViewById(R.id.tv_price);
        assertEquals(View.GONE, salePrice.getVisibility());
        // A plain price is ¥ followed only by digits, commas and spaces, and has the
        // strike-through bit cleared.
        assertTrue(price.getText().toString().matches("¥[0-9, ]+"));
        assertEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        // indulgence lists: the sale price as a "from" price, no original price
        main.requireView().findViewById(R.id.navigation_indulgence).performClick();
        IndulgenceFragment indulgence = fragment(IndulgenceFragment.class);
        AppHarness.waitFor("indulgence tabs", () -> ((TabLayout) AppHarness.find(indulgence, R.id.table_layout)).getTabCount() == 2);
        RecyclerView preference = list(indulgence, 0);
        AppHarness.waitFor("preference flights", () -> preference.getChildCount() > 1);
        // Indulgence rows show the sale price with the 起 suffix and hide the original price.
        assertEquals("¥19, 800起", text(preference.getChildAt(0), R.id.tv_sale_price));
        assertEquals(View.GONE, preference.getChildAt(0).findViewById(R.id.tv_price).getVisibility());
    }

    @Test
    public void reusedRowAlignsStruckPriceToTheEndOnly() {
        AppHarness.loginAsDemo();
        HomeFragment home = fragment(HomeFragment.class);
        AppHarness.waitFor("flight types", () -> ((TabLayout) AppHarness.find(home, R.id.table_layout)).getTabCount() == 5);
        RecyclerView recommended = list(home, 0);
        AppHarness.waitFor("recommended flights", () -> recommended.getChildCount() > 1);
        // the row of a plain-price flight (position 1) reused for the sale flight at position 0
        RecyclerView.ViewHolder row = recommended.findViewHolderForAdapterPosition(1);
        // Binding position 0, a sale flight, into the holder shown for position 1, a plain-price
        // flight, does what RecyclerView does when it reuses a row.
        recommended.getAdapter().onBindViewHolder(row, 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) row.itemView.findViewById(R.id.tv_price).getLayoutParams();
        // Rules are read for a left-to-right layout, so start and end resolve to left and right; a
        // zero left rule and a TRUE right rule mean the reused row is aligned to the right only,
        // with no left alignment left over from the plain-price bind.
        int[] rules = params.getRules(View.LAYOUT_DIRECTION_LTR);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
    }

    @Test
    public void draggingAShortListPastItsEndLeavesItThere() {
        AppHarness.loginAsDemo();
        HomeFragment home = fragment(HomeFragment.class);
        TabLayout tabs = AppHarness.find(home, R.id.table_layout);
        AppHarness.waitFor("flight types", () -> tabs.getTabCount() == 5);
        select(tabs, 2);
        RecyclerView eastAsia = list(home, 2);
        AppHarness.waitFor("east asia flights", () -> eastAsia.getAdapter().getItemCount() == 5);
        // a finger drags the list upward, on past its last row
        drag(eastAsia, 600, 0);
        settle();
        // The list stays attached, and it still has five items, so dragging past its end did not
        // start another load.
        assertTrue(eastAsia.isAttachedToWindow());
        assertEquals(5, eastAsia.getAdapter().getItemCount());
    }

    private static <T extends Fragment> T fragment(Class<T> type) {
        // Looks for a resumed fragment of the given type among the fragments of the manager that
        // holds the top fragment.
        AppHarness.waitFor(type.getSimpleName(), () -> AppHarness.top().getParentFragmentManager().getFragments()
                .stream().anyMatch(f -> type.isInstance(f) && f.isResumed()));
        return type.cast(AppHarness.top().getParentFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
    }

    private static String titles(TabLayout tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab uses a custom view; titles are joined with single spaces, with none before
            // the first.
            titles.append(i == 0 ? "" : " ").append(text(tabs.getTabAt(i).getCustomView(), R.id.tv_title));
        }
        return titles.toString();
    }

    private static void select(TabLayout tabs, int position) {
        tabs.getTabAt(position).view.performClick();
        settle();
    }

    /** The flight list on page {@code position} of the fragment's pager. */
    private static RecyclerView list(Fragment fragment, int position) {
        ViewPager2 pager = AppHarness.find(fragment, R.id.view_pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // A page's view exists only once the pager's layout manager has laid it out, so this waits
        // for it before searching it for the flight list.
        AppHarness.waitFor("page " + position, () -> pages.getLayoutManager().findViewByPosition(position) != null);
        return pages.getLayoutManager().findViewByPosition(position).findViewById(R.id.recycle_flight);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Drags the list down from its top, as a finger does. The layout calls its refresh listener when
     * the spinner's view animation ends, in a draw pass Robolectric does not run: end it as that pass would.
     */
    private static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // From y 5 down to 600 in steps of 15, with moves from 20 to 590 and the up event at 600,
        // which is a pull long enough to start the spinner.
        drag(layout, 5, 600);
        settle();
        assertTrue("spinner", layout.isRefreshing());
        // View.onAnimationEnd is protected, so it is reached by reflection.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is the layout's child that is not the list, and which index it has depends
        // on the order of the children.
        View spinner = layout.getChildAt(layout.getChildAt(0) instanceof RecyclerView ? 1 : 0);
        animationEnd.invoke(spinner);
    }

    /** Pulls to refresh while the session has expired: the server's refusal shows and the spinner stops. */
    static void refuseRefresh(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        // The real token is saved, and set back once the spinner has stopped, so calls made later
        // in the test run with a valid session again.
        String token = MyApplication.getGlobalBean().getToken();
        // The server refuses this token, which should bring up the expired-login dialog and stop
        // the spinner.
        MyApplication.getGlobalBean().setToken("expired");
        pull(refresh);
        LoginTest.answer("登录已失效，请重新登录", R.id.btn_confirm);
        assertFalse("spinner stopped", refresh.isRefreshing());
        MyApplication.getGlobalBean().setToken(token);
    }

    /** A finger down at {@code fromY}, moved in 15 px steps to {@code toY}, and up there. */
    private static void drag(View view, int fromY, int toY) {
        // Every event shares the same down time and event time, so the whole drag happens within a
        // single instant.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        int step = toY > fromY ? 15 : -15;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // The loop compares in the direction of the step and may stop short of toY; the up event
        // below always lands exactly on toY.
        for (int y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Lets animations (tab scroll, refresh spinner) run to their end. */
    private static void settle() {
        // Advances the paused looper's clock by one second and runs everything that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
