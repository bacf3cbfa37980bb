/*
 * Creates the user's own room from the home tab and checks the path from the form into the joined
 * room, then into a category list and back into the same room. The form needs both name and
 * notice; the new room takes the creator's id as its shown ID. The category list shows the room
 * only after a pull to refresh, and a second tap on create opens the existing room instead of the
 * form.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Creating the own room from the home tab, finding it in its category, opening it again. */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomTest extends AppTestBase {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewRoomOpensIsListedAndOpensAgain() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        main.findViewById(R.id.ll_createroom).performClick();
        settle();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.et_roomname)).setText("小鹿的树洞");
        create.findViewById(R.id.tv_save).performClick();
        // A name alone is refused; the notice is required too.
        assertEquals("必选信息不能为空", lastToast());
        ((EditText) create.findViewById(R.id.et_roomnotice)).setText("欢迎来聊天");
        create.findViewById(R.id.tv_save).performClick();
        settle();
        ChatRoomDialog room = joinedRoom(main);
        assertEquals("小鹿的树洞", text(room, R.id.tv_room_name));
        // The shown room ID equals the creator's own id, 100001.
        assertEquals("ID:100001", text(room, R.id.tv_room_id));
        assertEquals("小鹿", text(room, R.id.tv_master_name));
        leaveRoom(main);

        // the first theme (情感) files it under 电台
        tap(main.findViewById(R.id.magic_indicator), "电台");
        // The tab's list stays as it was loaded until pulled down.
        assertNull(findText(main.getWindow().getDecorView(), "小鹿的树洞"));
        pullDown(main.findViewById(R.id.srl_refresh_layout));
        assertNotNull(findText(main.getWindow().getDecorView(), "小鹿的树洞"));
        passTime(1500); // the spinner closes itself

        // The create button now opens the user's existing room directly, with no form.
        main.findViewById(R.id.ll_createroom).performClick();
        settle();
        assertEquals("小鹿的树洞", text(joinedRoom(main), R.id.tv_room_name));
        leaveRoom(main);
    }
}
