package com.pellaria.chatroom.dynamic;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.dynamic.activity.DynamicDetailsActivity;
import com.pellaria.chatroom.dynamic.model.DynamicCommentsListModel;
import com.pellaria.chatroom.dynamic.model.DynamicListModel;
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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 动态 tab's feeds, a post's details and comments, posting one, and a user's posts on their page. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest extends AppTestBase {

    private static final String AJIE = "今晚八点歌房见，带你们听新歌";

    private String seedDynamics;
    private String seedComments;

    @Before
    public void keepSeedPosts() {
        synchronized (server) {
            seedDynamics = server.state().getJSONArray("dynamics").toJSONString();
            seedComments = server.state().getJSONArray("dynamic_comments").toJSONString();
        }
    }

    @After
    public void restoreSeedPosts() {
        synchronized (server) {
            server.state().put("dynamics", JSON.parseArray(seedDynamics));
            server.state().put("dynamic_comments", JSON.parseArray(seedComments));
        }
    }

    @Test
    public void feedsListPostsALikeTogglesAndTheAuthorDeletes() throws Exception {
        Activity main = openDynamicTab();
        RecyclerView all = list(feedPage(main, 0));
        assertEquals(Arrays.asList("杭州下雨了", "深夜电台开播啦", "今晚八点歌房见，带你们听新歌"), contents(all));
        View ajie = row(all, "今晚八点歌房见，带你们听新歌");
        assertEquals(View.VISIBLE, ajie.findViewById(R.id.layout_nine_grid).getVisibility());
        assertEquals(2, ((ViewGroup) ajie.findViewById(R.id.layout_nine_grid)).getChildCount());
        assertEquals("1", text(ajie, R.id.tv_likes_number));
        assertEquals("2", text(ajie, R.id.tv_comments_number));
        RecyclerView followed = list(feedPage(main, 1));
        assertEquals(Arrays.asList("今晚八点歌房见，带你们听新歌"), contents(followed));
        assertEquals(View.VISIBLE, row(followed, "今晚八点歌房见，带你们听新歌").findViewById(R.id.layout_nine_grid).getVisibility());

        row(all, "深夜电台开播啦").findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals("1", text(row(all, "深夜电台开播啦"), R.id.tv_likes_number));
        assertEquals(1, post(all, "深夜电台开播啦").getIslikes());
        row(all, "深夜电台开播啦").findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals("0", text(row(all, "深夜电台开播啦"), R.id.tv_likes_number));

        row(all, "杭州下雨了").findViewById(R.id.rv_jubao).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        settle();
        assertEquals("删除成功", lastToast());
        assertFalse(contents(all).contains("杭州下雨了"));
        pull(feedPage(main, 0).findViewById(R.id.srl_refresh_layout));
        settle();
        assertEquals(Arrays.asList("深夜电台开播啦", "今晚八点歌房见，带你们听新歌"), contents(all));
    }

    @Test
    public void detailsListCommentsTakeOneDeleteItAndToggleTheHeart() throws Exception {
        Activity main = openDynamicTab();
        row(list(feedPage(main, 0)), AJIE).performClick();
        Activity details = followTo(main);
        settle();
        RecyclerView comments = details.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("想听《晴天》", "一定来！"), contents(comments));
        int sent = count("dynamic_comments");
        details.findViewById(R.id.bv_comments).performClick();
        assertEquals("评论不能为空", lastToast());
        assertEquals(sent, count("dynamic_comments"));

        ((EditText) details.findViewById(R.id.ev_comments)).setText("好听");
        details.findViewById(R.id.bv_comments).performClick();
        settle();
        assertEquals("评论成功", lastToast());
        assertEquals(Arrays.asList("好听", "想听《晴天》", "一定来！"), contents(comments));
        assertEquals("刚刚", text(row(comments, "好听"), R.id.tv_time));
        row(comments, "好听").findViewById(R.id.rv_jubao).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        settle();
        assertEquals("删除成功", lastToast());
        assertEquals(Arrays.asList("想听《晴天》", "一定来！"), contents(comments));
        assertEquals(2, server.state().getJSONArray("dynamic_comments").size());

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
        details.findViewById(R.id.rv_jubao).performClick();
        settle();
        assertEquals("删除成功", lastToast());
        assertTrue(details.isFinishing());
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
        release.findViewById(R.id.tv_release).performClick();
        assertEquals("图片不能空", lastToast());
        assertEquals(sent, count("create_dynamic"));

        ((EditText) release.findViewById(R.id.ev_content)).setText("新歌上线");
        release.findViewById(R.id.iv_add).performClick();
        File first = image("first");
        File second = image("second");
        File notAPicture = new File(first.getParentFile(), "note.txt");
        Files.write(notAPicture.toPath(), "备忘".getBytes(StandardCharsets.UTF_8));
        // the server turns the text file down (请选择图片); the two pictures still show
        pickImages(release, first, notAPicture, second);
        settle();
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
        assertEquals(View.VISIBLE, row.findViewById(R.id.rv_jubao).getVisibility());
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.layout_nine_grid)).getChildCount());
        List<DynamicListModel.MyImages> images = post(all, "新歌上线").getImages();
        assertArrayEquals(Files.readAllBytes(first.toPath()), fetch(images.get(0).getFile_url()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), fetch(images.get(1).getFile_url()));
    }

    @Test
    public void aClosedMainScreenNoLongerActsOnTheFeedsTaps() throws Exception {
        close(openDynamicTab());
        // started again: the permissions are allowed already
        Activity splash = launchFromLauncher();
        settle();
        passTime(3000);
        settle();
        Activity main = followTo(splash);
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        settle();
        int likes = count("dynamic_likes");
        row(list(feedPage(main, 0)), "深夜电台开播啦").findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals(likes + 1, count("dynamic_likes"));
        row(list(feedPage(main, 1)), "今晚八点歌房见，带你们听新歌").findViewById(R.id.iv_likes).performClick();
        settle();
        assertEquals(likes + 2, count("dynamic_likes"));
    }

    // ------------------------------------------------------------------ helpers

    /** A picture file in the phone's storage, as a gallery holds one. */
    private static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".png");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        Files.write(file.toPath(), (new String(png, StandardCharsets.ISO_8859_1) + name).getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    private static byte[] fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    /** How often the app has asked the server for that path. */
    private static int count(String path) {
        return java.util.Collections.frequency(server.calls(), path);
    }

    /** Signed in as 13800000001, on the 动态 tab. */
    private static Activity openDynamicTab() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        settle();
        return main;
    }

    /** The view of the tab's page: 0 全部, 1 关注. */
    private static View feedPage(Activity main, int page) {
        ViewPager pager = main.findViewById(R.id.dybanic_vp_id);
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
            out.add(item instanceof DynamicListModel ? ((DynamicListModel) item).getContent() : ((DynamicCommentsListModel) item).getContent());
        }
        return out;
    }

    private static DynamicListModel post(RecyclerView list, String content) {
        return (DynamicListModel) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(contents(list).indexOf(content));
    }

    /** The shown row of the item with that text. */
    private static View row(RecyclerView list, String content) throws Exception {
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
