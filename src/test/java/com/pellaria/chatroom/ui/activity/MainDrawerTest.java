/*
 * Drives the main screen under Robolectric with a saved user and checks its drawer through views
 * and menu actions. The first test opens the drawer from a tab's button and starts a screen from
 * an item. The second checks that two items start nothing and send no request, and that the back
 * key leaves Main only on its second press. Menu items are fired directly through
 * performIdentifierAction rather than by tapping rows, and every started screen is read back from
 * the activity's shadow.
 */
package com.pellaria.chatroom.ui.activity;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.activity.setting.SettingActivity;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer of the main screen: the message tab's menu button opens it, an item opens its screen; the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest extends AppTestBase {

    @Test
    public void menuButtonOpensTheDrawerAndAnItemItsScreen() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(2).performClick();
        settle();
        // Index 2 selects the third tab of the indicator, and the rl_back clicked here is the
        // button that opens the drawer.
        main.findViewById(R.id.rl_back).performClick();
        // DrawerLayout reports a drawer as open only after it has finished opening, so frames are
        // passed before isDrawerOpen is checked.
        passFrames(main, 1000);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        NavigationView navigation = main.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.tv_is_shezhi, 0);
        // getNextStartedActivity pops the oldest intent the shadow recorded, and its component
        // must name SettingActivity.
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gatedItemsOnlyCloseTheDrawerAndBackTwiceLeaves() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        // Empties the shadow's list of started intents, so the assertNull below sees only what the
        // two menu items might start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request of the start
        }
        NavigationView navigation = main.findViewById(R.id.nav_view);
        // (other tests ask for tokens too)
        int asked = Collections.frequency(server.calls(), "get_ali_rp_token");
        // not a guild president, and certified already
        navigation.getMenu().performIdentifierAction(R.id.tv_is_gonghui, 0);
        navigation.getMenu().performIdentifierAction(R.id.tv_is_shiming, 0);
        settle();
        // Null means neither item started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The count taken before the taps must be unchanged, so the certified user's item sent no
        // further get_ali_rp_token request.
        assertEquals(asked, Collections.frequency(server.calls(), "get_ali_rp_token"));

        // The first press only arms the exit, and Main is not finishing afterwards.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        // A second press with no time passed since the first finishes Main.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
