/*
 * Builds the launcher's settings screen: it inflates the layout, gives the labels a bold font from
 * the assets, and binds the lock-screen, sound, vibration and passcode toggles to values read from
 * and written back through Settings. The lock-screen toggle also starts or stops MyService and
 * shows or hides the passcode rows. Enabling the passcode with no stored password goes through
 * ChangePasswordActivity, and onActivityResult settles the outcome using request code 2222. The
 * background is loaded through Utils and blurred with RenderScript on API 17 and above. Every view
 * field is set in initialize, so changeImage and onActivityResult need onCreateView to have run
 * first.
 */
package com.dranelio.i10.oslauncher.os10;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dranelio.i10.oslauncher.os10.background.BackgroundSelection;
import com.dranelio.i10.oslauncher.os10.background.Utils;
import com.dranelio.i10launcher.ios10.R;

import wid.pub.Val;

/**
 * Holds references to its views in fields, so they stay valid only between onCreateView and the
 * destruction of the view.
 */
public class SettingsFragment extends Fragment  {
    /**
     * Cached host activity, used later by the passcode click handler, onActivityResult and the
     * RenderScript blur.
     */
    Context context;
    public ViewGroup rootView;
    ToggleButton toggle_enable;
    ToggleButton toggle_sound;
    ToggleButton toggle_vibrate;
    ToggleButton toggle_passcode;
    TextView feedback;
    TextView password;
    TextView title;
    TextView background;
    TextView lockScreen;
    TextView passcode;
    TextView sound;
    TextView vibration;
    TextView animation;
    RelativeLayout layoutPasscode;
    /**
     * The separator paired with the passcode row; it is shown and hidden together with
     * layoutPasscode.
     */
    ImageView seprator;
    /**
     * The separator paired with the change-password row; it always shares that row's visibility.
     */
    ImageView seprator1;
    Typeface typefaceBold;

    public ImageView img_background;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_settings, container,false);
        context = getActivity();
        // The font is read from the assets again on each view creation; initialize applies it, so
        // it must be loaded before that call.
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "bold-font.ttf");
        initialize(rootView);
        return rootView;
    }

    private void initialize(ViewGroup rootView) {

        layoutPasscode = (RelativeLayout)rootView.findViewById(R.id.layoutPasscode);
        password = (TextView) rootView.findViewById(R.id.textViewChangePasswordActivity);
        title = (TextView) rootView.findViewById(R.id.textViewTitle);
        lockScreen = (TextView) rootView.findViewById(R.id.textViewLockscreen);
        passcode = (TextView) rootView.findViewById(R.id.textViewPasscode);
        sound = (TextView) rootView.findViewById(R.id.textViewSound);
        vibration = (TextView) rootView.findViewById(R.id.textViewVibration);
        animation = (TextView) rootView.findViewById(R.id.textViewAnimation);
        background = (TextView) rootView.findViewById(R.id.textViewChangeBackground);
        feedback = (TextView) rootView.findViewById(R.id.textViewFeedback);

        password.setTypeface(typefaceBold);
        title.setTypeface(typefaceBold);
        lockScreen.setTypeface(typefaceBold);
        passcode.setTypeface(typefaceBold);
        sound.setTypeface(typefaceBold);
        vibration.setTypeface(typefaceBold);
        animation.setTypeface(typefaceBold);
        background.setTypeface(typefaceBold);
        feedback.setTypeface(typefaceBold);

        toggle_enable = (ToggleButton) rootView.findViewById(R.id.toggle_enable);
        toggle_sound = (ToggleButton) rootView.findViewById(R.id.toggle_sound);
        toggle_vibrate = (ToggleButton) rootView.findViewById(R.id.toggle_vibrate);
        toggle_passcode = (ToggleButton) rootView.findViewById(R.id.toggle_passcode);
        seprator = (ImageView) rootView.findViewById(R.id.seprator);
        seprator1 = (ImageView) rootView.findViewById(R.id.seprator1);
        img_background = (ImageView) rootView.findViewById(R.id.img_background);

        // Runs only after img_background is found just above, because changeImage writes into that
        // view.
        changeImage();

        // The restored checked states are set before any listener is attached, so restoring them
        // neither persists values nor starts or stops the service.
        if (Settings.getLockscreen(getActivity())) {
            toggle_enable.setChecked(true);
            layoutPasscode.setVisibility(View.VISIBLE);
            password.setVisibility(View.VISIBLE);
            seprator.setVisibility(View.VISIBLE);
            seprator1.setVisibility(View.VISIBLE);

        } else {
            toggle_enable.setChecked(false);
            seprator.setVisibility(View.GONE);
            seprator1.setVisibility(View.GONE);
            layoutPasscode.setVisibility(View.GONE);
            password.setVisibility(View.GONE);
        }

        toggle_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The row for changing the password appears only when the passcode flag is
                    // also on; the passcode row itself always appears.
                    Settings.setLockscreen(isChecked, getActivity());
                    layoutPasscode.setVisibility(View.VISIBLE);
                    seprator.setVisibility(View.VISIBLE);
                    if(Settings.getPasscode(getActivity())) {
                        password.setVisibility(View.VISIBLE);
                        seprator1.setVisibility(View.VISIBLE);
                    }

                    // The lock-screen flag is saved before the service starts and, on the off
                    // branch, before it stops.
                    getActivity().startService(new Intent(getActivity(), MyService.class));
                }else {
                    layoutPasscode.setVisibility(View.GONE);
                    password.setVisibility(View.GONE);
                    seprator.setVisibility(View.GONE);
                    seprator1.setVisibility(View.GONE);
                    Settings.setLockscreen(isChecked, getActivity());
                    getActivity().stopService(new Intent(getActivity(), MyService.class));
                }
            }
        });

        if (Settings.getSound(getActivity())) {
            toggle_sound.setChecked(true);
        } else {
            toggle_sound.setChecked(false);
        }

        toggle_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Settings.setSound(isChecked, getActivity());
                } else {
                    Settings.setSound(isChecked, getActivity());
                }
            }
        });

        if (Settings.getVibrate(getActivity())) {
            toggle_vibrate.setChecked(true);
        } else {
            toggle_vibrate.setChecked(false);
        }

        toggle_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Settings.setVibrate(isChecked, getActivity());
                } else {
                    Settings.setVibrate(isChecked, getActivity());
                }
            }
        });

        // The change-password row becomes visible only when both the passcode and the lock screen
        // are enabled. If only the passcode is on, the GONE state set in the lock-screen block
        // above stays in place.
        if (Settings.getPasscode(getActivity())) {
            toggle_passcode.setChecked(true);
            if (Settings.getLockscreen(getActivity())) {
                password.setVisibility(View.VISIBLE);
                seprator1.setVisibility(View.VISIBLE);
            }
        } else {
            toggle_passcode.setChecked(false);
            password.setVisibility(View.GONE);
            seprator1.setVisibility(View.GONE);
        }

        // This is a click listener, not a checked-change listener, so setChecked calls in
        // onActivityResult do not run it. A ToggleButton flips its own checked state before
        // onClick, so the stored flag, not the button, decides which branch runs.
        toggle_passcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Settings.getPasscode(context)) {
                    password.setVisibility(View.GONE);
                    seprator1.setVisibility(View.GONE);
                    Settings.setPasscode(false, getActivity());

                } else {
                    // no password stored yet: ask the user to create one first
                    if(Settings.getPassword(getActivity()).equals("")) {
                        // Started from the fragment so the result comes back to this fragment's
                        // onActivityResult. For example, a tap with an empty password leaves the
                        // button checked and the row visible while the activity opens, and
                        // onActivityResult turns both back off unless the result is 3333.
                        startActivityForResult(new Intent(getActivity(), ChangePasswordActivity.class), 2222);
                    } else {
                        Settings.setPasscode(true, getActivity());
                    }
                    password.setVisibility(View.VISIBLE);
                    seprator1.setVisibility(View.VISIBLE);
                }
            }
        });


        password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentActivity activity = getActivity();
                activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
                // Runs after the activity is started and passes the click label together with the
                // activity.
                Val.loadAndShow("ChangePassword_Click", activity);
            }
        });

        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    getActivity().startActivity(new Intent(getActivity(), BackgroundSelection.class));
                    FragmentActivity activity = getActivity();
                    // overridePendingTransition has to follow startActivity so that it applies to
                    // the transition just requested.
                    activity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
                Val.loadAndShow("ChangeBackground_Click", activity);
            }
        });

        // Runs on every view creation, so while the lock screen is enabled the service is started
        // again each time the settings view is built.
        if(Settings.getLockscreen(getActivity())){
            getActivity().startService(new Intent(getActivity(), MyService.class));
        }

        rootView.findViewById(R.id.rateBtn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The market scheme opens the store app for this package. When no activity
                        // handles it, ActivityNotFoundException moves the request to the web URL.
                        final String appName = getActivity().getPackageName();//application package name
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id="
                                            + appName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id="
                                            + appName)));
                        }

                    }
                });

        rootView.findViewById(R.id.moreBtn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A fixed package name is used here, not this app's own package name as in
                        // the rate button.
                        String appPackageName = "com.dranelio.i10launcher.ios10";
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id="
                                            + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("https://play.google.com/store/apps/details?id="
                                            + appPackageName)));
                        }
                    }
                });

        rootView.findViewById(R.id.shareBtn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                    // Shares the web store link built from the running app's package name.
                    shareLink("https://play.google.com/store/apps/details?id="+getActivity().getApplicationInfo().packageName);

                    }
                });

        rootView.findViewById(R.id.view_pager_setting)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The cast throws ClassCastException if this fragment is hosted by any
                        // activity other than HomeActivity.
                        HomeActivity activity = (HomeActivity) getActivity();
                        activity.setViewPaggerStyle();
                        Val.loadAndShow("SlideAnimation_Click", activity);
                    }
                });
    }

    /**
     * Picks a bitmap for the settings backdrop. With no saved path, the loader is called with the
     * flag true and the default blurred drawable. With a path, it is first tried with the flag
     * false; a non-null result is blurred at radius 24 on API 17 and above, and a null result
     * leads to a retry with the flag true.
     */
    public void changeImage(){
        Utils utils=new Utils(getActivity());
        Bitmap localBitmap = null;
        String path=Settings.getBackgroundImagePath(getActivity());
        if (path == null) {
            localBitmap = utils.loadImageFromStorage(path,true, R.drawable.wallpapar_blur);
        } else {
            localBitmap = utils.loadImageFromStorage(path,false, R.drawable.wallpapar_blur);
            if (localBitmap != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // 24 lies within the intrinsic blur's accepted range of greater than 0 up to
                    // 25.
                    localBitmap = createBitmapBlur(localBitmap, 24);
                }
            } else {
                localBitmap = utils.loadImageFromStorage(path,true, R.drawable.wallpapar_blur);
            }
        }
        // Whatever the branches return, including null, is set directly on the view.
        img_background.setImageBitmap(localBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 2222 is the request started by the passcode toggle. A 3333 result only re-checks the
        // button, and only when a password is now stored. Any other result for that request, such
        // as the user backing out, unchecks it, clears the passcode flag and hides the
        // change-password row.
        if (requestCode == 2222 && resultCode == 3333) {
            if(!Settings.getPassword(context).isEmpty()){ toggle_passcode.setChecked(true);}

        }else if (requestCode == 2222){
            toggle_passcode.setChecked(false);
            Settings.setPasscode(false, getActivity());
            password.setVisibility(View.GONE);
            seprator1.setVisibility(View.GONE);
        }

        // Other request codes, such as 6565 from shareLink, fall through to the superclass only.
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Sends the link to the Facebook app when its package is installed, and otherwise opens the
     * web sharer in a browser. Failing to start either one shows a toast.
     */
    public void shareLink(String urlToShare) {
        boolean facebookAppFound = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);

        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the empty
            // catch leaves facebookAppFound false.
            getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);

            shareIntent.setPackage("com.facebook.katana");
            facebookAppFound = true;


        } catch (Exception e) {

        }

        // fall back to the web sharer when the Facebook app is not installed
        if (!facebookAppFound) {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
            // Replaces the whole send intent, so the text extra and the text/plain type set above
            // are not used on this path.
            shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));

        }
        try {
            // Started for result with 6565, which onActivityResult passes only to the superclass.
            startActivityForResult(shareIntent, 6565);
        }catch(Exception e){
            Toast toast = Toast.makeText(getActivity(), "Error: Unable to share", Toast.LENGTH_LONG);
            toast.show();
        }

    }



    /**
     * Returns a blurred copy of the input, or the input itself when RenderScript classes are
     * missing or any exception occurs. The output has the same size in ARGB_8888, and the U8_4
     * element matches that four-byte-per-pixel layout.
     */
    private Bitmap createBitmapBlur(Bitmap bitmap, final float radius) {
        Bitmap outputBitmap = null;
        Allocation tmpIn = null;
        Allocation tmpOut = null;
        RenderScript rs = null;
        try {
            outputBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            try {
                // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch;
                // otherwise the outer handler would not catch it.
                rs = RenderScript.create(context);
                tmpIn = Allocation.createFromBitmap(rs, bitmap);
                tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
                return bitmap;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    //Intrinsic Gausian blur filter
                    ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    theIntrinsic.setInput(tmpIn);
                    // Sets the radius of the blur
                    // Supported range 0 < radius <= 25
                    theIntrinsic.setRadius(radius);
                    theIntrinsic.forEach(tmpOut);

                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                    return bitmap;
                }
            } else {
                // Below API 17 the output is the input itself, so the copy after this block writes
                // the unprocessed allocation back into that same bitmap.
                outputBitmap = bitmap;
            }

            // The blur result stays in the RenderScript allocation until it is copied into the
            // bitmap here.
            tmpOut.copyTo(outputBitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
            return bitmap;
        } finally {
            // The finally block destroys the context on every path, including the early returns of
            // the original bitmap.
            if (rs != null)
                rs.destroy();
        }
        return outputBitmap;
    }


    /**
     * BitmapFactory returns null when the decoded bytes are not an image it can read, and
     * Base64.decode throws IllegalArgumentException on malformed input.
     */
    public static Bitmap decodeBase64(String encodedString) {
        byte[] decodedBytes = Base64.decode(encodedString, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
