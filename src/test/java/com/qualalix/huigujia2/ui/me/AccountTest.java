/*
 * Drives the account screens under Robolectric against a StubServer that TestServer.start() hands
 * each test, covering successful flows and refusals. Tests build activities directly or reach them
 * through MeFragment, the fourth bottom tab of MainActivity. They follow navigation by taking the
 * next started intent from the application shadow and building that activity from it. Replies
 * arrive asynchronously, so each check that depends on one waits in TestServer.waitFor for the
 * stored login, a finishing activity or the latest toast. Login state lives in UserUtils and
 * carries across helpers. loginAs empties the intent queue so a later next() sees only intents the
 * test itself causes.
 */
package com.qualalix.huigujia2.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;


import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.TestServer;
import com.qualalix.huigujia2.model.ImageCode;
import com.qualalix.huigujia2.ui.MainActivity;
import com.qualalix.huigujia2.ui.common.ActionResultActivity;
import com.qualalix.huigujia2.ui.web.WebActivity;
import com.qualalix.huigujia2.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import server.StubServer;

/**
 * The account jobs against the server stand-in: log in, register, reset and change password,
 * profile and log out, avatar, about / FAQ / customer service; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * An account the server already accepts: loginAs(PHONE, PASSWORD) works without a register
     * step, while the register tests use numbers of their own such as 13900000001.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc123";
    /**
     * The set the avatar tests grant or deny as a whole through the application shadow, which
     * decides whether tapping the avatar reaches the picker sheet or the refusal toast.
     */
    private static final String[] STORAGE_CAMERA = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        // Kept in a field because tests read SMS codes, image-code answers, click counts and the
        // port from this same instance.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void guestLogsInAndMeShowsTheUser() {
        MeFragment me = meTab();
        // With nobody logged in, the name slot shows the login/register label and acts as the way
        // into LoginActivity.
        assertEquals("登录/注册", me.tv_user_name.getText().toString());
        me.tv_user_name.performClick();
        LoginActivity login = next(LoginActivity.class);
        submitLogin(login, PHONE, PASSWORD);
        // The login request is asynchronous; only once UserUtils holds the login is the
        // MainActivity intent expected in the queue.
        TestServer.waitFor("login saved", UserUtils::isUserLogin);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A new MainActivity is built from the started intent, because the first MeFragment was
        // laid out before the login and still shows the guest view.
        me = meTab(Robolectric.buildActivity(MainActivity.class, main).setup().get());
        assertEquals("演示用户", me.tv_user_name.getText().toString());
        assertEquals("用户账号：" + PHONE, me.tv_account.getText().toString());
        assertEquals(View.VISIBLE, me.tv_logout.getVisibility());
    }

    @Test
    public void registersWithImageAndSmsCode() {
        String mobile = "13900000001";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The register screen loads its image code on its own; waiting for the drawable also shows
        // it reached the ImageView, not just the field fillCodes reads.
        TestServer.waitFor("image code shown", () -> register.iv_img_code.getDrawable() != null);
        fillCodes(register, register.et_mobile, register.et_img_code, register.btn_get_sms_code, mobile, "imageCode");
        register.et_password.setText("pass123");
        // fillCodes already waited until the server recorded a code for this mobile, so
        // lastSmsCode is not null here.
        register.et_captcha.setText(server.lastSmsCode(mobile));
        register.check_user_agreement.setChecked(true);
        register.tv_next.performClick();
        TestServer.waitFor("register done", register::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // Logging in with the chosen password proves the server stored the new account.
        loginAs(mobile, "pass123");
    }

    @Test
    public void resetsPasswordBySmsCode() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        fillCodes(forget, forget.et_mobile, forget.et_img_code, forget.btn_get_sms_code, PHONE, "imageCode");
        forget.et_captcha.setText(server.lastSmsCode(PHONE));
        forget.et_password.setText("newpass1");
        // Mobile, image code, SMS code and new password are all filled, so the screen must have
        // enabled its button by now.
        assertTrue(forget.tv_next.isEnabled());
        forget.tv_next.performClick();
        TestServer.waitFor("reset done", forget::isFinishing);
        // ForgetPasswordActivity finishes and opens a shared result screen, told apart from others
        // only by its title and message.
        ActionResultActivity result = next(ActionResultActivity.class);
        assertEquals("重置密码", text(result, R.id.tv_tool_bar_title));
        assertEquals("重置密码成功！", text(result, R.id.tv_result));
        loginAs(PHONE, "newpass1");
    }

    @Test
    public void changesPasswordAndLogsOut() {
        loginAs(PHONE, PASSWORD);
        meTab().getView().findViewById(R.id.layout_change_password).performClick();
        UserChangePasswordActivity change = next(UserChangePasswordActivity.class);
        change.et_old_password.setText(PASSWORD);
        change.et_new_password.setText("abc456");
        change.tv_next.performClick();
        TestServer.waitFor("password changed", change::isFinishing);
        // A successful change also clears the saved login, as the assertion shows.
        assertFalse(UserUtils.isUserLogin());
        // Intents come off the queue in start order: the result screen first, then LoginActivity;
        // swapping these two calls would fail the class-name check.
        ActionResultActivity result = next(ActionResultActivity.class);
        next(LoginActivity.class);
        assertEquals("修改密码", text(result, R.id.tv_tool_bar_title));
        assertEquals("修改密码成功！", text(result, R.id.tv_result));
        loginAs(PHONE, "abc456");
    }

    @Test
    public void profileShowsUserAndLogsOut() {
        loginAs(PHONE, PASSWORD);
        MeFragment me = meTab();
        assertEquals("演示用户", me.tv_user_name.getText().toString());
        me.tv_logout.performClick();
        // Item 0 of the logout sheet confirms; the assertions after it show the login is gone and
        // a LoginActivity was started.
        clickSheetItem(0);
        assertNull(UserUtils.getLoginInfo());
        assertEquals("您已退出，请重新登录", ShadowToast.getTextOfLatestToast());
        next(LoginActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadsAvatarFromGallery() throws Exception {
        loginAs(PHONE, PASSWORD);
        // Granted up front so tapping the avatar goes straight to the picker sheet with no
        // permission request in between.
        shadowOf(app).grantPermissions(STORAGE_CAMERA);
        // Names the generated red PNG through the huigujia.album.image property before the picker
        // runs; the red checked at the end can come only from this file.
        System.setProperty("huigujia.album.image", pngFile().getPath());
        MeFragment me = meTab();
        // No avatar yet: the placeholder shows on the header's colorPrimary.
        assertEquals(Color.WHITE, centerColor(me.iv_avatar.getDrawable()));
        me.iv_avatar.performClick();
        clickSheetItem(0);
        TestServer.waitFor("avatar saved", () -> UserUtils.getUser().getRawAvatar() != null);
        // The saved avatar must be a URL on this test's server port. The next wait masks each
        // channel with 0xF0, so a decoded centre such as 0xFFFE0302 still counts as 0xFFF00000.
        assertTrue(UserUtils.getUser().getRawAvatar().startsWith("http://127.0.0.1:" + server.getPort() + "/files/avatars/"));
        // Compressed to a JPEG, the red comes back within a few steps.
        TestServer.waitFor("avatar shown", () -> me.iv_avatar.getDrawable() != null
                && (centerColor(me.iv_avatar.getDrawable()) & 0xFFF0F0F0) == 0xFFF00000);
    }

    @Test
    public void aboutFaqAndCustomerService() {
        MeFragment me = meTab();
        me.getView().findViewById(R.id.layout_about).performClick();
        AboutAppActivity about = next(AboutAppActivity.class);
        assertEquals("关于" + app.getString(R.string.app_name), text(about, R.id.tv_tool_bar_title));
        // Version text as shown on the about screen.
        assertEquals("V1.0", about.tv_version.getText().toString());
        about.findViewById(R.id.tv_privacy).performClick();
        // webUrl takes the next started intent, so the about screen's privacy link must have been
        // the most recent launch.
        assertEquals("http://app.example/privacy.html", webUrl());
        me.getView().findViewById(R.id.layout_qa).performClick();
        assertEquals("http://app.example/questions.html", webUrl());
        me.getView().findViewById(R.id.layout_custom_service).performClick();
        // The dialog's buttons are found by their text, walking the decor view of the latest
        // dialog.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer, so no call permission is involved.
        assertEquals("tel:0000-00000000", dial.getDataString());
    }

    @Test
    public void refusedLoginKeepsGuestView() {
        MeFragment me = meTab();
        me.tv_user_name.performClick();
        LoginActivity login = next(LoginActivity.class);
        submitLogin(login, PHONE, "wrong1");
        // A failed login changes no state, so the refusal toast is the only thing to wait on.
        TestServer.waitFor("refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtils.isUserLogin());
        assertFalse(login.isFinishing());
        // Nothing was started: no MainActivity, and the login screen stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("登录/注册", me.tv_user_name.getText().toString());
    }

    @Test
    public void wrongSmsCodeIsRefusedAndFormStays() {
        String mobile = "13900000002";
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillCodes(register, register.et_mobile, register.et_img_code, register.btn_get_sms_code, mobile, "imageCode");
        register.et_password.setText("pass123");
        // Any code but the real one: if the server sent 000000 the test types 111111, otherwise it
        // types 000000.
        register.et_captcha.setText("000000".equals(server.lastSmsCode(mobile)) ? "111111" : "000000");
        register.check_user_agreement.setChecked(true);
        register.tv_next.performClick();
        TestServer.waitFor("refusal", () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form keeps what was typed, so the user can correct only the code.
        assertFalse(register.isFinishing());
        assertEquals(mobile, register.et_mobile.getText().toString());
        assertEquals("pass123", register.et_password.getText().toString());
    }

    @Test
    public void registerButtonWaitsForEveryFieldAndAgreement() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A fresh screen starts with the button disabled.
        assertFalse(register.tv_next.isEnabled());
        register.et_captcha.setText("123456");
        // The clear-password icon stays hidden while the password is empty, even with other fields
        // filled.
        assertEquals(View.GONE, register.iv_clear_password.getVisibility());
        register.et_mobile.setText("13900000003");
        register.et_img_code.setText("abcd");
        // Mobile, image code and SMS code are not enough; the password and the agreement are still
        // missing.
        assertFalse(register.tv_next.isEnabled());
        register.et_password.setText("pass123");
        // Typing a password shows its clear icon at once.
        assertEquals(View.VISIBLE, register.iv_clear_password.getVisibility());
        assertFalse(register.tv_next.isEnabled());
        register.check_user_agreement.setChecked(true);
        // Only the agreement tick, the last of the five conditions, enables the button.
        assertTrue(register.tv_next.isEnabled());
    }

    @Test
    public void invalidNewPasswordIsRefusedBeforeAnyRequest() throws Exception {
        loginAs(PHONE, PASSWORD);
        UserChangePasswordActivity change = Robolectric.buildActivity(UserChangePasswordActivity.class).setup().get();
        // A wrong old password means any request that did go out would come back with a different
        // toast from the format one checked below.
        change.et_old_password.setText("wrong1");
        // A sign, five characters, nineteen characters: a request sent would answer 原密码错误.
        for (String password : new String[] {"abc-123", "abc12", "abcdefghij123456789"}) {
            // Cleared each round so a toast left from the previous password cannot satisfy the
            // check.
            ShadowToast.reset();
            change.et_new_password.setText(password);
            change.tv_next.performClick();
            // Gives any background request time to answer, then runs the main looper so its toast,
            // if any, is posted before the check.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // The password is the assertion message, so a failure names which of the three got
            // through.
            assertEquals(password, "请输入6-18位数字、字母、下划线或其组合", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(change.isFinishing());
        // No request changed anything: the user is still logged in.
        assertTrue(UserUtils.isUserLogin());
    }

    @Test
    public void deniedPermissionIsToasted() {
        // Denied up front so that checkSelfPermission answers PERMISSION_DENIED for each of them
        // below.
        shadowOf(app).denyPermissions(STORAGE_CAMERA);
        MeFragment me = meTab();
        me.iv_avatar.performClick();
        // Runs the click's queued work so the permission request is recorded on the activity
        // shadow.
        shadowOf(Looper.getMainLooper()).idle();
        // The platform answers the request from the permissions the test denied.
        Activity main = me.getActivity();
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = main.checkSelfPermission(request.requestedPermissions[i]);
        }
        // Robolectric records the request without answering it, so the answer is delivered by hand
        // with the request's own code.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        TestServer.waitFor("toast", () -> "权限被拒，无法使用该功能".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ helpers

    private MeFragment meTab() {
        // Builds a new MainActivity each call, so two calls never share a MeFragment.
        return meTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private MeFragment meTab(MainActivity main) {
        // The tab layout's first child holds one view per bottom tab; index 3 is the tab that
        // hosts MeFragment.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        // The tab click commits the fragment through the main looper, so it is idled before the
        // fragment list is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        throw new AssertionError("no MeFragment");
    }

    /** Starts the activity started last. */
    private <T extends Activity> T next(Class<T> cls) {
        // Takes the oldest queued intent; when none is queued it is null and the next line fails
        // with a NullPointerException, not an assertion.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume with the intent it was
        // started with.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void submitLogin(LoginActivity login, String phone, String password) {
        login.et_mobile.setText(phone);
        login.et_password.setText(password);
        login.findViewById(R.id.tv_next).performClick();
    }

    private void loginAs(String phone, String password) {
        submitLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
        // Waits for the stored login, then checks it belongs to this phone and not to an account
        // from earlier in the test.
        TestServer.waitFor("login as " + phone, UserUtils::isUserLogin);
        assertEquals(phone, UserUtils.getMobile());
        // Drops the MainActivity intent the login queued, so a later next() returns what the
        // test's own clicks start.
        shadowOf(app).clearNextStartedActivities();
    }

    /** Reads the image code the screen loaded, types it and asks for the SMS code. */
    private void fillCodes(Activity screen, TextView mobile, TextView imgCode, View smsButton, String phone, String codeField) {
        // The image code loads asynchronously into a field of the screen named by codeField, read
        // by reflection since the test has no other handle on it.
        TestServer.waitFor("image code", () -> ReflectionHelpers.getField(screen, codeField) != null);
        ImageCode code = ReflectionHelpers.getField(screen, codeField);
        mobile.setText(phone);
        // The server turns the code's key into the text a user would read off the image.
        imgCode.setText(server.imageCodeText(code.getKey()));
        smsButton.performClick();
        // Done when the server has recorded a code for this phone and the button has gone disabled
        // after the send.
        TestServer.waitFor("sms code sent", () -> server.lastSmsCode(phone) != null && !smsButton.isEnabled());
    }

    private void clickSheetItem(int position) {
        // The first ListView under the latest dialog's decor view, found depth-first.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The position doubles as the item id; no view is passed for the row.
        list.performItemClick(null, position, position);
    }

    private String webUrl() {
        WebActivity web = next(WebActivity.class);
        // Reads the URL last loaded into the WebView, which WebActivity took from its intent.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickText(View root, String text) {
        // contentEquals compares the shown CharSequence directly; every matching view in the tree
        // is clicked, not only the first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static <V extends View> V find(View root, Class<V> cls) {
        // Depth-first in child order: returns the first view of that class, or null when the tree
        // has none.
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static int centerColor(Drawable drawable) {
        // An 8×8 bitmap is enough: the drawable is scaled into it and the pixel at (4, 4) stands
        // for its centre.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    private static File pngFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        // 1800×1350 filled with opaque red; only the top twenty rows are changed below.
        Bitmap bitmap = Bitmap.createBitmap(1800, 1350, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Noise along the top makes the file over 100 KB, so it is compressed before the upload.
        bitmap.setPixels(new Random(1).ints(1800 * 20).toArray(), 0, 1800, 0, 0, 1800, 20);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
