/*
 * Runs the launch screen. onCreate initializes the game-center and ad SDKs and switches to
 * immersive full screen; on API 23 and above it first collects missing runtime permissions, and
 * then fetchSplashAd requests a land-splash ad with this activity as its listener. On ad failure
 * or dismissal, the activity opens LoadSoActivity directly if mLoggedIn is already true; otherwise
 * it starts Login(), whose callbacks set mLoggedIn and call next(), which opens LoadSoActivity and
 * finishes. If the phone-state or storage permission is refused, the app's settings page opens
 * instead and this screen finishes.
 */
package com.Elritor.school.bus.org;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class LandSplashActivity extends Activity implements ISplashAdListener {
    private static final String TAG = "LandSplashActivity";
    private static final String APP_TITLE = "和平枪战";
    private static final String APP_DESC = "让天下没有难做的广告";
    private LandSplashAd mLandSplashAd;
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Filled by checkAndRequestPermissions with each checked permission not yet granted; an empty
     * list means the ad can be fetched at once.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private static final int FETCH_TIME_OUT = 5000;
    /**
     * Cleared by onPause and set at the end of onResume; next() also sets it in its else branch.
     */
    private boolean mCanJump = false;

    /**
     * Set only by the Login() callbacks; onAdFailed and onAdDismissed read it to choose between
     * opening the game and starting a login.
     */
    private boolean mLoggedIn = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both SDKs are initialized before any permission check, ad request or login, all of which
        // happen later in this method or in callbacks.
        GameCenterSDK.init("YOUR_APP_SECRET", this);
        InitParams initParams =new InitParams.Builder()
                .build();
        MobAdManager.getInstance().init(this, Constants.APP_ID, initParams);
        setContentView(R.layout.activity_splash);

        // 沉浸式全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decor = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decor.setSystemUiVisibility(uiOptions);
        }
        // Runtime permissions exist from API 23, so older devices skip the check and fetch the ad
        // immediately.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndRequestPermissions();
        } else {
            fetchSplashAd();
        }
    }

    private void fetchSplashAd() {
        try {
            SplashAdParams splashAdParams = new SplashAdParams.Builder()
                    .setFetchTimeout(FETCH_TIME_OUT)
                    .setTitle(APP_TITLE)
                    .setDesc(APP_DESC)
                    .build();
            // The activity is passed as the ISplashAdListener, so the ad's show, failure, click
            // and dismissal arrive at the callbacks below.
            mLandSplashAd = new LandSplashAd(this, Constants.LAND_SPLASH_POS_ID, LandSplashActivity.this, splashAdParams);
        } catch (Exception e) {
            Log.w(TAG, "", e);

            // Login() only starts the request; the game is opened and the activity finished right
            // after, so when the login answers, isFinishing() is true and its callback does not
            // call next().
            Login();
            Log.w(TAG, "11111111111111111111111wula");
            Log.w(TAG, "2222222222222222222222222wula");

            startActivity(new Intent(this, LoadSoActivity.class));
            finish();
            Log.w(TAG, "333333333333333333333333wula");
        }
    }

    private void next() {
        Log.w(TAG, "44444444444444444444444444wula");
        // Both branches start LoadSoActivity and finish, so the game opens whatever mCanJump
        // holds; the else branch only sets mCanJump first.
        if (mCanJump) {
            //进入游戏
            Log.w(TAG, "5555555555555555555555wula");
            startActivity(new Intent(this, LoadSoActivity.class));
            finish();
        } else {
            mCanJump = true;
            Log.w(TAG, "5555555555555555555555wula");
            startActivity(new Intent(this, LoadSoActivity.class));
            finish();
            Log.w(TAG, "66666666666666666661wula");
        }
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdShow(String s) {
        Log.d(TAG, "onAdShow:" + s);
    }

    @Override
    public void onAdFailed(String errMsg) {
        Log.d(TAG, "onAdFailed errMsg=" + (null == errMsg ? "null" : errMsg));
        Log.w(TAG, "777777777777777777777777wula");

        // mLoggedIn is true only after a successful login, so the game opens directly; otherwise a
        // login starts and its callback calls next().
        if (mLoggedIn) {
            Log.w(TAG, "888888888888888888888wula");
            startActivity(new Intent(this, LoadSoActivity.class));
            finish();
        } else {
            Login();
            Log.w(TAG, "999999999999999999wula");
        }
    }

    @Override
    public void onAdFailed(int errorCode, String errMsg) {

    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "onAdDismissed");
        // Same login gating as onAdFailed: dismissal opens the game at once only after a successful
        // login, else once the login answers.
        if (mLoggedIn) {
            next();
        } else {
            Login();
        }
    }


    /**
     * On failure mLoggedIn is cleared and the game still opens, as it does when the ad cannot be
     * created; a callback that arrives after this screen has finished opens nothing.
     */
    public void Login() {
        // On success or failure, each callback stores the outcome in mLoggedIn before deciding
        // whether to continue.
        GameCenterSDK.getInstance().doLogin(LandSplashActivity.this, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                mLoggedIn = true;
                // isFinishing() prevents a second LoadSoActivity launch when another path has
                // already finished this screen.
                if (!isFinishing()) {
                    next();
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                mLoggedIn = false;
                if (!isFinishing()) {
                    next();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // Because onPause clears mCanJump, next() runs here only if the flag was set again after
        // the last pause; the first resume after onCreate merely sets it.
        if (mCanJump) {
            next();
        }
        this.mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        this.mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        // mLandSplashAd is null whenever fetchSplashAd never ran or its constructor threw, hence
        // the check.
        if (null != mLandSplashAd) {
            mLandSplashAd.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 开屏页禁止返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测并请求必要的权限
     */
    private void checkAndRequestPermissions() {
        // Each permission is checked separately and only the ungranted ones are queued; for
        // example, with phone state granted and the other three denied, three are requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (0 == mNeedRequestPMSList.size()) {
            // 权限都已经有了，那么直接调用SDK
            fetchSplashAd();
        } else {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            //请求权限
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // The grant state is read again rather than taken from grantResults, and only phone
            // state and storage are required, so a user who allows those two but refuses calendar
            // and location still gets the ad.
            if (hasNecessaryPMSGranted()) {
                fetchSplashAd();
            } else {
                //用户没有允许必需权限，跳转到应用设置页
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
                // After finishing, this screen starts neither the ad nor the game; the user is
                // left on the settings page.
                finish();
            }
        }
    }


    private boolean hasNecessaryPMSGranted() {
        // Returns true only when both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted; the
        // calendar and location permissions requested earlier are not consulted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;

    }

}
