/*
 * Robolectric tests of the Mine tab and the pages it opens. For a seeded orders account they check
 * the profile, avatar and unpaid badge, and they step through the order filter tabs to open one
 * order's detail. Other tests cover the badge cap via EventBus, the call permission flow for
 * customer service and the About page. Static helpers here are shared with other test classes:
 * openMine selects the tab, texts and row lay the window out before reading list rows, and
 * customDialog, message and answer work on the showing CustomDialog.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.tap;
import static com.melrenex.flyprimaair.AppHarness.click;
import static com.melrenex.flyprimaair.AppHarness.find;
import static com.melrenex.flyprimaair.AppHarness.waitFor;
import static com.melrenex.flyprimaair.AppHarness.waitForTop;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrenex.flyprimaair.model.MessageEvent;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.mine.AboutFragment;
import com.melrenex.flyprimaair.view.mine.MineFragment;
import com.melrenex.flyprimaair.view.order.OrderDetailFragment;
import com.melrenex.flyprimaair.widget.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Job 12 (Mine) and job 16 (customer service, about). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /** Seed account with one pending, one deposit and one full-payment order. */
    static final String ORDERS_MOBILE = "13900139000";
    /**
     * Password for ORDERS_MOBILE, passed with it to AppHarness.login.
     */
    static final String ORDERS_PASSWORD = "Order@123";

    @Test
    public void mineShowsProfileFiltersOrdersAndOpensOne() throws ReflectiveOperationException {
        MineFragment mine = openMine(AppHarness.login(ORDERS_MOBILE, ORDERS_PASSWORD));
        TextView name = find(mine, R.id.tv_name);
        // The profile arrives asynchronously, so the name is polled rather than read once.
        waitFor("profile", () -> "常旅客".equals(name.getText().toString()));
        assertEquals("商务出行", ((TextView) find(mine, R.id.tv_personal_signature)).getText().toString());
        ImageView head = find(mine, R.id.img_head);
        // shows only passes once Glide has finished loading head_2.png from the server's HEAD
        // path.
        waitFor("avatar head_2", () -> shows(head, "head_2.png"));
        TextView badge = find(mine, R.id.tv_unpaid_number);
        // The badge counts the account's single pending order.
        waitFor("badge", () -> "1".equals(badge.getText().toString()));

        RecyclerView list = find(mine, R.id.recycle_order);
        // The pending filter is the initial one; trips reads each bound row's trip text.
        waitFor("pending", () -> trips(list).equals(List.of("北京 → 上海")));
        assertTrue(((TextView) find(mine, R.id.tv_pending_order)).isSelected());
        // Switching the filter must move the selected state from the old tab label to the new one
        // and reload the list.
        click(mine, R.id.linear_deposit_order);
        waitFor("deposit", () -> trips(list).equals(List.of("广州 → 三亚")));
        assertTrue(((TextView) find(mine, R.id.tv_deposit_order)).isSelected());
        assertFalse(((TextView) find(mine, R.id.tv_pending_order)).isSelected());
        click(mine, R.id.linear_full_payment_order);
        waitFor("full payment", () -> trips(list).equals(List.of("成都 → 伦敦")));
        click(mine, R.id.linear_all_order);
        waitFor("all", () -> trips(list).equals(List.of("北京 → 上海", "广州 → 三亚", "成都 → 伦敦")));
        // In the all-orders view the order dates come out newest first: May, then April, then
        // March.
        assertEquals(List.of("2024-05-20 09:30:00", "2024-04-10 08:00:00", "2024-03-01 15:00:00"), texts(list, R.id.tv_order_date));
        // The list's parent is cast to SwipeRefreshLayout, so the layout must keep the
        // RecyclerView directly inside it.
        FlightListTest.refuseRefresh((SwipeRefreshLayout) list.getParent());

        // row finds the laid-out row whose trip text matches; tapping it opens that order.
        tap(row(list, R.id.tv_trip_info, "广州 → 三亚"));
        OrderDetailFragment detail = waitForTop(OrderDetailFragment.class);
        // The order id text must contain the deposit order's number once the detail has loaded.
        waitFor("detail", () -> ((TextView) find(detail, R.id.tv_order_id)).getText().toString().contains("FP202404100800000002"));
        // The title must be the deposit-order title because the tapped row came from the deposit
        // filter.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.order_detail_deposit_order),
                ((TextView) find(detail, R.id.tv_title)).getText().toString());
    }

    @Test
    public void unpaidBadgeIsCappedAt99() {
        MineFragment mine = openMine(AppHarness.login(ORDERS_MOBILE, ORDERS_PASSWORD));
        TextView badge = find(mine, R.id.tv_unpaid_number);
        waitFor("badge", () -> "1".equals(badge.getText().toString()));
        // Each pair is {posted count, shown text}: 99 stays 99, 100 and 150 both show 99, and 7
        // afterwards shows 7, so the cap holds without sticking.
        for (int[] shown : new int[][]{{99, 99}, {100, 99}, {150, 99}, {7, 7}}) {
            MessageEvent event = new MessageEvent(-769);
            event.setUnpaidNumber(shown[0]);
            EventBus.getDefault().post(event);
            // The badge is checked right after post with no wait, so the test relies on the
            // subscriber updating it before post returns.
            assertEquals(String.valueOf(shown[1]), badge.getText().toString());
        }
    }

    @Test
    public void customerServiceAsksForCallPermissionThenDials() {
        MineFragment mine = openMine(AppHarness.loginAsDemo());
        click(mine, R.id.linear_customer);
        // The first tap must show the permission explanation dialog instead of dialing.
        Dialog asked = customDialog();
        assertNotNull("permission dialog", asked);
        assertEquals(mine.getString(R.string.mine_phone_permission_hint),
                ((TextView) asked.findViewById(R.id.tv_message)).getText().toString());
        // Nothing is started before the user agrees.
        assertNull(shadowOf(mine.requireActivity()).getNextStartedActivity());
        tap(asked.findViewById(R.id.btn_confirm));
        // Confirming must lead to a system request for CALL_PHONE, which the shadow activity
        // records.
        ShadowActivity.PermissionsRequest request = shadowOf(mine.requireActivity()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);

        // the user grants it in the system's dialog, which answers the activity
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer permission requests itself, so the grant is delivered by
        // hand with the recorded request code.
        mine.requireActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertDials(mine);
        click(mine, R.id.linear_customer);
        // With the permission already granted, a second tap skips the dialog and dials straight
        // away.
        assertNull(customDialog());
        assertDials(mine);
    }

    private static void assertDials(Fragment page) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call checks a
        // newly started activity.
        Intent dial = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial target is "tel:" followed by the contact number string shown on the About page.
        assertEquals("tel:" + page.getString(R.string.about_contact_value), dial.getDataString());
    }

    @Test
    public void aboutOpensAndBackClosesIt() {
        MineFragment mine = openMine(AppHarness.loginAsDemo());
        click(mine, R.id.linear_about);
        AboutFragment about = waitForTop(AboutFragment.class);
        assertEquals(mine.getString(R.string.about_title), ((TextView) find(about, R.id.tv_title)).getText().toString());
        click(about, R.id.img_btn_back);
        // Back removes the About page; the wait ends once it is no longer added.
        waitFor("about closed", () -> !about.isAdded());
    }

    static MineFragment openMine(MainFragment main) {
        BottomNavigationView nav = find(main, R.id.nav_view);
        // Selecting the item programmatically runs the navigation listener as a user tap would.
        nav.setSelectedItemId(R.id.navigation_mine);
        waitFor("mine", () -> mine(main) != null);
        return mine(main);
    }

    /** The resumed Mine page (an earlier session's may linger in the fragment manager). */
    private static MineFragment mine(Fragment main) {
        MineFragment found = null;
        // Every fragment is checked and the last resumed match is kept, so stale Mine pages left
        // from earlier sessions are ignored.
        for (Fragment f : main.requireActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isResumed()) {
                found = (MineFragment) f;
            }
        }
        return found;
    }

    /** The texts of the given text view in each shown row of the list (rows without one are skipped). */
    static List<String> texts(ViewGroup list, int textId) {
        // Lays the window out first so the RecyclerView creates and binds child views.
        layout(list);
        List<String> texts = new ArrayList<>();
        // Only child views are walked, so rows that do not fit in the 1280-pixel window are not
        // included.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static List<String> trips(RecyclerView list) {
        return texts(list, R.id.tv_trip_info);
    }

    /** The shown row whose text view textId reads text. */
    static View row(ViewGroup list, int textId, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // The failure lists the texts that were found, to show what the list held instead.
        throw new AssertionError("no row " + text + " in " + texts(list, textId));
    }

    /** Lays the window out at 360 x 640 dp so lists bind their rows. */
    static void layout(View view) {
        View root = view.getRootView();
        // EXACTLY specs force the root to 720 by 1280 pixels whatever its own layout parameters
        // ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The showing CustomDialog's dialog, or null. */
    static Dialog customDialog() {
        Dialog found = null;
        // Scans the current activity's fragments and keeps the last CustomDialog whose dialog is
        // showing.
        for (Fragment f : MyApplication.getCurrentActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomDialog && ((CustomDialog) f).getDialog() != null && ((CustomDialog) f).getDialog().isShowing()) {
                found = ((CustomDialog) f).getDialog();
            }
        }
        return found;
    }

    static String message() {
        Dialog dialog = customDialog();
        // Unlike LoginTest.message, this one assumes the showing dialog has a tv_message view.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString();
    }

    /** Waits for the CustomDialog with this message, taps one of its buttons and waits for it to close. */
    static void answer(String message, int buttonId) {
        try {
            waitFor("dialog \"" + message + "\"", () -> message.equals(message()));
        } catch (AssertionError e) {
            // The message is rebuilt at timeout, so the error names the dialog that was showing
            // when the wait gave up.
            throw new AssertionError(e.getMessage() + ", showing: " + message());
        }
        // Non-null here, because the wait above matched this dialog's message.
        Dialog dialog = customDialog();
        tap(dialog.findViewById(buttonId));
        // Waits on this same Dialog object rather than searching again, so another dialog opening
        // meanwhile cannot end the wait early.
        waitFor("dialog closed", () -> !dialog.isShowing());
    }

    /** Waits until no request's loading dialog is up. */
    static void settle() {
        // The loading dialog is a fragment tagged "loading"; its absence means the page's request
        // has finished.
        waitFor("loading done", () -> MyApplication.getCurrentActivity().getSupportFragmentManager()
                .findFragmentByTag("loading") == null);
    }

    /** The image view's Glide request completed for this file of the server (Constant.URL.HEAD + file). */
    static boolean shows(ImageView image, String file) {
        // A fresh DrawableImageViewTarget on the view reads the request Glide stored on that view,
        // without starting a new one.
        Request request = new DrawableImageViewTarget(image).getRequest();
        // The request must be complete and the drawable a BitmapDrawable, so a placeholder does
        // not count; the model is matched through the request's toString.
        return request != null && request.isComplete() && image.getDrawable() instanceof BitmapDrawable
                && request.toString().contains("[model=" + Constant.URL.HEAD + file + ",");
    }
}
