package com.quadanix.MonsterSchoolMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 1, from the activity that the manifest names for MAIN/LAUNCHER. */
@RunWith(RobolectricTestRunner.class)
public class ConsentGateActivityTest {

    private Intent startFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> gate =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(gate, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        if (form != null && form.isShowing()) {
            form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private boolean storedFlag() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("Hiqnxo6eqzvpepc", 0).getBoolean("eobfgg7t", false);
    }

    /** The README's start command: prints the screen that the launcher activity reaches. */
    @Test
    public void startsFromLauncherThroughConsentToMain() throws Exception {
        Intent next = startFromLauncher();
        System.out.println("Reached " + next.getComponent().getShortClassName());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(storedFlag());
    }
}
