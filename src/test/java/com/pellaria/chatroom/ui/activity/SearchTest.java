/*
 * Drives the search screen opened from Main's search bar. Each query is typed into searchEditText,
 * submitted with rl_search, and the results are found by their visible text. Three helpers carry
 * that path: open, search, and read the history list. The tests cover opening a found room,
 * matching by ids, names and theme chips along with the empty-key toast, and a history that keeps
 * five keys. Single and full deletions of that history must survive reopening the search screen.
 */
package com.pellaria.chatroom.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching rooms and users from the home tab, the search history and the theme chips. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /**
     * Clicks the search bar, takes the screen Main started, and settles it before returning.
     */
    private static Activity openSearch(Activity main) throws Exception {
        main.findViewById(R.id.view_search_bar_container_rl).performClick();
        Activity search = followTo(main);
        settle();
        return search;
    }

    /**
     * Any text, even an empty one, is submitted, so the empty-key toast can be tested.
     */
    private static void search(Activity search, String key) throws Exception {
        ((EditText) search.findViewById(R.id.searchEditText)).setText(key);
        search.findViewById(R.id.rl_search).performClick();
        settle();
    }

    /**
     * Looks up rv_list inside ll_history, so only the history's own list is returned.
     */
    private static RecyclerView history(Activity search) {
        return search.findViewById(R.id.ll_history).findViewById(R.id.rv_list);
    }

    @Test
    public void aFoundRoomOpensAndClosesTheSearch() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        Activity search = openSearch(main);
        search(search, "歌房");
        // The ID:888 text shows that the room result was rendered before the tap.
        assertNotNull(findText(search.getWindow().getDecorView(), "ID:888"));
        tap(search.getWindow().getDecorView(), "阿杰的歌房");
        // Tapping a found room both finishes the search screen and joins that room from Main.
        assertTrue(search.isFinishing());
        assertEquals("阿杰的歌房", ((TextView) joinedRoom(main).findViewById(R.id.tv_room_name)).getText());
        // Ends the test outside the room it joined.
        leaveRoom(main);
    }

    @Test
    public void keysMatchRoomAndUserIdsNamesAndThemes() throws Exception {
        savedUser("13800000001");
        Activity search = openSearch(startApp());
        View pages = search.findViewById(R.id.id_stickynavlayout_viewpager);
        search(search, "");
        assertEquals("关键词不得为空", lastToast());
        // The key 888 must bring up the room with that id, and the user tapped next is found on
        // the same pages.
        search(search, "888");
        assertNotNull(findText(pages, "阿杰的歌房"));
        tap(pages, "阿杰");
        // The intent started for a user result carries that user's id as wowoid.
        assertEquals("100002", shadowOf(search).getNextStartedActivity().getStringExtra("wowoid"));

        // A theme chip fills the search field and reruns the search, so the earlier room and user
        // results must be gone.
        tap(search.findViewById(R.id.rv_theme), "情感");
        assertEquals("情感", ((EditText) search.findViewById(R.id.searchEditText)).getText().toString());
        assertNotNull(findText(pages, "老周深夜电台"));
        assertNull(findText(pages, "阿杰的歌房"));
        assertNull(findText(pages, "阿杰"));
    }

    @Test
    public void historyKeepsTheLastFiveAndItsDeletions() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        Activity search = openSearch(main);
        // Six keys are searched so that the oldest, a, drops out of a history that holds five.
        for (String key : new String[]{"a", "b", "c", "d", "e", "f"}) {
            search(search, key);
        }
        // the keyboard is up: the history shows
        search.findViewById(R.id.ll_history).setVisibility(View.VISIBLE);
        passTime(50);
        assertEquals(5, history(search).getAdapter().getItemCount());
        assertNull(findText(history(search), "a"));
        // findText returns the text view, and its parent is the row that holds rl_delete.
        View row = findText(history(search), "b");
        ((View) row.getParent()).findViewById(R.id.rl_delete).performClick();

        // A fresh search screen still shows four entries, so the deletion was stored and not only
        // removed from the list on screen.
        search = openSearch(main);
        assertEquals(4, history(search).getAdapter().getItemCount());
        search.findViewById(R.id.tv_delete_all).performClick();
        // The count is read on a third search screen, so clearing all must be stored too.
        assertEquals(0, history(openSearch(main)).getAdapter().getItemCount());
    }
}
