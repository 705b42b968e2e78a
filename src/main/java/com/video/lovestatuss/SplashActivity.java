/*
 * Splash screen that loads ad unit ids from the server and registers the device for push messages,
 * then moves on to MainActivity. onCreate starts the ad id fetch and, when storage write
 * permission is already held, posts the start of MainActivity after 3000 ms; otherwise it asks for
 * the permission with request code 105, and onRequestPermissionsResult starts MainActivity once it
 * is granted. onResume asks for the push ids, saves the user id and sends it with ANDROID_ID to
 * registerDevice. A failed request shows an indefinite snackbar whose retry repeats it, tagged 112
 * for ad ids and 111 for registration.
 */
package com.video.lovestatuss;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.video.lovestatuss.category.MainActivity;

import androidx.core.app.ActivityCompat;
import unnamed.AdSettingsResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtils;
import unnamed.PushNotifications;
import unnamed.RegisterDeviceRequest;
import unnamed.RegisterDeviceResponse;
import unnamed.SearchCallback;

public class SplashActivity extends BaseActivity implements SearchCallback {
    /**
     * Static, so the preference is read once when the class loads, giving the id saved by an
     * earlier fetch; fetchAdIds later overwrites the field and saves the new value.
     */
    public static String bannerId = PreferenceUtils.getString(TheVideoStatusApp.getInstance(), "video_details", "banner", "");
    public static String interstitialId = PreferenceUtils.getString(TheVideoStatusApp.getInstance(), "video_details", "interstitial", "");
    /**
     * Set only by fetchAdIds and never saved, so it stays null until a fetch in this process
     * returns a video_id entry.
     */
    public static String videoId;

    @BindView(R.id.aSplash_rlMainView)
    public RelativeLayout mASplashRlMainView;
    /**
     * Push user id from the onResume callback; the retry actions read the saved preference copy
     * rather than this field.
     */
    public String registerId;
    /** Holds the delayed start of MainActivity, which onDestroy drops. */
    public final Handler handler = new Handler();

    @SuppressLint("HardwareIds")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added, hence before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The ad id fetch starts before the permission check and does not hold back the move to
        // MainActivity.
        fetchAdIds();
        if (hasStoragePermission()) {
            // After 3000 ms MainActivity starts and the splash finishes, so back does not return
            // here.
            handler.postDelayed(() -> {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }, 3000);
        } else {
            requestStoragePermission();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 105 is the code passed by requestStoragePermission; results for other codes are ignored.
        if (requestCode == 105) {
            // Only one permission is requested, so the first result decides; an empty array, as
            // from a cancelled request, counts as denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant MainActivity starts at once, without the 3000 ms delay used when the
                // permission was already held.
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // When denied, the message is shown and the splash stays open; nothing here asks
                // again.
                showMessage(getString(R.string.enable_permission));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the registration may be sent more than once during one
        // visit.
        PushNotifications.requestIds(new PushNotifications.IdsAvailableHandler() {
            @SuppressLint("HardwareIds")
            @Override
            public void onIdsAvailable(String userId, String registrationId) {
                if (userId != null) {
                    registerId = userId;
                    // Saving the id lets the retry snackbars rebuild the registration request
                    // later.
                    PreferenceUtils.putString(getApplicationContext(), "register_id", "register_fid", userId);
                    if (!registerId.equals("") && registerId != null) {
                        // ANDROID_ID is read from secure settings at the moment the request is
                        // built.
                        registerDevice(new RegisterDeviceRequest(registerId, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                    }
                }
            }
        });
    }

    /**
     * Returns whether WRITE_EXTERNAL_STORAGE is already granted; onCreate uses it to choose
     * between the delayed start and the permission request.
     */
    public final boolean hasStoragePermission() {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return res == PackageManager.PERMISSION_GRANTED;

    }


    /**
     * Asks the server for ad settings when online, or shows the retry snackbar that repeats both
     * requests when offline.
     */
    public void fetchAdIds() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            apiService.getAdSettings().enqueue(new Callback<AdSettingsResponse>() {
                @Override
                public void onResponse(Call<AdSettingsResponse> call, Response<AdSettingsResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            // Each entry is matched by key: banner_id and interstitial_id update
                            // the static field and its preference, video_id updates only the
                            // static field, and any other key is skipped.
                            for (int i = 0; i < response.body().getSettings().size(); i++) {
                                switch (response.body().getSettings().get(i).getKey()) {
                                    case "banner_id":
                                        bannerId = response.body().getSettings().get(i).getValue();
                                        PreferenceUtils.putString(getApplicationContext(), "video_details", "banner", bannerId);
                                        break;
                                    case "interstitial_id":
                                        interstitialId = response.body().getSettings().get(i).getValue();
                                        PreferenceUtils.putString(getApplicationContext(), "video_details", "interstitial", interstitialId);
                                        break;
                                    case "video_id":
                                        videoId = response.body().getSettings().get(i).getValue();
                                        break;
                                }
                            }
                        } else {
                            // A body that reports failure shows the server's own message with
                            // retry code 112; a missing body or a transport failure shows a
                            // generic string with the same code.
                            showErrorSnackbar(112, response.body().getMessage());
                        }
                    } else {
                        showErrorSnackbar(112, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<AdSettingsResponse> call, Throwable t) {
                    showErrorSnackbar(112, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showRetrySnackbar();
        }
    }

    public void showRetrySnackbar() {
        // Reached from both fetchAdIds and registerDevice when no network is available.
        snackbar = Snackbar.make(mASplashRlMainView, R.string.error_network_no_internet, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RETRY", new View.OnClickListener() {
            @SuppressLint("HardwareIds")
            @Override
            public void onClick(View v) {
                // Offline both requests failed: retry fetches the ad ids again and resends the
                // device registration with the id saved in onResume.
                fetchAdIds();
                registerDevice(new RegisterDeviceRequest(PreferenceUtils.getString(getApplicationContext(), "register_id", "register_fid", ""),
                        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }

    public final void requestStoragePermission() {
        // The answer arrives in onRequestPermissionsResult under code 105.
        ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
    }


    public void registerDevice(RegisterDeviceRequest request) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            apiService.registerDevice(request).enqueue(new Callback<RegisterDeviceResponse>() {
                @Override
                public void onResponse(Call<RegisterDeviceResponse> call, Response<RegisterDeviceResponse> response) {
                    if (response.body() != null) {
                        // Only a failed registration is surfaced; a successful body needs no
                        // further action.
                        if (!response.body().isSuccess()) {
                            showErrorSnackbar(111, response.body().getMessage());
                        }
                    } else {
                        showErrorSnackbar(111, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<RegisterDeviceResponse> call, Throwable t) {
                    showErrorSnackbar(111, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showRetrySnackbar();
        }
    }

    /**
     * Any requestType other than 112 takes the registration branch, so 111 is a label rather than
     * a value that is checked.
     */
    public void showErrorSnackbar(final int requestType, String message) {
        snackbar = Snackbar.make(mASplashRlMainView, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RETRY", new View.OnClickListener() {
            @SuppressLint("HardwareIds")
            @Override
            public void onClick(View v) {
                // The retry action repeats the request that failed: 112 fetches the ad ids, 111
                // resends the device registration with the id saved in onResume.
                if (requestType == 112) {
                    fetchAdIds();
                } else {
                    registerDevice(new RegisterDeviceRequest(PreferenceUtils.getString(getApplicationContext(), "register_id", "register_fid", ""),
                            Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                }
            }
        });
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.show();
    }
}
