package com.pellaria.chatroom.dynamic;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 动态 tab's feeds, a post's details and comments, posting one, and a user's posts on their page. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest extends AppTestBase {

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
        assertEquals(2, ((android.view.ViewGroup) ajie.findViewById(R.id.layout_nine_grid)).getChildCount());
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
