/*
 * Logs in as the demo user through the harness, then clicks each of the five bottom-bar items in
 * turn. After each click it checks that the bar reports that item as selected and that the one
 * resumed page fragment is the page paired with it.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.find;
import static com.melrenex.flyprimaair.AppHarness.idle;
import static com.melrenex.flyprimaair.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.flow.FlowFragment;
import com.melrenex.flyprimaair.view.home.HomeFragment;
import com.melrenex.flyprimaair.view.indulgence.IndulgenceFragment;
import com.melrenex.flyprimaair.view.mine.MineFragment;
import com.melrenex.flyprimaair.view.trip.TripFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    @Test
    public void eachBarItemShowsItsPage() {
        MainFragment main = AppHarness.loginAsDemo();
        BottomNavigationView nav = find(main, R.id.nav_view);
        FragmentManager fragments = main.requireActivity().getSupportFragmentManager();
        int[] items = {R.id.navigation_flow, R.id.navigation_schedule, R.id.navigation_home,
                R.id.navigation_indulgence, R.id.navigation_mine};
        Class<?>[] pages = {FlowFragment.class, TripFragment.class, HomeFragment.class,
                IndulgenceFragment.class, MineFragment.class};
        // items and pages are parallel arrays matched by index, so reordering one without the
        // other pairs an item with the wrong page.
        for (int i = 0; i < items.length; i++) {
            Class<?> page = pages[i];
            nav.findViewById(items[i]).performClick();
            idle();
            // The wait below counts only the five page classes, so other resumed fragments such as
            // the main fragment itself are ignored. Comparing to List.of(page) fails if no page or
            // more than one page is resumed.
            assertEquals(items[i], nav.getSelectedItemId());
            // The pager keeps all five pages; only the one shown is resumed.
            waitFor(page.getSimpleName() + " shown", () -> fragments.getFragments().stream()
                    .filter(f -> f.isResumed() && Arrays.asList(pages).contains(f.getClass()))
                    .map(Object::getClass).collect(Collectors.toList()).equals(List.of(page)));
        }
    }
}
