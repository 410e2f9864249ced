package com.melrenex.flyprimaair;

import static org.junit.Assert.assertEquals;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrenex.flyprimaair.view.base.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void demoAccountOpensMainWithHomeSelected() {
        MainFragment main = AppHarness.loginAsDemo();
        BottomNavigationView nav = AppHarness.find(main, R.id.nav_view);
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
    }
}
