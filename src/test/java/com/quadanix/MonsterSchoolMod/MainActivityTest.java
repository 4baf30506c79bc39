/*
 * Builds MainActivity from the test resources and checks that the list shows two titles in order.
 * It then taps the second row and checks that PromptActivity receives beta's file, title and key.
 */
package com.quadanix.MonsterSchoolMod;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsThePackagesAndOpensThePromptOfTheTappedOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView list = main.findViewById(R.id.package_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Package Alpha", list.getAdapter().getItem(0));
        assertEquals("Package Beta", list.getAdapter().getItem(1));

        // Tapping index 1 rather than 0 catches an off-by-one or a swapped array. Alpha and beta
        // differ in every extra, so either mistake would show.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PromptActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("beta.dat", next.getStringExtra("Nmhktzaaqls5c5y2"));
        assertEquals("Package Beta", next.getStringExtra("R14gqpw4d2ebe"));
        assertEquals("beta", next.getStringExtra("jlo30q8f5sk2kyofz"));
    }
}
