/*
 * Drives the Back key through the app's pages under Robolectric and checks what each page does
 * with it: the main page asks before logging out, the privacy and login pages finish the activity,
 * and the forgot-password page closes itself. Each test launches through AppHarness and presses
 * Back with the back helper, which idles the main looper so fragment transactions and dialogs have
 * run before the assertions. The logout prompt is answered with LoginTest.answer. One test also
 * checks that a rotation keeps the same activity and page, while a recreate starts over with the
 * login page alone.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.click;
import static com.melrenex.flyprimaair.AppHarness.idle;
import static com.melrenex.flyprimaair.AppHarness.top;
import static com.melrenex.flyprimaair.AppHarness.waitFor;
import static com.melrenex.flyprimaair.AppHarness.waitForTop;
import static com.melrenex.flyprimaair.LoginTest.answer;
import static com.melrenex.flyprimaair.AppHarness.launchToLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.melrenex.flyprimaair.view.MainActivity;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.login.LoginFragment;
import com.melrenex.flyprimaair.view.password.ForgotPasswordFragment;
import com.melrenex.flyprimaair.view.privacy.PrivacyPolicyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
    @Test
    public void backOnMainAsksThenOpensLogin() {
        MainFragment main = AppHarness.loginAsDemo();
        back();
        // Cancelling the logout prompt must leave the very same main fragment instance on top;
        // only the confirm below leads to the login page.
        answer("是否退出登录？", R.id.btn_cancel);
        assertSame(main, top());
        back();
        answer("是否退出登录？", R.id.btn_confirm);
        waitForTop(LoginFragment.class);
        // Waits for the old main fragment to stop being added instead of asserting once, because
        // its removal runs as a posted fragment transaction.
        waitFor("main page removed", () -> !main.isAdded());
    }

    @Test
    public void rotationKeepsThePageAndARecreatedActivityStartsOverOnOnePage() {
        MainFragment main = AppHarness.loginAsDemo();
        MainActivity activity = AppHarness.controller.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Only the orientation differs from the current configuration; getting the same activity
        // object back shows the change was handed to the running activity and did not rebuild it.
        AppHarness.controller.configurationChange(landscape);
        idle();
        assertSame(activity, AppHarness.controller.get());
        assertSame(main, top());
        assertTrue(main.isResumed());

        AppHarness.controller.recreate();
        LoginFragment login = waitForTop(LoginFragment.class);
        // After a recreate the manager must hold exactly the login fragment, so no page from
        // before the recreate is restored under it.
        assertEquals(List.of(login), AppHarness.controller.get().getSupportFragmentManager().getFragments());
    }

    @Test
    public void backClosesTheAppOnPrivacyAndLoginAndClosesAnyOtherPage() {
        MainActivity first = PrivacyConsentTest.firstLaunch();
        waitForTop(PrivacyPolicyFragment.class);
        back();
        // Back on the privacy page finishes the activity.
        assertTrue(first.isFinishing());

        LoginFragment login = launchToLogin();
        click(login, R.id.btn_forgot_password);
        ForgotPasswordFragment forgot = waitForTop(ForgotPasswordFragment.class);
        // Back on the reset page removes only that page: the same login fragment is on top again
        // and the activity keeps running.
        back();
        waitFor("reset page removed", () -> !forgot.isAdded());
        assertSame(login, top());
        Activity activity = login.requireActivity();
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends the key to the activity the application tracks as current, so it reaches whichever
     * activity the test launched last, then idles so the handling posted to the looper runs before
     * the caller checks.
     */
    private static void back() {
        MyApplication.getCurrentActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
