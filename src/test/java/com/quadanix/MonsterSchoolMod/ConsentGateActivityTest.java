/*
 * Starts whichever activity the manifest marks MAIN/LAUNCHER and drives the consent form that the
 * stub ConsentForm shows. The first test checks that the negative choice opens MainActivity and
 * stores true under eobfgg7t in Hiqnxo6eqzvpepc. The second checks that the positive choice stores
 * false. After that file is cleared, a second start shows no form, opens MainActivity and stores
 * false again from the status the stub remembered.
 */
package com.quadanix.MonsterSchoolMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 1, from the activity that the manifest names for MAIN/LAUNCHER. */
@RunWith(RobolectricTestRunner.class)
public class ConsentGateActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same preference file and key the app writes. Robolectric gives each test a fresh
     * application, so each test starts with them empty.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("Hiqnxo6eqzvpepc", 0);

    private Activity startFromLauncher() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The launcher activity is resolved through the package manager instead of being named in
        // code. The test therefore follows whatever class the manifest declares as the entry
        // point.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> gate =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(gate, launch).setup().get();
        return activity;
    }

    /** Presses a button of the consent form that is showing; returns the screen opened next. */
    private Intent choose(Activity gate, int button) {
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        form.getButton(button).performClick();
        // Runs the main looper's pending work, which includes the stub's posted callbacks. The
        // next screen may start only from that work, so the started intent is read afterwards.
        Screens.idle();
        return shadowOf(gate).getNextStartedActivity();
    }

    /** The README's start command: prints the screen that the launcher activity reaches. */
    @Test
    public void startsFromLauncherThroughConsentToMain() throws Exception {
        Intent next = choose(startFromLauncher(), AlertDialog.BUTTON_NEGATIVE);
        System.out.println("Reached " + next.getComponent().getShortClassName());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(prefs.getBoolean("eobfgg7t", false));
    }

    @Test
    public void laterStartStoresTheRememberedChoiceWithoutTheForm() throws Exception {
        choose(startFromLauncher(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("eobfgg7t", true));
        // Clears only Hiqnxo6eqzvpepc. The stub ConsentInformation keeps PERSONALIZED in its own
        // preference file, so the next start must restore false from that status alone.
        prefs.edit().clear().commit();

        Activity gate = startFromLauncher();
        // Only the first run's form was ever shown, which proves the second start opened no
        // dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("eobfgg7t", true));
    }
}
