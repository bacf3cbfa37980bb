/*
 * Drives one user's edit of nickname, sex, birthday, avatar and album through the app's screens,
 * then checks the results on the profile page, on the 我的 tab's fragment and in the server's
 * replies. The single test walks from the main screen to the profile page to the edit page and
 * back in that order, so each back() call returns to the activity it came from. datePicker() finds
 * the picker inside the birthday dialog, and image() writes small PNG files for the image picks.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.fragment.tab.TabMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.pellaria.chatroom.ui.activity.mine.ProfilePageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 → 编辑资料 → ✎: nickname, sex, birthday, avatar and album, shown back on the profile and 我的. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends AppTestBase {

    @Test
    public void editsShowOnTheProfileAndMine() throws Exception {
        savedUser("13800000007");
        Activity main = mineTab(startApp());
        click(main, R.id.ll_edit);
        Activity page = followTo(main);
        settle();
        click(page, R.id.iv_edit);
        Activity edit = followTo(page);
        settle();

        click(edit, R.id.rl_nickname);
        Activity name = followTo(edit);
        // An empty nickname is refused with a toast before anything is saved, so a second type()
        // with a real name is needed before the success toast can appear.
        type(name, R.id.et_info, "");
        click(name, R.id.rl_save);
        assertEquals("输入内容不能为空", lastToast());
        type(name, R.id.et_info, "林小满");
        click(name, R.id.rl_save);
        settle();
        assertEquals("设置成功", lastToast());
        back(name, edit);
        assertEquals("林小满", text(edit, R.id.tv_nickname));

        click(edit, R.id.rl_sex);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        assertEquals("设置成功", lastToast());
        click(edit, R.id.rl_birthday);
        // The picker's month is zero-based, so index 4 is read back on the profile page as month
        // 05.
        datePicker(ShadowDialog.getLatestDialog().getWindow().getDecorView()).updateDate(1999, 4, 20);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        assertEquals("设置成功", lastToast());

        click(edit, R.id.rl_head);
        pickImages(edit, image("avatar"));
        settle();
        assertEquals("设置成功", lastToast());
        click(edit, R.id.im_add);
        pickImages(edit, image("album"));
        settle();
        assertEquals("设置成功", lastToast());
        click(edit, R.id.iv_delete);
        settle();
        assertEquals("删除成功", lastToast());

        back(edit, page);
        assertEquals("林小满", text(page, R.id.tv_nickname));
        assertEquals("1999-05-20", text(page, R.id.tv_age));
        back(page, main);
        // (the feed of the 动态 tab shows nicknames too)
        View mine = null;
        // If several fragments are TabMineFragment, the last one wins. If none is, mine stays null
        // and the findViewById call below throws NullPointerException.
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            mine = tab instanceof TabMineFragment ? tab.getView() : mine;
        }
        assertEquals("林小满", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());
        // The server's own record is read to confirm the edits reached it and not only the
        // screens. Choosing 女 is stored as sex 2, and an empty photo list shows that the deleted
        // album image is gone on the server.
        JSONObject user = post("get_userinfo", "wowo_id", "100007").getJSONObject("data");
        assertEquals(2, user.getIntValue("sex"));
        assertTrue(user.getString("icon_url").startsWith(server.baseUrl() + "upload/"));
        assertEquals(0, post("modify_get_photo", "wowo_id", "100007").getJSONArray("data").size());
    }

    /**
     * Searches depth-first from view for the first DatePicker, visiting children in index order,
     * and returns null when there is none. A leaf that is not a ViewGroup ends the loop at once,
     * because the instanceof test is part of the loop condition.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".png");
        // Writes the 8-byte PNG signature followed by the name. ISO-8859-1 keeps each char as one
        // byte, so 0x89 stays a single byte, and each name gives different file content.
        Files.write(file.toPath(), ("\u0089PNG\r\n\u001a\n" + name).getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }
}
