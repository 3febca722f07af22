/*
 * Robolectric test that opens the help screen from the profile after logging in and checks that
 * its back icon finishes the activity.
 */
package com.user.leadit.profile;

import com.user.leadit.R;
import com.user.leadit.ServerRule;
import com.user.leadit.account_details.HelpActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void helpOpensFromTheProfileAndItsBackIconClosesIt() throws Exception {
        // The login comes first, so the profile screen built by Screens can load this user's data.
        server.logIn("asha", "asha@example.com");
        HelpActivity help = Screens.open(R.id.rl_help, HelpActivity.class);
        help.findViewById(R.id.iv_backbtn).performClick();
        assertTrue(help.isFinishing());
    }
}
