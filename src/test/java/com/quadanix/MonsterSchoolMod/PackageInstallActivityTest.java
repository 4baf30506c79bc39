/*
 * Checks PackageInstallActivity. The start button stays invisible until the install button has
 * copied assets/packages/alpha.dat byte for byte into the files dir and the count has shown its
 * done text. Start then opens AdLoadingActivity2 only after the interstitial's dismissal is idled.
 * The file also checks that the banner is visible once loaded, that finish waits for the loaded
 * ad's dismissal, and that finish goes through when the ad has expired.
 */
package com.quadanix.MonsterSchoolMod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Job 4, and job 10 on this screen. */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallActivityTest {

    @Test
    public void installCopiesThePackageCountsAndStartsTheNextScreenAfterTheAd() throws Exception {
        PackageInstallActivity install = Screens.start(PackageInstallActivity.class);
        View start = install.findViewById(R.id.m2qv03kfxorbrkl6);
        assertEquals(View.INVISIBLE, start.getVisibility());

        install.findViewById(R.id.Tweun7bwjq).performClick();
        byte[] asset;
        try (InputStream in = install.getAssets().open("packages/alpha.dat")) {
            asset = in.readAllBytes();
        }
        // Screens.FILE names both the asset under packages/ and the copy in getFilesDir. The
        // screen must therefore copy to the same file name it was handed in the extra.
        assertArrayEquals(asset, Files.readAllBytes(new File(install.getFilesDir(), Screens.FILE).toPath()));
        Screens.awaitCount(install, R.string.iybxiw7lqaovexm1b);
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        assertNull(shadowOf(install).getNextStartedActivity());
        Screens.idle();
        Screens.assertOpened(install, AdLoadingActivity2.class);
    }

    @Test
    public void bannerShowsOnceLoadedAndClosingShowsTheLoadedAdFirst() {
        PackageInstallActivity install = Screens.start(PackageInstallActivity.class);
        assertEquals(View.VISIBLE, install.findViewById(R.id.bannerAdView).getVisibility());

        install.finish();
        // Finishing is held back: the screen shows the loaded interstitial first. It finishes only
        // once idle delivers the dismissal that the stub posts.
        assertFalse(install.isFinishing());
        Screens.idle();
        assertTrue(install.isFinishing());
        assertNull(shadowOf(install).getNextStartedActivity());
    }

    @Test
    public void closingOnceTheAdExpiredStillCloses() {
        Screens.assertClosesOnceTheAdExpired(Screens.start(PackageInstallActivity.class));
    }
}
