/*
 * Checks AdGateActivity's buttons under Robolectric. Continue either starts the game package's
 * launcher activity in a new task or, when no app of that package is registered, shows a message
 * dialog and starts nothing. Back opens MainActivity only after the interstitial's dismissal has
 * been idled through, and the third button shows an alert dialog. Closing still finishes the
 * screen once the ad has expired.
 */
package com.quadanix.MonsterSchoolMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 8. */
@RunWith(RobolectricTestRunner.class)
public class AdGateActivityTest {

    @Test
    public void continueLaunchesTheInstalledGameInANewTask() {
        AdGateActivity gate = Screens.start(AdGateActivity.class);
        String game = gate.getString(R.string.gumkjsrebb38);
        // Registers an app of the game's package for MAIN/LAUNCHER so the gate finds the game
        // present. The next test leaves this out, and the same click then takes the not-installed
        // path.
        Screens.handledBy(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game), game);

        gate.findViewById(R.id.P6gedqvusnhc).performClick();
        Intent started = shadowOf(gate).getNextStartedActivity();
        assertEquals(game, started.getComponent().getPackageName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void continueWithoutTheGameSaysItIsNotInstalled() {
        AdGateActivity gate = Screens.start(AdGateActivity.class);
        gate.findViewById(R.id.P6gedqvusnhc).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(gate.getString(R.string.A4zueseb),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void backShowsTheAdThenOpensMainAndConsentOpensTheForm() {
        AdGateActivity gate = Screens.start(AdGateActivity.class);
        gate.findViewById(R.id.Ozx4ysfbqgo).performClick();
        // Nothing has started yet because back shows the interstitial first. The stub posts the
        // dismissal to the main looper, so MainActivity opens only after idle.
        assertNull(shadowOf(gate).getNextStartedActivity());
        Screens.idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        gate.findViewById(R.id.nowjwilr6mp).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void closingOnceTheAdExpiredStillCloses() {
        Screens.assertClosesOnceTheAdExpired(Screens.start(AdGateActivity.class));
    }
}
