/*
 * Tests the password and personal info settings. Each test first registers and logs in a fresh
 * account, so a change never affects another test. Password changes go Mine, then Settings, then
 * the password page. Info edits go Mine, then Settings, then the info page, where tapping the head
 * opens a six-cell picker grid. Heads are recognised by file name through MineTest.shows, and
 * checked reads each grid cell's check box after a forced layout. The save test logs out and back
 * in to see the server return the edited profile.
 */
package com.melrenex.flyprimaair;

import static com.melrenex.flyprimaair.AppHarness.click;
import static com.melrenex.flyprimaair.AppHarness.find;
import static com.melrenex.flyprimaair.AppHarness.launchToLogin;
import static com.melrenex.flyprimaair.AppHarness.logIn;
import static com.melrenex.flyprimaair.AppHarness.top;
import static com.melrenex.flyprimaair.AppHarness.type;
import static com.melrenex.flyprimaair.AppHarness.waitFor;
import static com.melrenex.flyprimaair.AppHarness.waitForTop;
import static com.melrenex.flyprimaair.MineTest.answer;
import static com.melrenex.flyprimaair.MineTest.layout;
import static com.melrenex.flyprimaair.MineTest.openMine;
import static com.melrenex.flyprimaair.MineTest.shows;
import static com.melrenex.flyprimaair.RegisterTest.registerAccount;
import static com.melrenex.flyprimaair.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melrenex.flyprimaair.view.base.MainFragment;
import com.melrenex.flyprimaair.view.login.LoginFragment;
import com.melrenex.flyprimaair.view.mine.MineFragment;
import com.melrenex.flyprimaair.view.setting.HeadSettingFragment;
import com.melrenex.flyprimaair.view.setting.InfoSettingFragment;
import com.melrenex.flyprimaair.view.setting.PasswordSettingFragment;
import com.melrenex.flyprimaair.view.setting.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 15: change password and personal info (with the head picker), each on a freshly registered account. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private static final String PASSWORD = "Fly@2024";
    private static final String NEW_PASSWORD = "Sky#2025";
    /**
     * A newly registered account shows the RED head first.
     */
    private static final String RED = "head_1.png", BLUE = "head_2.png", GREEN = "head_3.png";

    @Test
    public void changePasswordThenTheNewOneLogsIn() {
        String mobile = registerAndLogIn();
        SettingFragment settings = openSettings(waitForTop(MainFragment.class));
        click(settings, R.id.relative_password);
        PasswordSettingFragment page = waitForTop(PasswordSettingFragment.class);
        // fillPasswords types all three fields every time, so nothing from an earlier entry
        // carries over.
        fillPasswords(page, PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        click(page, R.id.btn_edit);
        answer(page.getString(R.string.password_setting_success), R.id.btn_confirm);
        // A successful change returns to the same SettingFragment instance that opened the
        // password page.
        assertSame(settings, waitForTop(SettingFragment.class));

        // Logging out and back in with the new password proves the server stored the change.
        click(settings, R.id.relative_logout);
        answer(settings.getString(R.string.setting_logout_hint), R.id.btn_confirm);
        logIn(waitForTop(LoginFragment.class), mobile, NEW_PASSWORD);
        waitForTop(MainFragment.class);
    }

    @Test
    public void passwordChecksAndAWrongOldPasswordShowDialogs() {
        registerAndLogIn();
        SettingFragment settings = openSettings(waitForTop(MainFragment.class));
        click(settings, R.id.relative_password);
        PasswordSettingFragment page = waitForTop(PasswordSettingFragment.class);
        // Each row holds the old, new and confirm passwords and the expected dialog text. The last
        // row passes every local check, so its message comes from the server rejecting the old
        // password.
        Object[][] cases = {
                {"", NEW_PASSWORD, NEW_PASSWORD, page.getString(R.string.error_old_password_empty)},
                {PASSWORD, "", "", page.getString(R.string.error_new_password_empty)},
                {PASSWORD, "abc123", "abc123", page.getString(R.string.error_password_rule)},
                {PASSWORD, "abc(1)", "abc(1)", page.getString(R.string.error_password_rule)},
                {PASSWORD, NEW_PASSWORD, "", page.getString(R.string.error_confirm_password_empty)},
                {PASSWORD, NEW_PASSWORD, "sky#2025", page.getString(R.string.error_confirm_password_empty)},
                {"Wrong@123", NEW_PASSWORD, NEW_PASSWORD, "原密码错误"},
        };
        for (Object[] c : cases) {
            fillPasswords(page, (String) c[0], (String) c[1], (String) c[2]);
            click(page, R.id.btn_edit);
            answer((String) c[3], R.id.btn_confirm);
            assertSame(page, top());
        }
    }

    @Test
    public void personalInfoWithANewHeadIsSavedAndShownOnMine() {
        String mobile = registerAndLogIn();
        // The expected default nickname is the prefix plus the mobile from index 7. For
        // "19845678901" that is the last four digits, giving "用户8901".
        String nickName = "用户" + mobile.substring(7);
        MineFragment mine = openMine(waitForTop(MainFragment.class));
        waitFor("profile", () -> nickName.equals(text(mine, R.id.tv_name)));
        InfoSettingFragment info = openInfo(mine);
        assertEquals(mobile, text(info, R.id.et_mobile));
        assertEquals(nickName, text(info, R.id.et_nickname));
        assertEquals("", text(info, R.id.et_real_name));
        ImageView head = find(info, R.id.img_head);
        waitFor("head_1", () -> shows(head, RED));

        click(info, R.id.img_head);
        HeadSettingFragment picker = waitForTop(HeadSettingFragment.class);
        GridView grid = find(picker, R.id.grid_head);
        // The grid fills after the head list loads. Reading it earlier would give fewer than six
        // cells.
        waitFor("heads", () -> checked(grid).size() == 6);
        assertEquals("current head checked", Boolean.TRUE, checked(grid).get(0));
        // Index 2 is the third head, GREEN, which the info page must then show.
        tapHead(grid, 2);
        click(picker, R.id.btn_confirm);
        assertSame(info, waitForTop(InfoSettingFragment.class));
        waitFor("head_3 shown", () -> shows(head, GREEN));

        type(info, R.id.et_real_name, "周八");
        type(info, R.id.et_id_no, "110101199001011234");
        type(info, R.id.et_nickname, "云端旅人");
        type(info, R.id.et_signature, "天高任鸟飞");
        click(info, R.id.btn_edit);
        answer(info.getString(R.string.info_setting_update_success), R.id.btn_confirm);
        waitForTop(SettingFragment.class);
        // The Mine page already shows the new name and signature once settings is back on top.
        assertEquals("云端旅人", text(mine, R.id.tv_name));
        assertEquals("天高任鸟飞", text(mine, R.id.tv_personal_signature));
        waitFor("Mine head_3", () -> shows(find(mine, R.id.img_head), GREEN));

        // the server kept it: a new session shows the same profile
        click(top(), R.id.relative_logout);
        answer(mine.getString(R.string.setting_logout_hint), R.id.btn_confirm);
        logIn(waitForTop(LoginFragment.class), mobile, PASSWORD);
        // After the new login, a new MineFragment is opened. Its fields can only come from the
        // server's stored profile.
        MineFragment again = openMine(waitForTop(MainFragment.class));
        waitFor("saved profile", () -> "云端旅人".equals(text(again, R.id.tv_name)));
        assertEquals("天高任鸟飞", text(again, R.id.tv_personal_signature));
        waitFor("saved head_3", () -> shows(find(again, R.id.img_head), GREEN));
        InfoSettingFragment reopened = openInfo(again);
        assertEquals("周八", text(reopened, R.id.et_real_name));
        assertEquals("110101199001011234", text(reopened, R.id.et_id_no));
    }

    /** Each failing field shows its dialog and nothing is sent; the picker keeps exactly one head checked. */
    @Test
    public void personalInfoChecksAndTheHeadPickersSingleSelection() {
        registerAndLogIn();
        MineFragment mine = openMine(waitForTop(MainFragment.class));
        InfoSettingFragment info = openInfo(mine);
        // The mobile "13712345678" is accepted, so each row fails only on the field it changes.
        String ok = "13712345678", id = "110101199001011234";
        // Each row holds the real name, ID number, mobile and expected error resource. The ID rows
        // use 16 digits and then 17 digits ending in a letter. The mobile rows start with 146 and
        // with 2.
        Object[][] cases = {
                {"", id, ok, R.string.error_real_name_empty},
                {"周八", "", ok, R.string.error_id_no_empty},
                {"周八", "1101011990010112", ok, R.string.error_id_no_rule},
                {"周八", "11010119900101123A", ok, R.string.error_id_no_rule},
                {"周八", id, "", R.string.error_phone_empty},
                {"周八", id, "14612345678", R.string.error_phone_rule},
                {"周八", id, "23712345678", R.string.error_phone_rule},
        };
        for (Object[] c : cases) {
            type(info, R.id.et_real_name, (String) c[0]);
            type(info, R.id.et_id_no, (String) c[1]);
            type(info, R.id.et_mobile, (String) c[2]);
            click(info, R.id.btn_edit);
            answer(info.getString((int) c[3]), R.id.btn_confirm);
            assertSame(info, top());
        }

        ImageView head = find(info, R.id.img_head);
        click(info, R.id.img_head);
        HeadSettingFragment picker = waitForTop(HeadSettingFragment.class);
        GridView grid = find(picker, R.id.grid_head);
        waitFor("heads", () -> checked(grid).size() == 6);
        // On opening, only index 0 is checked, the account's current RED head.
        assertEquals(List.of(true, false, false, false, false, false), checked(grid));
        tapHead(grid, 3);
        assertEquals(List.of(false, false, false, true, false, false), checked(grid));
        // Tapping the checked head again leaves it checked, so exactly one head stays selected at
        // all times.
        tapHead(grid, 3);
        assertEquals("a checked head stays checked", List.of(false, false, false, true, false, false), checked(grid));
        tapHead(grid, 1);
        assertEquals(List.of(false, true, false, false, false, false), checked(grid));
        // Cancelling drops the picked head. The info page keeps showing RED.
        click(picker, R.id.btn_cancel);
        assertSame(info, waitForTop(InfoSettingFragment.class));
        waitFor("still head_1", () -> shows(head, RED));

        click(info, R.id.img_head);
        HeadSettingFragment reopened = waitForTop(HeadSettingFragment.class);
        GridView grid2 = find(reopened, R.id.grid_head);
        waitFor("heads", () -> checked(grid2).size() == 6);
        // The reopened picker checks index 0 again, which shows the cancelled choice was never
        // saved.
        assertEquals(List.of(true, false, false, false, false, false), checked(grid2));
        tapHead(grid2, 1);
        click(reopened, R.id.btn_confirm);
        waitFor("head_2 shown", () -> shows(head, BLUE));
    }

    private static SettingFragment openSettings(MainFragment main) {
        MineFragment mine = openMine(main);
        click(mine, R.id.linear_setting);
        return waitForTop(SettingFragment.class);
    }

    private static InfoSettingFragment openInfo(MineFragment mine) {
        click(mine, R.id.linear_setting);
        click(waitForTop(SettingFragment.class), R.id.relative_info);
        return waitForTop(InfoSettingFragment.class);
    }

    private static List<Boolean> checked(GridView grid) {
        // The GridView creates its cell views only when laid out, so the read is preceded by a
        // layout.
        layout(grid);
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            checked.add(((CheckBox) grid.getChildAt(i).findViewById(R.id.checkbox_select)).isChecked());
        }
        return checked;
    }

    private static void tapHead(GridView grid, int position) {
        layout(grid);
        // idle() lets the click's handlers finish before the next check reads the grid.
        tap(grid.getChildAt(position));
        AppHarness.idle();
    }

    private static void fillPasswords(PasswordSettingFragment page, String old, String neu, String confirm) {
        type(page, R.id.et_old_password, old);
        type(page, R.id.et_new_password, neu);
        type(page, R.id.et_confirm_password, confirm);
    }

    /** Registers a fresh account through login -> register and logs in with it; returns its mobile. */
    private static String registerAndLogIn() {
        LoginFragment login = launchToLogin();
        String mobile = registerAccount(login, PASSWORD);
        logIn(login, mobile, PASSWORD);
        return mobile;
    }

    private static String text(Fragment page, int id) {
        return ((TextView) find(page, id)).getText().toString();
    }
}
