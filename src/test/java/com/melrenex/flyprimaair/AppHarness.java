package com.melrenex.flyprimaair;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.SpUtils;
import com.melrenex.flyprimaair.view.MainActivity;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.login.LoginFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stub.AndroidKeyStoreStandIn;
import stub.StubServer;

/**
 * The host part of the tests: starts the server stand-in once, registers the device's key store
 * stand-in, launches MainActivity as the app starts and waits on the paused main looper.
 */
public final class AppHarness {
    private AppHarness() {
    }

    /** The server stand-in's demo account. */
    public static final String DEMO_MOBILE = "13800138000";
    public static final String DEMO_PASSWORD = "Demo@123";

    /** The host's handle on the activity last launched, to rotate or recreate it. */
    static ActivityController<MainActivity> controller;

    public static MainActivity launch() {
        StubServer.startOnce();
        AndroidKeyStoreStandIn.install();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        return activity;
    }

    /** Launches with the privacy policy already agreed to and logs in with the given account. */
    public static MainFragment login(String mobile, String password) {
        logIn(launchToLogin(), mobile, password);
        return waitForTop(MainFragment.class);
    }

    /** Launches with the privacy policy already agreed to: the login page opens. */
    public static LoginFragment launchToLogin() {
        AndroidKeyStoreStandIn.install();
        SpUtils.put(RuntimeEnvironment.getApplication(), Constant.SpKey.AGREE_PRIVACY_POLICY, true);
        launch();
        return waitForTop(LoginFragment.class);
    }

    public static void logIn(LoginFragment login, String mobile, String password) {
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    public static MainFragment loginAsDemo() {
        return login(DEMO_MOBILE, DEMO_PASSWORD);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network results arrive after a few idles). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static Fragment top() {
        return MyApplication.getLastFragment();
    }

    public static <T extends Fragment> T waitForTop(Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(top()) && top().isResumed());
        return type.cast(top());
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    public static void click(Fragment fragment, int id) {
        View view = find(fragment, id);
        assertTrue("enabled: " + view, view.isEnabled());
        tap(view);
    }

    public static void tap(View view) {
        // FastClickUtils ignores a click within 300 ms of the last one
        sleep(310);
        view.performClick();
        idle();
    }

    public static void type(Fragment fragment, int id, String text) {
        TextView view = find(fragment, id);
        view.setText(text);
    }

    /** The dialog showing last, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
