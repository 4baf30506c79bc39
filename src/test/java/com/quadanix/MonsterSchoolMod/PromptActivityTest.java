/*
 * Checks that PromptActivity shows the title extra and alpha's image. Its first button hides
 * itself and reveals the second, which opens PackageInstallActivity with the three extras. One
 * menu item opens the consent form, where the positive choice stores false under eobfgg7t. Another
 * starts ACTION_VIEW on the URL in R.string.Xfq1634ljdbxqek.
 */
package com.quadanix.MonsterSchoolMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 3, and job 9 on this screen. */
@RunWith(RobolectricTestRunner.class)
public class PromptActivityTest {

    @Test
    public void firstButtonRevealsTheSecondWhichOpensTheInstallScreen() {
        PromptActivity prompt = Screens.start(PromptActivity.class);
        assertEquals(Screens.TITLE, ((TextView) prompt.findViewById(R.id.vmy1ns22onjvf)).getText().toString());
        ImageView image = prompt.findViewById(R.id.nksnimwkh3az6gqy);
        // With package alpha's extras the screen must show this drawable. getCreatedFromResId
        // compares resource ids, not pixels.
        assertEquals(R.drawable.h21z7gdaa9qr8alphaone, shadowOf(image.getDrawable()).getCreatedFromResId());

        View first = prompt.findViewById(R.id.fhviiz3uq), second = prompt.findViewById(R.id.cif2fdo3az9x);
        assertEquals(View.GONE, second.getVisibility());
        first.performClick();
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        second.performClick();
        Screens.assertOpened(prompt, PackageInstallActivity.class);
    }

    @Test
    public void privacyMenuStoresTheChoiceAndOpensThePolicy() {
        PromptActivity prompt = Screens.start(PromptActivity.class);
        assertTrue(shadowOf(prompt).clickMenuItem(R.id.g3kdjxy4));
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The default here is true, so the assertion fails if nothing was written. It therefore
        // proves that false was actually stored.
        assertFalse(prompt.getSharedPreferences("Hiqnxo6eqzvpepc", 0).getBoolean("eobfgg7t", true));

        shadowOf(prompt).clickMenuItem(R.id.yqieaods);
        Intent policy = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(prompt.getString(R.string.Xfq1634ljdbxqek), policy.getDataString());
    }
}
