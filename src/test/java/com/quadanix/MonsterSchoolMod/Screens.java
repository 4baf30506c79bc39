/*
 * Shared helpers for the screen tests. start runs a screen through setup with package alpha's
 * extras. idle runs the main looper's pending work, which is the only way the stub ads' posted
 * loads and dismissals are delivered. The assert helpers read the next started activity. A test
 * must idle between a click that shows an ad and checking what opened.
 */
package com.quadanix.MonsterSchoolMod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** What the screen tests share: a screen started with package alpha's three extras. */
final class Screens {
    static final String FILE = "alpha.dat", TITLE = "Package Alpha", KEY = "alpha";

    static <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent().putExtra("Nmhktzaaqls5c5y2", FILE)
                .putExtra("R14gqpw4d2ebe", TITLE).putExtra("jlo30q8f5sk2kyofz", KEY);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the counting thread run until the status shows the done text. */
    static void awaitCount(Activity screen, int doneText) throws InterruptedException {
        TextView status = screen.findViewById(R.id.Ryow7ujyyd9qr);
        // Polls at most 2000 times with 5 ms sleeps, about 10 seconds in all. Each round idles so
        // that the counting thread's posted text updates reach the view. If the done text never
        // arrives, the asserts below fail showing the last text.
        for (int i = 0; i < 2000 && !status.getText().toString().equals(screen.getString(doneText)); i++) {
            Thread.sleep(5);
            idle();
        }
        assertEquals(screen.getString(doneText), status.getText().toString());
        assertEquals("100%", ((TextView) screen.findViewById(R.id.r5libx5rr7)).getText().toString());
    }

    /** The screen that the activity opened next, with the three extras handed on unchanged. */
    static void assertOpened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(FILE, next.getStringExtra("Nmhktzaaqls5c5y2"));
        assertEquals(TITLE, next.getStringExtra("R14gqpw4d2ebe"));
        assertEquals(KEY, next.getStringExtra("jlo30q8f5sk2kyofz"));
    }

    /** Closing two hours after the ad loaded: the expired ad fails to show, and the screen closes. */
    static void assertClosesOnceTheAdExpired(Activity screen) {
        // Advancing the main looper two hours also moves SystemClock.elapsedRealtime past the stub
        // interstitial's one-hour expiry. show then fails at once, and the screen finishes with
        // nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        screen.finish();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Installs an app of that package that handles the intent. */
    static void handledBy(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        // Without this, Robolectric's package manager resolves no activity for the intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private Screens() {
    }
}
