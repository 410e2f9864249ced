package com.melrenex.flyprimaair;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrenex.flyprimaair.view.MainActivity;

import org.robolectric.Robolectric;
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

    public static MainActivity launch() {
        StubServer.startOnce();
        AndroidKeyStoreStandIn.install();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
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
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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
