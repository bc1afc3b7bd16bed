/*
 * Robolectric tests for LandSplashActivity that follow it from launch through its permission
 * request, the stub splash ad and the stub game-center login to the game screen. Each test sets
 * the permissions the shadow application holds, builds the activity, and then feeds it permission
 * answers or ad callbacks. Idling the main looper runs the results the stubs post there. A test
 * passes when the next started intent targets LoadSoActivity and the splash is finishing. Two
 * tests re-initialise the stubs' singletons after launch, with a null ad app id or a null game
 * secret, to force the failure paths.
 */
package com.Elritor.school.bus.org;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class LandSplashActivityTest {
    /**
     * The order matters: assertArrayEquals compares position by position, and the result arrays
     * below match it, so {0, 0, -1, -1} means phone and storage were granted and calendar and
     * location were refused.
     */
    private static final String[] ALL = {READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, WRITE_CALENDAR, ACCESS_FINE_LOCATION};

    /** Launches the splash with these permissions held; the system's permission dialog, if any, stays unanswered. */
    private static LandSplashActivity launch(String... held) {
        // Permissions are granted before the activity is built so that its checks during creation
        // already see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(held);
        LandSplashActivity activity = Robolectric.buildActivity(LandSplashActivity.class).setup().get();
        // This drops any intent started during setup, so later assertions see only what the test's
        // own steps start.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static void idle() {
        // This runs everything posted to the main looper so far, which is where the stub ad
        // reports failure and the stub login reports its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so each call here needs a start of
     * its own.
     */
    private static void assertWentToGame(LandSplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoadSoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchShowsSplashAndAsksForTheFourMissingPermissions() {
        LandSplashActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(ALL, request.requestedPermissions);
        assertEquals(100, request.requestCode);
        // The permission dialog is never answered, so even after idling no screen is started.
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withAllPermissionsHeldTheAdFailsThenLoginOpensTheGameAndLaterAdCallbacksSkipLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        // The activity is built directly rather than through launch(), so the intent started
        // during setup is kept; the game is already open when setup returns, with no explicit
        // idle.
        LandSplashActivity activity = Robolectric.buildActivity(LandSplashActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertWentToGame(activity);

        // Each late ad callback starts the game again at once, with no idle, so no second login
        // runs.
        activity.onAdFailed("late");
        assertWentToGame(activity);
        activity.onAdDismissed();
        assertWentToGame(activity);
    }

    @Test
    public void grantedPhoneAndStorageAloneFetchTheAd() {
        LandSplashActivity activity = launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        // In Android results, 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        activity.onRequestPermissionsResult(100, ALL, new int[]{0, 0, -1, -1});
        idle();
        assertWentToGame(activity);
    }

    @Test
    public void refusalOpensAppDetailsSettingsAndFinishes() {
        LandSplashActivity activity = launch(WRITE_EXTERNAL_STORAGE);
        // Storage is held here, yet answering every permission as refused still ends in the
        // settings screen.
        activity.onRequestPermissionsResult(100, ALL, new int[]{-1, -1, -1, -1});
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals(Uri.parse("package:com.Elritor.school.bus.org"), next.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndHomeKeysAreSwallowed() {
        LandSplashActivity activity = launch();
        // onKeyDown is called directly rather than dispatched, and true means the key was
        // consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dismissedAdBeforeLoginStartsTheLogin() {
        LandSplashActivity activity = launch();
        activity.onAdDismissed();
        // Dismissal does not start the game at once; the posted login does that once the looper
        // runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        assertWentToGame(activity);
    }

    @Test
    public void failedLoginStillOpensTheGame() {
        LandSplashActivity activity = launch();
        // Re-initialising with a null secret after launch makes the stub's login report failure.
        GameCenterSDK.init(null, activity);
        activity.onAdFailed("no ad");
        idle();
        assertWentToGame(activity);
    }

    @Test
    public void adThatCannotBeBuiltOpensTheGameOnceWithoutWaitingForLogin() {
        LandSplashActivity activity = launch();
        // A null app id leaves the ad manager uninitialised, so building the stub ad throws; the
        // game opens straight away, and idling afterwards starts nothing more.
        MobAdManager.getInstance().init(activity, null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        activity.onRequestPermissionsResult(100, ALL, new int[]{0, 0, 0, 0});
        assertWentToGame(activity);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAdIsDestroyedWithTheScreenOnlyWhereOneWasBuilt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        ActivityController<LandSplashActivity> controller = Robolectric.buildActivity(LandSplashActivity.class).create();
        controller.destroy();
        // After only create and destroy, running the looper starts no screen.
        idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // With the permissions denied again no ad is built, and destroy must still complete
        // without an exception.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ALL);
        Robolectric.buildActivity(LandSplashActivity.class).create().destroy();
    }
}
