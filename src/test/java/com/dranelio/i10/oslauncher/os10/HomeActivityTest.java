/*
 * Starts HomeActivity with two launcher apps installed and follows its main paths: shortcut taps,
 * the all-apps search and its result, an install broadcast, the settings toggles and the page
 * animation switch. installLauncherApp registers a main activity and a launcher intent filter with
 * the shadow package manager, which is what loadApps queries. It must therefore run before
 * setupActivity, or the apps list will not contain the app.
 */
package com.dranelio.i10.oslauncher.os10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.dranelio.i10launcher.ios10.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;

    static void installLauncherApp(String packageName) throws Exception {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is added first, because the intent filter attaches to an activity the
        // package manager already knows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private GridView page(int position) {
        // FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id and
        // position. This finds that fragment, whose view is the GridView AppsPageFragment returns.
        return (GridView) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    private String nextStartedPackage() {
        // Takes the oldest started intent not yet read, so each call checks one launch.
        return shadowOf(home).getNextStartedActivity().getComponent().getPackageName();
    }

    @Before
    public void startHome() throws Exception {
        // The tests below rely on these two packages: the page 0 shortcut at index 7 opens
        // com.whatsapp, and the search finds com.skype.raider.
        installLauncherApp("com.whatsapp");
        installLauncherApp("com.skype.raider");
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    @Test
    public void startShowsTheShortcutPagesAndOpensAnApp() {
        // Both shortcut pages hold 15 entries. The settings page's toggle is found because the
        // offscreen limit keeps page 2 created.
        assertEquals(15, page(0).getAdapter().getCount());
        assertEquals(15, page(1).getAdapter().getCount());
        assertNotNull(home.findViewById(R.id.toggle_enable));

        // performItemClick runs the grid's listener and so HomeActivity.openApp, and the started
        // intent's package shows which app was opened.
        page(0).performItemClick(null, 7, 7);
        assertEquals("com.whatsapp", nextStartedPackage());
    }

    @Test
    public void allAppsSearchPicksTheAppThatHomeOpens() {
        home.findViewById(R.id.btn_all_apps).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        ActivityAppsList list = Robolectric.buildActivity(ActivityAppsList.class, request.intent).setup().get();

        ((EditText) list.findViewById(R.id.search_field)).setText("COM.S");
        ListView rows = (ListView) list.findViewById(R.id.apps_list);
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

        assertEquals(5588, shadowOf(list).getResultCode());
        // receiveResult passes the list's result to HomeActivity.onActivityResult, as the system
        // would after the list finishes.
        shadowOf(home).receiveResult(request.intent, 5588, shadowOf(list).getResultIntent());
        assertEquals("com.skype.raider", nextStartedPackage());
    }

    @Test
    public void anInstalledAppJoinsTheAppsList() throws Exception {
        installLauncherApp("com.example.added");
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added"));
        added.setComponent(new ComponentName(home, AppInstallReceiver.class));
        // Setting the component sends the broadcast to AppInstallReceiver. Idling the main looper
        // delivers it before apps is searched.
        home.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();

        boolean found = false;
        for (AppDetail app : HomeActivity.apps) {
            found |= app.packageName.equals("com.example.added");
        }
        assertTrue(found);
    }

    @Test
    public void settingsPageTogglesTheLockScreenAndAsksForAPasscode() {
        // Turning the lock screen on stores the setting and starts MyService, and the second click
        // must stop that service.
        home.findViewById(R.id.toggle_enable).performClick();
        assertTrue(Settings.getLockscreen(home));
        assertEquals(MyService.class.getName(),
                shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
        home.findViewById(R.id.toggle_enable).performClick();
        assertEquals(MyService.class.getName(),
                shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());

        ToggleButton passcode = (ToggleButton) home.findViewById(R.id.toggle_passcode);
        passcode.performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChangePasswordActivity.class.getName(), request.intent.getComponent().getClassName());
        // The password screen is not driven here. The settings it would write are set directly
        // before its 3333 result is returned, after which the toggle must be checked.
        Settings.setPassword("1234", home);
        Settings.setPasscode(true, home);
        shadowOf(home).receiveResult(request.intent, 3333, null);
        assertTrue(passcode.isChecked());

        // After the toggle is turned off and on again, the stored passcode setting is still on.
        passcode.performClick();
        passcode.performClick();
        assertTrue(Settings.getPasscode(home));
    }

    @Test
    public void slideAnimationChangesThePagerTransformer() {
        ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
        // ViewPager has no getter for its transformer, so the private field is read. The click
        // must replace the transformer and move the stored index from 0 to 1.
        Object before = ReflectionHelpers.getField(pager, "mPageTransformer");
        home.findViewById(R.id.view_pager_setting).performClick();
        assertEquals(1, Settings.getViewPagerStyle(home));
        assertNotEquals(before, ReflectionHelpers.getField(pager, "mPageTransformer"));
    }
}
