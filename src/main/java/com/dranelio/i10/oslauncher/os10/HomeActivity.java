/*
 * Hosts the home screen. onCreate fills the static apps list from the package manager, builds
 * AppAttributes, and sets up a three-page pager: pages 0 and 1 are AppsPageFragment grids, and
 * page 2 is the single settingsFragment. onResume reloads the wallpaper each time the activity
 * returns, so a background picked elsewhere shows on return. Every launch goes through openApp,
 * whether it comes from a shortcut tap or from the index ActivityAppsList sends back to
 * onActivityResult. The page animation is an index kept in Settings into the transformers array,
 * and setViewPaggerStyle cycles it.
 */
package com.dranelio.i10.oslauncher.os10;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dranelio.i10.oslauncher.os10.background.Utils;
import com.dranelio.i10launcher.ios10.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's start: two pages of shortcuts and the settings page over the chosen wallpaper,
 * and an "All apps" button that opens ActivityAppsList.
 */
public class HomeActivity extends FragmentActivity {
    private static final int REQUEST_ALL_APPS = 1;
    /**
     * These are toast labels indexed like transformers, so both arrays must keep the same length
     * and order.
     */
    private static final String[] STYLE_NAMES = {"Slide", "Zoom", "Depth"};

    /**
     * Every installed app with a launcher activity. It is refilled in place, so a screen that holds
     * the list sees the change.
     */
    public static List<AppDetail> apps = new ArrayList<AppDetail>();

    AppAttributes appAttributes;
    private ViewPager viewPager;
    private ImageView wallpaper;
    /**
     * Kept as a field so onResume can reach the settings page and the pager's page 2 always gets
     * this same object.
     */
    private SettingsFragment settingsFragment = new SettingsFragment();
    private ViewPager.PageTransformer[] transformers = {new PageStyle(0), new PageStyle(1),
            new PageStyle(2)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        loadApps(getPackageManager());
        appAttributes = new AppAttributes(this);
        wallpaper = (ImageView) findViewById(R.id.img_wallpaper);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 2 keeps both neighbours of any page alive, so with three pages every page
        // stays created, including the settings page, whose view then exists.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no fragment for the
                // position, and page 2 hands back the existing field rather than a new instance.
                return position == 2 ? settingsFragment : AppsPageFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // The stored index chooses the transformer. setViewPaggerStyle only ever stores 0, 1 or 2.
        viewPager.setPageTransformer(true, transformers[Settings.getViewPagerStyle(this)]);

        findViewById(R.id.btn_all_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult does not check this request code; it goes by the result code
                // alone.
                startActivityForResult(new Intent(HomeActivity.this, ActivityAppsList.class),
                        REQUEST_ALL_APPS);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils utils = new Utils(this);
        String path = Settings.getBackgroundImagePath(this);
        // With no stored path the file read is skipped. A path whose file is missing or does not
        // decode also gives null, and either null falls back to the bundled drawable, because
        // useDefault true ignores the path.
        Bitmap bitmap = path == null ? null : utils.loadImageFromStorage(path, false, R.drawable.wallpapar_blur);
        if (bitmap == null) {
            bitmap = utils.loadImageFromStorage(path, true, R.drawable.wallpapar_blur);
        }
        wallpaper.setImageBitmap(bitmap);
        // The settings page's view may not exist yet on the first resume. Once it does, it
        // refreshes its own copy of the background.
        if (settingsFragment.getView() != null) {
            settingsFragment.changeImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5588 is the result code ActivityAppsList sets when an app is picked. The index extra
        // points into apps, and a missing extra gives index 0.
        if (resultCode == 5588 && data != null) {
            openApp(apps.get(data.getIntExtra("index", 0)));
        }
    }

    private static void loadApps(PackageManager manager) {
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        apps.clear();
        // Each resolved launcher activity becomes its own entry, so a package with two launcher
        // activities appears twice. intent stays null here, which makes openApp use the package's
        // launch intent.
        for (ResolveInfo info : manager.queryIntentActivities(launcher, 0)) {
            AppDetail app = new AppDetail();
            app.appName = info.loadLabel(manager);
            app.packageName = info.activityInfo.packageName;
            app.icon = info.activityInfo.loadIcon(manager);
            apps.add(app);
        }
    }

    /**
     * Called by AppInstallReceiver when an app is installed or removed.
     */
    public static void receiveBroadCast(Context context, Intent intent) {
        loadApps(context.getPackageManager());
    }

    /**
     * Opens the app's own intent when it has one, else its launch intent, else its store page.
     */
    void openApp(AppDetail app) {
        Intent intent = app.intent;
        if (intent == null) {
            // This is the package's launcher entry point, or null when the package has none.
            intent = getPackageManager().getLaunchIntentForPackage(app.packageName.toString());
        }
        if (intent == null) {
            // Last resort, asking whatever handles market links to show the package. If nothing
            // can take it, the catch below shows a toast instead of crashing.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Unable to open " + app.appName, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves the home pager to the next page animation and keeps it in Settings.
     */
    public void setViewPaggerStyle() {
        // Cycles 0, 1, 2, 0: from style 2, (2 + 1) % 3 gives 0.
        int style = (Settings.getViewPagerStyle(this) + 1) % transformers.length;
        Settings.setViewPagerStyle(style, this);
        // The new transformer takes effect on the next scroll without rebuilding the pager or its
        // pages.
        viewPager.setPageTransformer(true, transformers[style]);
        Toast.makeText(this, STYLE_NAMES[style], Toast.LENGTH_SHORT).show();
    }

    /**
     * 0 leaves the pages as they slide, 1 shrinks the pages that move away, 2 lets the next page
     * rise from behind the current one.
     */
    private static class PageStyle implements ViewPager.PageTransformer {
        private final int style;

        PageStyle(int style) {
            this.style = style;
        }

        @Override
        public void transformPage(View page, float position) {
            // position is 0 for the centred page, -1 for the page a full width to the left and 1
            // for the page to the right. The clamp holds pages further away at their end state.
            float offset = Math.min(1f, Math.abs(position));
            // Styles 1 and 2 shrink a page to 75% at a full page away, so an offset of 0.5 gives a
            // scale of 0.875.
            float scale = style == 0 ? 1f : 1f - 0.25f * offset;
            boolean behind = style == 2 && position > 0;
            // All four properties are set on every call, so switching transformers at runtime
            // leaves no scale, alpha or shift from the earlier style on a page.
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(behind ? 1f - offset : 1f);
            // Shifting left by the page's width times position cancels the pager's own slide, so
            // the right-hand page stays in place and fades in as position falls to 0. At position
            // 0.5, alpha is 0.5 and the shift is half a width.
            page.setTranslationX(behind ? -page.getWidth() * position : 0f);
        }
    }
}
