/*
 * Runs the app's main screen: a five-page ViewPager kept in step with a bottom navigation bar, a
 * toolbar whose title follows the selected page, and an action-sheet menu for sorting, requesting,
 * rating, sharing and switching the API server. onCreate copies the stored base URL into ApiConfig
 * before any page fragment is built. It then binds views, starts a background version check, wires
 * the navigation and page listeners, and only then installs the pager adapter. Server choice is
 * shared through ApiConfig.baseUrl and the "Baseurl" and "Server" preference files. Pressing back
 * twice within two seconds resets the server to the first URL and exits.
 */
package com.video.lovestatuss.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.video.lovestatuss.MoreAppActivity;
import com.video.lovestatuss.PrivacyPolicyActivity;
import com.video.lovestatuss.R;
import com.video.lovestatuss.SplashActivity;
import com.video.lovestatuss.TheVideoStatusApp;
import com.video.lovestatuss.search.TrendSearchActivity;
import com.video.lovestatuss.status.StatusFragment;
import com.video.lovestatuss.upload_video.UploadActivity;
import com.video.lovestatuss.widget.BottomNavigationViewBehavior;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ActionSheet;
import unnamed.ActionSheetListener;
import unnamed.ActionSheetMenu;
import unnamed.ApiConfig;
import unnamed.BaseActivity;
import unnamed.CategoryResponse;
import unnamed.FragmentAdapter;
import org.jsoup.Jsoup;
import org.jsoup.Connection;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtils;

/**
 * Calls setupToolbar, showMessage, openActivity and openActivityWithExtra without defining them,
 * so these come from BaseActivity or its ancestors.
 */
public class MainActivity extends BaseActivity {

    /**
     * Static, so other classes can reach it without a reference to this activity; each onCreate
     * replaces it with an empty list, and nothing in this class fills it.
     */
    public static ArrayList<CategoryResponse.Category> categoryList;

    /**
     * Same lifetime as categoryList: emptied on every onCreate and not filled here.
     */
    public static ArrayList<CategoryResponse.Language> languageList;

    @BindView(R.id.product_clMainView)
    public CoordinatorLayout mProductClMainView;

    /**
     * Serves as the bottom sheet set up in onCreate, hidden by a zero peek height.
     */
    @BindView(R.id.container)
    public FrameLayout mContainer;

    @BindView(R.id.bottom_view)
    public BottomNavigationView mBottomNavigationView;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.viewpager)
    public ViewPager mViewpager;


    /**
     * The bottom-nav item that onPageSelected last checked. It is null until the first page
     * change, and in that case item 0 is unchecked instead.
     */
    public MenuItem selectedMenuItem;

    /**
     * Stored sort code read from the "video_details" preferences under "select_sort", defaulting
     * to 1 when absent.
     */
    public int sortSelection;

    /**
     * The five page fragments. setupViewPager swaps each one for the instance the FragmentManager
     * restored, if there is one, so these point at what the pager actually shows; the sort dialog
     * calls homeFragment directly.
     */
    public CategoryFragment categoryFragment;
    public HomeFragment homeFragment;
    public PopularFragment popularFragment;
    public LibraryFragment libraryFragment;
    public StatusFragment statusFragment;

    /**
     * When true, showMoreMenu leaves out the sort entry; both listeners set it false only for the
     * home page (index 1).
     */
    public boolean sortDisabled;
    /**
     * Read by onCreateOptionsMenu to hide search; only the status tab in the nav listener sets it,
     * to true, and nothing here sets it back.
     */
    public boolean searchHidden;

    /**
     * initialSort is the list index to preselect in the sort dialog; selectedSort is the stored
     * code chosen there. Codes 0 and 1 swap places with indexes 1 and 0, while 2 maps to 2.
     */
    public int initialSort;
    public int selectedSort;
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Holds the most recently created server dialog, because the submit handlers dismiss it
     * through this field rather than through a local.
     */
    public AlertDialog changeServerDialog;

    /**
     * Armed by the first back press and cleared 2000 ms later, so only a second press inside that
     * window exits.
     */
    public boolean exitPending = false;

    @Override
    public void onBackPressed() {

        // Second press within the window: reset the server to the first base URL before leaving,
        // so the next launch starts there.
        if (exitPending) {
            SharedPreferences.Editor editor1 = getSharedPreferences("Server", MODE_PRIVATE).edit();
            editor1.clear();

            // Both the in-memory value and the "Baseurl" file are updated, because onCreate reads
            // the file to overwrite ApiConfig.baseUrl.
            ApiConfig.baseUrl = "http://api.example/video_status/public/index.php/api/";
            SharedPreferences.Editor editor = getSharedPreferences("Baseurl", MODE_PRIVATE).edit();
            editor.putString("base_url", ApiConfig.baseUrl);
            editor.apply();


            // Marks the first server as current in the "Server" preferences.
            SharedPreferences.Editor editor3 = getSharedPreferences("Server", MODE_PRIVATE).edit();
            editor3.putString("server", "s1");
            editor3.apply();


            // Only now does the default back handling run and finish the activity.
            super.onBackPressed();
        } else {
            // First press: show a hint and disarm after two seconds. The Handler posts to the main
            // looper, because this runs on the UI thread.
            exitPending = true;
            showMessage("Please click BACK again to exit");
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The stored URL replaces ApiConfig.baseUrl only when it is non-null and non-empty;
        // otherwise the value already in ApiConfig is kept.
        SharedPreferences appPre = getSharedPreferences("Baseurl", MODE_PRIVATE);
        String url = appPre.getString("base_url", "");
        if (null != url && !url.equals("")) {
            ApiConfig.baseUrl = url;
        }
        // Must follow setContentView, because binding looks up views in the inflated layout; the
        // fields used below are null before it.
        ButterKnife.bind(this);

        setupToolbar(mToolbar,getString(R.string.categories));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Starts an AsyncTask; any update dialog appears later, after the network fetch.
        checkForUpdate();

        // Each new instance, including one built by recreate(), starts with empty shared lists.
        languageList = new ArrayList();
        categoryList = new ArrayList();



        // mContainer is used as a bottom sheet that starts collapsed with a zero peek height, so
        // nothing of it shows until it is expanded.
        bottomSheetBehavior = BottomSheetBehavior.from(this.mContainer);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Ignores drag events; when the sheet settles expanded, it sets the expanded state
                // again, and every other state is left as it is.
                if (newState != BottomSheetBehavior.STATE_DRAGGING) {
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });


        // Called before the selection listener is attached, so this initial choice of home does
        // not run the listener's switch.
        mBottomNavigationView.setSelectedItemId(R.id.menu_home);
        // Labels on every item are forced on only from KitKat upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            disableShiftingMode(mBottomNavigationView);

        }


        // Maps each tab to its page index (categories 0, home 1, popular 2, library 3, status 4)
        // and sets sortDisabled. Changing the page also fires onPageSelected, which repeats the
        // flag and the check state.
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_categories:
                        sortDisabled = true;
                        mViewpager.setCurrentItem(0);
                        break;
                    case R.id.menu_home:
                        sortDisabled = false;
                        mViewpager.setCurrentItem(1);
                        break;
                    case R.id.menu_popular:
                        sortDisabled = true;
                        mViewpager.setCurrentItem(2);
                        break;
                    case R.id.menu_library:
                        sortDisabled = true;
                        mViewpager.setCurrentItem(3);
                        // The library tab also slides the bar back in straight away, as
                        // restoreBottomNav does.
                        mBottomNavigationView.clearAnimation();
                        mBottomNavigationView.animate().translationY(0).setDuration(200L);
                        break;
                    case R.id.menu_status:
                        sortDisabled = true;
                        searchHidden = true;
                        mViewpager.setCurrentItem(4);
                        break;
                }
                // The toolbar title follows the tapped tab's title.
                if (mToolbar != null) mToolbar.setTitle(item.getTitle());
                // Returning true lets the navigation view show the tapped item as selected.
                return true;
            }
        });


        // A limit of 4 keeps all five pages alive, since any page is at most four away from the
        // current one.
        mViewpager.setOffscreenPageLimit(4);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int pixelOffset) {
            }

            // Page positions index straight into the bottom menu, so the menu order must match the
            // fragment order used in setupViewPager.
            @Override
            public void onPageSelected(int position) {
                // Unchecks the previous item, or item 0 when no page change has happened yet.
                if (selectedMenuItem != null) {
                    selectedMenuItem.setChecked(false);
                } else {
                    mBottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                mBottomNavigationView.getMenu().getItem(position).setChecked(true);
                selectedMenuItem = mBottomNavigationView.getMenu().getItem(position);
                if (mToolbar != null) mToolbar.setTitle(selectedMenuItem.getTitle());
                // Every page brings the bottom bar back into view; only position 1 (home) turns
                // sorting on.
                switch (position) {
                    case 0:
                        sortDisabled = true;
                        restoreBottomNav();
                        break;
                    case 1:
                        sortDisabled = false;
                        restoreBottomNav();
                        break;
                    case 2:
                        sortDisabled = true;
                        restoreBottomNav();
                        break;
                    case 3:
                        sortDisabled = true;
                        restoreBottomNav();
                        break;
                    case 4:
                        sortDisabled = true;
                        restoreBottomNav();
                        break;
                }
            }
        });
        // Installed after both listeners are attached; the pager then opens on the home page
        // chosen in setupViewPager.
        setupViewPager(mViewpager);


        // set behavior for bottom nav bar
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mBottomNavigationView.getLayoutParams();
        // The behavior is attached through the CoordinatorLayout params, which requires the nav
        // view to be a direct child of that layout.
        params.setBehavior(new BottomNavigationViewBehavior());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs when the options menu is built, so the search item's visibility reflects
        // searchHidden at that moment.
        getMenuInflater().inflate(R.menu.main_tab_menu, menu);
        MenuItem item = menu.findItem(R.id.main_search);
        if (searchHidden) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Builds a dialog from view_change_url whose submit button picks a server from the
            // text typed in.
            case R.id.change_server:

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                final View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.view_change_url, null, false);
                builder.setView(dialogView);

                final EditText urlInput = dialogView.findViewById(R.id.et_url);
                Button btnSubmitUrl = dialogView.findViewById(R.id.btn_submit_url);

                // Checks are made in order. Non-empty text containing "11" selects the first URL.
                // Otherwise, text containing "225588" selects the second. For example, "11225588"
                // picks the first because that check runs first. Non-empty text matching neither
                // does nothing and leaves the dialog open.
                btnSubmitUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urlInput.setError(null);
                        if (urlInput.getText().toString().length() > 0) {
                            String url = urlInput.getText().toString();
                            if (url.contains("11")) {
                                SharedPreferences.Editor editor = getSharedPreferences("Server", MODE_PRIVATE).edit();
                                editor.clear();

                                ApiConfig.baseUrl = "http://api.example/video_status/public/index.php/api/";
                                SharedPreferences.Editor editor1 = getSharedPreferences("Baseurl", MODE_PRIVATE).edit();
                                editor1.putString("base_url", ApiConfig.baseUrl);
                                editor1.apply();
                                changeServerDialog.dismiss();

                                // recreate() only schedules the rebuild, so the "Server" write
                                // below still runs in this call.
                                recreate();

                                SharedPreferences.Editor editor3 = getSharedPreferences("Server", MODE_PRIVATE).edit();
                                editor3.putString("server", "s1");
                                editor3.apply();
                            } else if (url.contains("225588")) {
                                SharedPreferences.Editor editor2 = getSharedPreferences("Server", MODE_PRIVATE).edit();
                                editor2.clear();

                                ApiConfig.baseUrl = "http://api.example/video_status1/public/index.php/api/";
                                SharedPreferences.Editor editor4 = getSharedPreferences("Baseurl", MODE_PRIVATE).edit();
                                editor4.putString("base_url", ApiConfig.baseUrl);
                                editor4.apply();
                                changeServerDialog.dismiss();

                                recreate();

                                SharedPreferences.Editor editor5 = getSharedPreferences("Server", MODE_PRIVATE).edit();
                                editor5.putString("server", "s2");
                                editor5.apply();
                            }
                        } else {
                            // Empty input shows an error but still falls back to the first server,
                            // then dismisses the dialog and recreates.
                            urlInput.setError("Suggest your video");

                            SharedPreferences.Editor editor3 = getSharedPreferences("Server", MODE_PRIVATE).edit();
                            editor3.clear();
                            ApiConfig.baseUrl = "http://api.example/video_status/public/index.php/api/";
                            SharedPreferences.Editor editor1 = getSharedPreferences("Baseurl", MODE_PRIVATE).edit();
                            editor1.putString("base_url", ApiConfig.baseUrl);
                            editor1.apply();
                            changeServerDialog.dismiss();

                            recreate();

                            SharedPreferences.Editor editor2 = getSharedPreferences("Server", MODE_PRIVATE).edit();
                            editor2.putString("server", "s1");
                            editor2.apply();
                        }

                    }
                });
                changeServerDialog = builder.create();
                changeServerDialog.show();
                break;
            // Search opens only when a network is available, passing PagerType 1 and the toolbar
            // icon view to the launch helper; otherwise a no-internet message is shown.
            case R.id.main_search:
                final View searchIcon = findViewById(R.id.main_search);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance()))
                    openActivityWithExtra(TrendSearchActivity.class, searchIcon, "PagerType", 1);
                else showMessage(getString(R.string.error_network_no_internet));

                break;
            case R.id.main_setting:
                showMoreMenu();
                break;
            default:
                // Items not handled here go to the default handling, which decides the return
                // value.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Reads this app's own versionName; if the package lookup fails, packageInfo stays null and no
     * check is started.
     */
    public void checkForUpdate() {
        final PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            String currentVersion = packageInfo.versionName;
            new VersionCheckTask(currentVersion, this).execute();
        }
    }

    /**
     * An inner, non-static task, so it keeps a reference to this activity for its whole run, which
     * is what the lint suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    public class VersionCheckTask extends AsyncTask<String, String, JSONObject> {
        public String latestVersion;
        public String currentVersion;
        public Context context;

        public VersionCheckTask(String currentVersion, Context context) {
            this.currentVersion = currentVersion;
            this.context = context;
        }

        @Override
        public JSONObject doInBackground(String... params) {
            try {
                Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");
                connection.timeout(30000);
                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connection.referrer("http://www.google.com");
                latestVersion = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first().ownText();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // The returned JSONObject is always empty; the result travels through latestVersion
            // instead.
            return new JSONObject();
        }

        @Override
        public void onPostExecute(JSONObject jsonObject) {

            // The comparison is a case-insensitive string match, not a numeric one: "1.2" against
            // "1.3" counts as different, and so does "1.2" against "1.2.0".
            if (latestVersion != null) {
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    // Skips the dialog when the context is the splash screen or an activity that
                    // is finishing, since a dialog needs a live window.
                    if (!(context instanceof SplashActivity)) {
                        if (!((Activity) context).isFinishing()) {
                            showUpdateDialog();
                        }
                    }
                }
            }
            super.onPostExecute(jsonObject);
        }

        /**
         * The dialog cannot be cancelled and has only an update button. That button opens the
         * store through a market: URI and shows a message if no app can handle it.
         */
        public void showUpdateDialog() {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(context.getString(R.string.youAreNotUpdatedTitle));
            alertDialogBuilder
                    .setMessage(context.getString(R.string.youAreNotUpdatedMessage) + " " + this.latestVersion + context.getString(R.string.youAreNotUpdatedMessage1))
                    .setCancelable(false)
                    .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                            } catch (android.content.ActivityNotFoundException anfe) {
                                showMessage("No App Found, Please install it.");
                            }
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }


    /**
     * Tries the market: URI first and falls back to the web listing when no app handles that
     * scheme. The flags are distinct bits, so adding them with + gives the same value as OR-ing
     * them.
     */
    public final void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_NEW_DOCUMENT + Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Builds an action sheet whose item ids 1 to 8 are what the listener switches on. Id 1 (sort)
     * is added only while sortDisabled is false, so on non-home pages the sheet has seven entries.
     */
    public final void showMoreMenu() {
        Menu menu;
        ActionSheetListener listener;
        MenuItem rateItem;
        menu = new ActionSheetMenu(this);
        if (!sortDisabled) {
            rateItem = menu.add(0, 1, 0, R.string.sort_video);
            rateItem.setIcon(R.drawable.ic_filter_sheet);
        }
        rateItem = menu.add(0, 2, 0, R.string.request_video);
        rateItem.setIcon(R.drawable.ic_request_sheet);

        rateItem = menu.add(0, 3, 0, R.string.rate_app);
        rateItem.setIcon(R.drawable.ic_rate_app_sheet);


        rateItem = menu.add(0, 4, 0, R.string.share_app);
        rateItem.setIcon(R.drawable.ic_share_app_sheet);

        rateItem = menu.add(0, 5, 0, R.string.privacy_policy);
        rateItem.setIcon(R.drawable.ic_privacy_policy);


        rateItem = menu.add(0, 6, 0, R.string.more_app);
        rateItem.setIcon(R.drawable.ic_more_apps);

        rateItem = menu.add(0, 7, 0, "Change Server");
        rateItem.setIcon(R.drawable.ic_baseline_link_24);

        rateItem = menu.add(0, 8, 0, "Upload Video");
        rateItem.setIcon(R.drawable.ic_file_upload_black);

        ActionSheet.Builder popup = new ActionSheet.Builder(this);
        popup.setMenu(menu);
        listener = new ActionSheetListener() {
            @Override
            public void onShown(ActionSheet sheet, Object object) {

            }

            @Override
            public void onDismissed(ActionSheet sheet, Object object, int dismissEvent) {

            }

            @Override
            public void onItemSelected(ActionSheet sheet, MenuItem item, Object object) {
                switch (item.getItemId()) {
                    case 1:
                        // Converts the stored code into the dialog's index. For example, the
                        // default stored value 1 preselects index 0, a stored 0 preselects index
                        // 1, and anything else preselects index 2.
                        sortSelection = PreferenceUtils.getInt(getApplicationContext(), "video_details", "select_sort", 1);
                        if (sortSelection == 0) {
                            initialSort = 1;
                        } else if (sortSelection == 1) {
                            initialSort = 0;
                        } else {
                            initialSort = 2;
                        }
                        MaterialDialog.Builder sortbuilder = new MaterialDialog.Builder(MainActivity.this);
                        sortbuilder.title(R.string.sort_video_by);
                        sortbuilder.items(R.array.sort);
                        sortbuilder.itemsColor(getResources().getColor(R.color.black));
                        sortbuilder.iconRes(R.drawable.ic_filter_sheet);
                        sortbuilder.itemsCallbackSingleChoice(initialSort, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The reverse of the mapping above: index 0 stores code 1, and
                                // index 1 stores code 0. The code is saved, then passed to the
                                // home fragment so it reloads with that sort.
                                if (which == 0) selectedSort = 1;
                                else if (which == 1) selectedSort = 0;
                                else selectedSort = 2;
                                PreferenceUtils.putInt(getApplicationContext(), "video_details", "select_sort", selectedSort);
                                homeFragment.resetAndLoad(selectedSort);
                                return true;
                            }
                        });
                        sortbuilder.positiveText(R.string.done_capital);
                        sortbuilder.show();
                        break;

                    case 2:
                        // Opens a mail chooser addressed to the app's contact address with the
                        // subject "Request".
                        Intent intentToSend = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                "mailto", getString(R.string.email_id_for_mail), null));
                        intentToSend.putExtra(Intent.EXTRA_SUBJECT, "Request");
                        startActivity(Intent.createChooser(intentToSend, "Send email..."));
                        break;

                    case 3:
                        openPlayStore();
                        break;

                    case 4:
                        // Shares the app's description as plain text; no chooser is forced, so the
                        // system decides how to present targets.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_description));
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        break;

                    case 5:
                        openActivity(PrivacyPolicyActivity.class);
                        break;

                    case 6:
                        openActivity(MoreAppActivity.class);
                        break;

                    // Same server dialog as the toolbar action, with one difference for empty
                    // input. Here it only shows the error and resets ApiConfig and "Baseurl" to
                    // the first URL. The dialog stays open, the activity is not recreated, and
                    // "Server" is left as it is.
                    case 7:
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        final View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.view_change_url, null, false);
                        builder.setView(dialogView);

                        final EditText etUrl = dialogView.findViewById(R.id.et_url);
                        Button btnSubmitUrl = dialogView.findViewById(R.id.btn_submit_url);

                        btnSubmitUrl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etUrl.setError(null);
                                if (etUrl.getText().toString().length() > 0) {
                                    String url = etUrl.getText().toString();
                                    if (url.contains("11")) {
                                        SharedPreferences.Editor editor3 = getSharedPreferences("Server", MODE_PRIVATE).edit();
                                        editor3.clear();
                                        ApiConfig.baseUrl = "http://api.example/video_status/public/index.php/api/";
                                        SharedPreferences.Editor editor = getSharedPreferences("Baseurl", MODE_PRIVATE).edit();
                                        editor.putString("base_url", ApiConfig.baseUrl);
                                        editor.apply();
                                        changeServerDialog.dismiss();
                                        recreate();
                                        SharedPreferences.Editor editor2 = getSharedPreferences("Server", MODE_PRIVATE).edit();
                                        editor2.putString("server", "s1");
                                        editor2.apply();
                                    } else if (url.contains("225588")) {
                                        SharedPreferences.Editor editor2 = getSharedPreferences("Server", MODE_PRIVATE).edit();
                                        editor2.clear();
                                        ApiConfig.baseUrl = "http://api.example/video_status1/public/index.php/api/";
                                        SharedPreferences.Editor editor1 = getSharedPreferences("Baseurl", MODE_PRIVATE).edit();
                                        editor1.putString("base_url", ApiConfig.baseUrl);
                                        editor1.apply();
                                        changeServerDialog.dismiss();
                                        recreate();
                                        SharedPreferences.Editor editor3 = getSharedPreferences("Server", MODE_PRIVATE).edit();
                                        editor3.putString("server", "s2");
                                        editor3.apply();
                                    }
                                } else {
                                    etUrl.setError("Suggest  Your Video");
                                    ApiConfig.baseUrl = "http://api.example/video_status/public/index.php/api/";
                                    SharedPreferences.Editor editor = getSharedPreferences("Baseurl", MODE_PRIVATE).edit();
                                    editor.putString("base_url", ApiConfig.baseUrl);
                                    editor.apply();
                                }
                            }
                        });
                        changeServerDialog = builder.create();
                        changeServerDialog.show();
                        break;

                    // Opens the upload screen whatever the network state.
                    case 8:
                        openActivity(UploadActivity.class);
                        break;
                }
            }
        };
        popup.setListener(listener);
        popup.show();
    }

    /**
     * Cancels any running animation, then slides the bar back to its resting position
     * (translationY 0) over 200 ms.
     */
    public final void restoreBottomNav() {
        mBottomNavigationView.clearAnimation();
        mBottomNavigationView.animate().translationY(0).setDuration(200L);
    }

    /**
     * Uses reflection on the private "mShiftingMode" field of the menu view. Because the label
     * loop sits inside the same try, a missing field skips the label changes as well.
     */
    @SuppressLint("RestrictedApi")
    public final void disableShiftingMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);

            for (int i = 0; i < menuView.getChildCount(); i++)

            {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);

                // Forces every item to show its label and re-applies its checked state from the
                // menu data so the view redraws to match.
                item.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            // shifting mode field not available; leave the view as it is
        } catch (IllegalAccessException e) {
            // field not accessible; leave the view as it is
        }

    }

    /**
     * Fragments are added in page order 0 to 4, which must match the bottom menu order used by
     * onPageSelected.
     */
    public final void setupViewPager(ViewPager viewPager) {
        FragmentAdapter myPagerAdapter = new FragmentAdapter(this.getSupportFragmentManager());
        categoryFragment = new CategoryFragment();
        homeFragment = new HomeFragment();
        popularFragment = new PopularFragment();
        libraryFragment = new LibraryFragment();
        statusFragment = new StatusFragment();
        // After a recreate the pager shows the fragments that the FragmentManager restored: name those.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // After a recreate, these restored instances are the ones the pager will display, so
            // the fields point at them instead of the fresh ones.
            if (restored instanceof CategoryFragment) categoryFragment = (CategoryFragment) restored;
            else if (restored instanceof HomeFragment) homeFragment = (HomeFragment) restored;
            else if (restored instanceof PopularFragment) popularFragment = (PopularFragment) restored;
            else if (restored instanceof LibraryFragment) libraryFragment = (LibraryFragment) restored;
            else if (restored instanceof StatusFragment) statusFragment = (StatusFragment) restored;
        }
        myPagerAdapter.addFragment(categoryFragment);
        myPagerAdapter.addFragment(homeFragment);
        myPagerAdapter.addFragment(popularFragment);
        myPagerAdapter.addFragment(libraryFragment);
        myPagerAdapter.addFragment(statusFragment);
        viewPager.setAdapter(myPagerAdapter);
        // Opens on the home page, matching the home tab chosen in onCreate.
        viewPager.setCurrentItem(1);
    }
}
