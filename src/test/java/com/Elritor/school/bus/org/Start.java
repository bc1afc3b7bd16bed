/*
 * Runs the app's launcher activity under Robolectric and plays the system's part once. The
 * launcher class is read from the package manager's launch intent and loaded by name. A single
 * permission request, if one was made, is answered as granted or refused. The main looper is then
 * idled and the first screen started is printed.
 */
package com.Elritor.school.bus.org;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The app's start: Android hosts the app, and here Robolectric plays the system's part. It launches
 * the manifest's launcher activity, answers its permission request as the system dialog would
 * (grants; -Dstart.refuse=true refuses), lets the main looper run and prints where the app went next.
 * Run it with: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // This sends android.util.Log output to the console.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher activity this gives null, and the next line fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the last request is answered; if the activity asked for nothing, this step is
        // skipped.
        if (request != null) {
            // Boolean.getBoolean is true only when the property is set to "true", ignoring case,
            // so granting is the default.
            boolean grant = !Boolean.getBoolean("start.refuse");
            System.out.println("system: " + (grant ? "granting " : "refusing ")
                    + Arrays.toString(request.requestedPermissions));
            // A new int array is all zeros, which equals PERMISSION_GRANTED, so the grant path
            // needs no fill.
            int[] results = new int[request.requestedPermissions.length];
            if (grant) {
                // The shadow application is granted the permissions before the callback, so the
                // activity's own checks agree with the results it receives.
                shadowOf(app).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Only the first screen started is printed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("system: next screen " + (next == null ? "none" : next)
                + "; splash finishing: " + activity.isFinishing());
    }
}
