/*
 * Runs both loading screens through one path. It presses the count button and waits for the done
 * text and 100%, then presses continue. The next screen must open only after the ad's dismissal is
 * idled through, and again at once on a second press, when no ad is loaded. AdLoadingActivity2
 * leads to AdLoadingActivity, which leads to AdGateActivity.
 */
package com.quadanix.MonsterSchoolMod;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5 and 6: count, then continue through the loaded ad, or at once without one. */
@RunWith(RobolectricTestRunner.class)
public class LoadingScreensTest {

    private static void countThenContinue(Activity screen, int countButton, int doneText, Class<?> next)
            throws InterruptedException {
        screen.findViewById(countButton).performClick();
        Screens.awaitCount(screen, doneText);
        screen.findViewById(R.id.m2qv03kfxorbrkl6).performClick();
        // Null here because continue shows the interstitial first and the stub posts its
        // dismissal. The next screen therefore starts only after idle.
        assertNull(shadowOf(screen).getNextStartedActivity());
        Screens.idle();
        Screens.assertOpened(screen, next);

        // The ad is spent and none is loaded until the next resume: continue goes on at once.
        screen.findViewById(R.id.m2qv03kfxorbrkl6).performClick();
        Screens.assertOpened(screen, next);
    }

    @Test
    public void secondLoadingScreenOpensTheLoadingScreen() throws Exception {
        countThenContinue(Screens.start(AdLoadingActivity2.class), R.id.Szsynqeti,
                R.string.Araa1kansnssrxtd5, AdLoadingActivity.class);
    }

    @Test
    public void loadingScreenOpensTheGameScreen() throws Exception {
        countThenContinue(Screens.start(AdLoadingActivity.class), R.id.oox3l9ce5hf,
                R.string.Ezmvpod7, AdGateActivity.class);
    }

    @Test
    public void closingOnceTheAdExpiredStillCloses() {
        Screens.assertClosesOnceTheAdExpired(Screens.start(AdLoadingActivity2.class));
        Screens.assertClosesOnceTheAdExpired(Screens.start(AdLoadingActivity.class));
    }
}
