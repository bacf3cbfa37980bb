/*
 * Checks the 我的 tab against the server's data. The real-name row turns from 未认证 to 已认证 after one
 * tap and stays so after a restart. The level and badge rows start activities whose url extra the
 * test fetches, and an already verified user's tap sends no request. uncertify() changes the
 * server's user record before the app starts.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.constant.InterfaceAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab: the user's numbers and id, the real-name check, the level page. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTestBase {

    @Test
    public void anUncertifiedUserPassesTheRealNameCheck() throws Exception {
        uncertify("100007");
        savedUser("13800000007");
        Activity main = mineTab(startApp());
        assertEquals("100007", text(main, R.id.tv_user_id));
        assertEquals("未认证", text(main, R.id.tv_is_shiming));
        main.findViewById(R.id.rl_shiming).performClick();
        settle();
        assertEquals("认证成功", lastToast());
        assertEquals("已认证", text(main, R.id.tv_is_shiming));

        // Restarting checks that the verified state survives a fresh launch, not only the view
        // that was updated in place.
        main = mineTab(restartApp());
        assertEquals("已认证", text(main, R.id.tv_is_shiming));
        main.findViewById(R.id.rl_level).performClick();
        Intent level = shadowOf(main).getNextStartedActivity();
        assertEquals(InterfaceAddress.BASE_URL + "user_level", level.getStringExtra("url"));
        assertTrue(get(level.getStringExtra("url")).contains("我的等级"));
        main.findViewById(R.id.rl_huizhang).performClick();
        assertTrue(get(shadowOf(main).getNextStartedActivity().getStringExtra("url")).contains("我的徽章"));
    }

    @Test
    public void aCertifiedUserSendsNothing() throws Exception {
        savedUser("13800000001");
        Activity main = mineTab(startApp());
        // Counts the server's recorded calls before the tap. An equal count afterwards means the
        // tap made no request.
        int calls = server.calls().size();
        main.findViewById(R.id.rl_shiming).performClick();
        settle();
        assertEquals(calls, server.calls().size());
    }

    private static void uncertify(String wowoId) {
        // Changes the server's user record while holding the server's lock, the same lock taken by
        // each direct edit of server state in these tests.
        synchronized (server) {
            serverUser(wowoId).put("is_certification", 0);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
