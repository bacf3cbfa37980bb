/*
 * Walks the app's 动态 screens end to end against the shared test server: the 全部 and 关注 feeds,
 * likes, deletes through a bottom sheet, a post's details with comments, posting with pictures, a
 * user's page of posts, paging, and delete rights by user_identity. The tests change the server's
 * dynamics and dynamic_comments arrays, so keepSeedPosts snapshots them as JSON text before each
 * test and restoreSeedPosts puts parsed copies back afterwards, both under the server's lock. The
 * helpers find rows by their text through the BaseQuickAdapter's data, scroll them into view
 * before reading them, and count server calls by path to prove whether a request went out.
 */
package com.pellaria.chatroom.dynamic;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.dynamic.model.DynamicCommentsListModel;
import com.pellaria.chatroom.dynamic.model.DynamicListModel;
import com.pellaria.chatroom.event.dynamic.DynamicRefresh;
import com.pellaria.chatroom.ui.fragment.tab_mine.UserPageDynamicFragment;
import com.pellaria.chatroom.utils.EventUtil;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 动态 tab's feeds, a post's details and comments, posting one, and a user's posts on their page. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest extends AppTestBase {

    /**
     * Content of a seeded post by another user; in the feed it shows two pictures, one like and
     * two comments, and several tests use it as a row key.
     */
    private static final String AJIE = "今晚八点歌房见，带你们听新歌";

    /**
     * Kept as JSON text rather than as a reference to the live array, so later edits to
     * server.state() cannot reach the snapshot.
     */
    private String seedDynamics;
    private String seedComments;

    @Before
    public void keepSeedPosts() {
        // Reads under the same server lock that every other state edit in this class takes.
        synchronized (server) {
            seedDynamics = server.state().getJSONArray("dynamics").toJSONString();
            seedComments = server.state().getJSONArray("dynamic_comments").toJSONString();
        }
    }

    @After
    public void restoreSeedPosts() {
        synchronized (server) {
            // Parsing the text again gives the server a fresh array, so the next test starts from
            // the seed even if this one added or deleted posts.
            server.state().put("dynamics", JSON.parseArray(seedDynamics));
            server.state().put("dynamic_comments", JSON.parseArray(seedComments));
        }
    }

    @Test
    public void feedsListPostsALikeTogglesAndTheAuthorDeletes() throws Exception {
        Activity main = openDynamicTab();
        RecyclerView all = list(feedPage(main, 0));
        assertEquals(Arrays.asList("杭州下雨了", "深夜电台开播啦", AJIE), contents(all));
        View ajie = row(all, AJIE);
        assertEquals(View.VISIBLE, ajie.findViewById(R.id.layout_nine_grid).getVisibility());
        // The post's two pictures fill exactly two cells of the nine-grid.
        assertEquals(2, ((ViewGroup) ajie.findViewById(R.id.layout_nine_grid)).getChildCount());
        assertEquals("1", text(ajie, R.id.tv_likes_number));
        assertEquals("2", text(ajie, R.id.tv_comments_number));
        // Page 1 is the 关注 feed, which lists only this one seeded post.
        RecyclerView followed = list(feedPage(main, 1));
        assertEquals(Arrays.asList(AJIE), contents(followed));
        assertEquals(View.VISIBLE, row(followed, AJIE).findViewById(R.id.layout_nine_grid).getVisibility());

        // Two taps on the heart check both directions: the count goes from 0 to 1 with islikes
        // set, then back to 0.
        row(all, "深夜电台开播啦").findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals("1", text(row(all, "深夜电台开播啦"), R.id.tv_likes_number));
        // post() reads the adapter's model, so islikes being 1 shows the row's data changed, not
        // only its label.
        assertEquals(1, post(all, "深夜电台开播啦").getIslikes());
        row(all, "深夜电台开播啦").findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals("0", text(row(all, "深夜电台开播啦"), R.id.tv_likes_number));

        // On the signed-in user's own post, rv_jubao opens a sheet that offers 删除.
        row(all, "杭州下雨了").findViewById(R.id.rv_jubao).performClick();
        sheet("删除");
        settle();
        assertEquals("删除成功", lastToast());
        // The post leaves the adapter at once, before any reload.
        assertFalse(contents(all).contains("杭州下雨了"));
        // Counting get_dynamic before the pull lets the next check prove that the pull fetched the
        // feed again.
        int loads = count("get_dynamic");
        pullDown(feedPage(main, 0).findViewById(R.id.srl_refresh_layout));
        settle();
        assertTrue(count("get_dynamic") > loads);
        // After the reload the server's list lacks the deleted post too, so the delete reached the
        // server.
        assertEquals(Arrays.asList("深夜电台开播啦", AJIE), contents(all));
    }

    @Test
    public void detailsListCommentsTakeOneDeleteItAndToggleTheHeart() throws Exception {
        Activity main = openDynamicTab();
        row(list(feedPage(main, 0)), AJIE).performClick();
        // followTo picks up the details activity that the row tap started.
        Activity details = followTo(main);
        settle();
        RecyclerView comments = details.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("想听《晴天》", "一定来！"), contents(comments));
        // An empty comment is stopped in the app with a toast; the unchanged count shows no
        // dynamic_comments request went out.
        int sent = count("dynamic_comments");
        details.findViewById(R.id.bv_comments).performClick();
        assertEquals("评论不能为空", lastToast());
        assertEquals(sent, count("dynamic_comments"));

        ((EditText) details.findViewById(R.id.ev_comments)).setText("好听");
        details.findViewById(R.id.bv_comments).performClick();
        settle();
        assertEquals("评论成功", lastToast());
        // The new comment is listed first, and its time reads 刚刚.
        assertEquals(Arrays.asList("好听", "想听《晴天》", "一定来！"), contents(comments));
        assertEquals("刚刚", text(row(comments, "好听"), R.id.tv_time));
        row(comments, "好听").findViewById(R.id.rv_jubao).performClick();
        sheet("删除");
        settle();
        assertEquals("删除成功", lastToast());
        assertEquals(Arrays.asList("想听《晴天》", "一定来！"), contents(comments));
        // The server is back to its two seeded comments, so the delete reached it and not only the
        // list.
        assertEquals(2, server.state().getJSONArray("dynamic_comments").size());

        // The details page's own heart: the one seeded like becomes 2, then 1 again.
        details.findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals("2", text(details.getWindow().getDecorView(), R.id.tv_likes_number));
        details.findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.tv_likes_number));
    }

    @Test
    public void aPostDeletedInItsDetailsIsGoneForTheFeedsHeart() throws Exception {
        Activity main = openDynamicTab();
        RecyclerView all = list(feedPage(main, 0));
        row(all, "杭州下雨了").performClick();
        Activity details = followTo(main);
        settle();
        // On the details page, rv_jubao deletes with no sheet to choose from, and the page then
        // finishes.
        details.findViewById(R.id.rv_jubao).performClick();
        settle();
        assertEquals("删除成功", lastToast());
        assertTrue(details.isFinishing());
        // The feed still lists the deleted post; its heart goes to the server, whose answer that
        // the post no longer exists comes back as a toast.
        row(all, "杭州下雨了").findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals("动态不存在", lastToast());
    }

    @Test
    public void postWithTwoPicturesHeadsTheFeed() throws Exception {
        Activity main = openDynamicTab();
        main.findViewById(R.id.iv_release).performClick();
        Activity release = followTo(main);
        int sent = count("create_dynamic");
        // With no picture chosen, release is refused in the app before any create_dynamic call.
        release.findViewById(R.id.tv_release).performClick();
        assertEquals("图片不能空", lastToast());
        assertEquals(sent, count("create_dynamic"));

        ((EditText) release.findViewById(R.id.ev_content)).setText("新歌上线");
        release.findViewById(R.id.iv_add).performClick();
        File first = image("first");
        File second = image("second");
        File notAPicture = new File(first.getParentFile(), "note.txt");
        // A file that is not a picture, written into the same folder as the two images so all
        // three can be picked together.
        Files.write(notAPicture.toPath(), "备忘".getBytes(StandardCharsets.UTF_8));
        // the server turns the text file down (请选择图片); the two pictures still show
        pickImages(release, first, notAPicture, second);
        settle();
        // Only the two accepted pictures appear in the release page's grid.
        assertEquals(2, ((RecyclerView) release.findViewById(R.id.recyclerView)).getChildCount());
        release.findViewById(R.id.tv_release).performClick();
        settle();
        assertEquals("发布成功", lastToast());
        assertTrue(release.isFinishing());

        RecyclerView all = list(feedPage(main, 0));
        assertEquals("新歌上线", contents(all).get(0));
        View row = row(all, "新歌上线");
        assertEquals("刚刚", text(row, R.id.tv_time));
        assertEquals("0", text(row, R.id.tv_likes_number));
        assertEquals("0", text(row, R.id.tv_comments_number));
        // rv_jubao is visible on the signed-in user's own new post, unlike on another user's page.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rv_jubao).getVisibility());
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.layout_nine_grid)).getChildCount());
        // the uploads answer in any order: the post holds both files' bytes
        List<String> served = new ArrayList<>();
        for (DynamicListModel.MyImages image : post(all, "新歌上线").getImages()) {
            // ISO-8859-1 maps each byte to one char and back, so comparing the strings compares
            // the raw bytes exactly.
            served.add(new String(fetch(image.getFile_url()), StandardCharsets.ISO_8859_1));
        }
        assertTrue(served.contains(new String(Files.readAllBytes(first.toPath()), StandardCharsets.ISO_8859_1)));
        assertTrue(served.contains(new String(Files.readAllBytes(second.toPath()), StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void userPagesListTheirPostsAndTheOwnerLikesAndDeletes() throws Exception {
        Activity main = openDynamicTab();
        // Tapping the author's icon opens that user's page.
        row(list(feedPage(main, 0)), AJIE).findViewById(R.id.iv_icon).performClick();
        Activity ajiePage = followTo(main);
        settle();
        RecyclerView his = userPosts(ajiePage);
        assertEquals(Arrays.asList(AJIE), contents(his));
        // On another user's page, the post's rv_jubao is INVISIBLE.
        assertEquals(View.INVISIBLE, row(his, AJIE).findViewById(R.id.rv_jubao).getVisibility());
        // The page is closed before the likes below, so anything it still sent would show in the
        // likers check further down.
        close(ajiePage);

        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(3).performClick();
        settle();
        main.findViewById(R.id.re_myhome).performClick();
        Activity myPage = followTo(main);
        settle();
        RecyclerView mine = userPosts(myPage);
        assertEquals(Arrays.asList("杭州下雨了"), contents(mine));
        int deletes = count("delete_dynamic");
        row(mine, "杭州下雨了").findViewById(R.id.rv_jubao).performClick();
        // Choosing 取消 only closes the sheet; the unchanged delete_dynamic count shows nothing was
        // sent.
        sheet("取消");
        settle();
        assertEquals(deletes, count("delete_dynamic"));

        row(mine, "杭州下雨了").findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals("1", text(row(mine, "杭州下雨了"), R.id.tv_likes_number));
        // the closed page of 阿杰 sent nothing for its own first row
        assertEquals(Arrays.asList("100003"), dynamic(1).getJSONArray("likers"));
        row(mine, "杭州下雨了").findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals("0", text(row(mine, "杭州下雨了"), R.id.tv_likes_number));

        row(mine, "杭州下雨了").findViewById(R.id.rv_jubao).performClick();
        sheet("删除");
        settle();
        assertEquals("删除成功", lastToast());
        assertEquals(0, contents(mine).size());
        // dynamic(3) returning null shows the delete removed post 3, the post this row held, from
        // the server.
        assertEquals(null, dynamic(3));
    }

    @Test
    public void theFeedPagesByTenToItsEndAndAReloadStartsOver() throws Exception {
        // Adds twelve older posts by user 100005 with ids 101 to 112; a larger i means a later
        // creation time, so 旧动态12 is the newest of them and all of them sort after the seed posts.
        synchronized (server) {
            for (int i = 1; i <= 12; i++) {
                server.state().getJSONArray("dynamics").add(JSON.parseObject("{\"id\": " + (100 + i)
                        + ", \"author\": \"100005\", \"content\": \"旧动态" + i + "\", \"images\": [],"
                        + " \"create_time\": \"2024-04-" + (10 + i) + " 12:00:00\", \"likers\": []}"));
            }
        }
        Activity main = openDynamicTab();
        RecyclerView all = list(feedPage(main, 0));
        // Page one holds ten: the three seeds, then 旧动态12 down to 旧动态6, so index 9 is 旧动态6.
        assertEquals(10, contents(all).size());
        assertEquals("旧动态6", contents(all).get(9));
        scrollToEnd(all);
        // Page two brings the remaining five, 旧动态5 to 旧动态1, for 15 in all.
        assertEquals(15, contents(all).size());
        assertEquals("旧动态1", contents(all).get(14));
        scrollToEnd(all);
        // A third scroll finds nothing more, and position 15, one past the last post, is the
        // footer with the no-more-data text.
        assertEquals("没有更多数据了", shadowOf(all.findViewHolderForAdapterPosition(15).itemView).innerText());

        // a new post reloads page 1; the next page is page 2 again
        EventUtil.post(new DynamicRefresh());
        settle();
        assertEquals(10, contents(all).size());
        scrollToEnd(all);
        assertEquals(15, contents(all).size());
    }

    @Test
    public void identityTwoDeletesOthersPostsAndLosesTheRightWhenChanged() throws Exception {
        // user_identity 2 lets the signed-in user delete other users' posts; the finally block
        // sets it back to 1, so later tests keep the default rights even if an assertion fails.
        identity("100001", "2");
        try {
            Activity main = openDynamicTab();
            RecyclerView all = list(feedPage(main, 0));
            row(all, "深夜电台开播啦").findViewById(R.id.rv_jubao).performClick();
            sheet("删除");
            settle();
            assertEquals("删除成功", lastToast());
            assertEquals(null, dynamic(2));

            // The change takes effect at the server on the next delete without reopening the app:
            // the same sheet now gets 无权删除 and the post stays listed.
            identity("100001", "1");
            row(all, AJIE).findViewById(R.id.rv_jubao).performClick();
            sheet("删除");
            settle();
            assertEquals("无权删除", lastToast());
            assertTrue(contents(all).contains(AJIE));
        } finally {
            identity("100001", "1");
        }
    }

    @Test
    public void aClosedMainScreenNoLongerActsOnTheFeedsTaps() throws Exception {
        // The first main screen is closed before a second one starts; each tap on the new screen
        // must raise the dynamic_likes count by exactly one.
        close(openDynamicTab());
        // started again: the permissions are allowed already
        Activity splash = launchFromLauncher();
        settle();
        // Moves the clock 3000 ms so the splash hands over to the main screen.
        passTime(3000);
        settle();
        Activity main = followTo(splash);
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        settle();
        int likes = count("dynamic_likes");
        row(list(feedPage(main, 0)), "深夜电台开播啦").findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals(likes + 1, count("dynamic_likes"));
        // The 关注 page gets the same check, so both feed pages are covered.
        row(list(feedPage(main, 1)), AJIE).findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals(likes + 2, count("dynamic_likes"));
    }

    // ------------------------------------------------------------------ helpers

    /** A picture file in the phone's storage, as a gallery holds one. */
    private static File image(String name) throws Exception {
        // Written under the app's external files folder; note.txt is later put in the same folder.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        // A fixed byte header followed by the name, so the two files differ and each can be found
        // among the served uploads; ISO-8859-1 writes every char back as the same byte.
        Files.write(file.toPath(), (new String(png, StandardCharsets.ISO_8859_1) + name).getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    private static byte[] fetch(String url) throws Exception {
        // A plain OkHttp client fetches the upload's URL directly; try-with-resources closes the
        // response once the body has been read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    /** The list of the user page's 动态 tab. */
    private static RecyclerView userPosts(Activity page) {
        // Searches the page's attached fragments for the posts tab and fails the test if none is
        // there.
        for (Fragment fragment : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserPageDynamicFragment) {
                return list(fragment.getView());
            }
        }
        throw new AssertionError("no 动态 tab");
    }

    /** The server's post of that id, or null. */
    private static JSONObject dynamic(int id) {
        // Scans the live server array, so edits made through the returned object change the
        // server's state.
        for (Object o : server.state().getJSONArray("dynamics")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Scrolls to the list's last row, whose footer asks for the next page. */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        // The last position is the load-more footer; bringing it into view is what makes the
        // adapter ask for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Settled twice so the page request and its answer both finish before the caller counts
        // rows.
        settle();
        settle();
    }

    /** Sets the user's user_identity on the server. */
    private static void identity(String wowoId, String identity) {
        synchronized (server) {
            // serverUser returns the server's own record, so this put changes what the server
            // checks on its next request.
            serverUser(wowoId).put("user_identity", identity);
        }
    }


    /** Taps the item of the bottom sheet that shows. */
    private static void sheet(String item) throws Exception {
        // Takes the most recent dialog Robolectric has shown and taps the view carrying that text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /** How often the app has asked the server for that path. */
    private static int count(String path) {
        // server.calls() holds one entry per request by path, so the frequency is the number of
        // requests to that path.
        return java.util.Collections.frequency(server.calls(), path);
    }

    /** Signed in as 13800000001, on the 动态 tab. */
    private static Activity openDynamicTab() throws Exception {
        // Seeds a saved login for that phone number so startApp lands on the main screen already
        // signed in.
        savedUser("13800000001");
        Activity main = startApp();
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        settle();
        return main;
    }

    /** The view of the tab's page: 0 全部, 1 关注. */
    private static View feedPage(Activity main, int page) {
        ViewPager pager = main.findViewById(R.id.dybanic_vp_id);
        // Needs getItem to return the attached page fragment; a freshly made one would have no
        // view, and getView would return null.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        return fragment.getView();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.rv_list);
    }

    /** The texts of the listed posts or comments, in order. */
    private static List<String> contents(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Each item is either a feed post or a comment; anything else would fail the cast.
            out.add(item instanceof DynamicListModel ? ((DynamicListModel) item).getContent() : ((DynamicCommentsListModel) item).getContent());
        }
        return out;
    }

    private static DynamicListModel post(RecyclerView list, String content) {
        // Looks the item up by content, so with duplicate contents the first match wins; a missing
        // content gives index -1 and get throws.
        return (DynamicListModel) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(contents(list).indexOf(content));
    }

    /** The shown row of the item with that text. */
    private static View row(RecyclerView list, String content) throws Exception {
        // Scrolls first because a RecyclerView keeps view holders only for the rows on screen;
        // without it, findViewHolderForAdapterPosition could return null.
        int i = contents(list).indexOf(content);
        assertTrue(content + " is not listed", i >= 0);
        list.scrollToPosition(i);
        settle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
