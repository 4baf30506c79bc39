/*
 * Drives the rating dialog that AdLoadingActivity shows when it starts. rate sets the stars on the
 * dialog's RatingBar, presses the positive button and idles. Four and five stars open the store
 * page: the market link, or the web link when only a browser can handle it. Three stars show the
 * thanks toast and start nothing. After one rating, a new AdLoadingActivity shows no new dialog.
 */
package com.quadanix.MonsterSchoolMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: AdLoadingActivity asks once for a rating, after the date in R.string.Unp0u3ad6bffb8. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    private static AdLoadingActivity rate(float stars) {
        AdLoadingActivity screen = Screens.start(AdLoadingActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.xodmirjf)).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        return screen;
    }

    @Test
    public void fourStarsOpenTheStorePageAndThePromptIsNotShownAgain() {
        AdLoadingActivity screen = rate(4);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.quadanix.MonsterSchoolMod", store.getDataString());

        Dialog shown = ShadowDialog.getLatestDialog();
        Screens.start(AdLoadingActivity.class);
        // The latest dialog is still the one from the first screen. A second prompt would have
        // replaced it, so this proves none was shown.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theWebPageOpensWhenNothingHandlesMarketLinks() {
        String web = "http://play.google.com/store/apps/details?id=com.quadanix.MonsterSchoolMod";
        Screens.handledBy(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), "org.example.browser");
        // checkActivities(true) makes startActivity throw when nothing resolves the intent. The
        // market link therefore fails, and the screen must fall back to the web link registered
        // above.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertEquals(web, shadowOf(rate(5)).getNextStartedActivity().getDataString());
    }

    @Test
    public void fewerStarsShowTheThanksToast() {
        AdLoadingActivity screen = rate(3);
        assertEquals(screen.getString(R.string.Cbj08vqd2sz), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
