/*
 * Covers the 我的 tab's money and extras end to end: gift records, buying, trying on and giving shop
 * items, recharge packages and the diamond ledger, and a daily task done by sharing a room. It
 * also covers a guild invite with a data export, points withdrawal after binding an account, and
 * the promoter fragment exchange. Tests that change balances or tables reseed them first with
 * restoreSeed(), so each starts from seeded numbers. shopPage() finds a shop fragment by class
 * rather than by position.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.msg.custom_msg.UnionAttachment;
import com.pellaria.chatroom.webview.JSCallBack;
import com.pellaria.chatroom.ui.activity.pay.PayCoinActivity;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;
import com.pellaria.chatroom.ui.fragment.tab_mine.ShopDriverFragment;
import com.pellaria.chatroom.ui.fragment.tab_mine.ShopHeadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab's wallet and extras: gift records, shop, recharge, tasks, guild. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestBase {

    @Test
    public void theGiftRecordsCountWhatTheMineTabShows() throws Exception {
        restoreSeed("gift_log");
        savedUser("13800000001");
        Activity main = mineTab(startApp());
        // The tab's count, 12 in the seed, is reused in the expected title of the records page, so
        // both screens must agree.
        String count = text(main, R.id.tv_gift_num);
        assertEquals("12", count);
        click(main, R.id.rl_gift);
        Activity records = followTo(main);
        settle();
        assertEquals("礼物记录(" + count + ")", text(records, R.id.tv_title));
        View first = row((RecyclerView) records.findViewById(R.id.rv_list), 0);
        // Compares the first record's texts, in order, with the gift name and the quantity.
        assertEquals("[玫瑰, x10]", texts(first).toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_gift).getVisibility());
        // With records present the empty label is GONE, not INVISIBLE.
        assertEquals(View.GONE, records.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void aUserWithoutGiftsHasNoRecords() throws Exception {
        savedUser("100006");
        Activity main = mineTab(startApp());
        assertEquals("0", text(main, R.id.tv_gift_num));
        click(main, R.id.rl_gift);
        Activity records = followTo(main);
        settle();
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("暂无礼物记录", text(records, R.id.tv_empty));
    }

    @Test
    public void boughtAndGivenDecorationsLowerTheBalanceEverywhere() throws Exception {
        // Reseeds users and owned items so the diamond and coin balances below start from the
        // seed.
        restoreSeed("users", "shop_owned");
        savedUser("13800000001");
        Activity main = mineTab(startApp());
        click(main, R.id.rl_gexingzhuangban);
        Activity shop = followTo(main);
        settle();
        View heads = shopPage(shop, ShopHeadFragment.class);
        // Tapping row 1 of the head list previews it over the avatar before any purchase.
        row((RecyclerView) heads.findViewById(R.id.rv_list), 1).findViewById(R.id.rl_all).performClick();
        settle();
        // tried on over the avatar (its animation, head2.svga)
                assertEquals(View.VISIBLE, shop.findViewById(R.id.svga_head).getVisibility());
        // Buying it leaves 100 diamonds, and the car page opened next shows the same 100.
        heads.findViewById(R.id.tv_buy).performClick();
        settle();
        assertEquals("购买成功", lastToast());
        assertEquals("100", ((TextView) heads.findViewById(R.id.tv_zuanshi_num)).getText().toString());
        ((ViewPager) shop.findViewById(R.id.id_stickynavlayout_viewpager)).setCurrentItem(1);
        // The car page is found by class after the pager moves to item 1, so the lookup doesn't
        // depend on the order of the fragments.
        View cars = shopPage(shop, ShopDriverFragment.class);
        assertEquals("100", ((TextView) cars.findViewById(R.id.tv_zuanshi_num)).getText().toString());

        // a coin car to a friend
        row((RecyclerView) cars.findViewById(R.id.rv_list), 0).findViewById(R.id.rl_all).performClick();
        settle();
        // its animation (car11.svga) played: the stand-in ends it at once, the drawable stays
        assertNotNull(((ImageView) cars.findViewById(R.id.svga_zj)).getDrawable());
        // Giving opens a friend picker; tapping a friend opens a confirm dialog that names him.
        cars.findViewById(R.id.tv_zengsong).performClick();
        Activity friends = followTo(shop);
        settle();
        tap(friends.getWindow().getDecorView(), "阿杰");
        assertEquals("确定赠送给阿杰吗？", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        settle();
        assertEquals("赠送成功", lastToast());
        // Reads server state after settle(). Entry 1 is the new ownership record, checked as the
        // recipient's id and the item id joined by a space.
        JSONObject owned = server.state().getJSONArray("shop_owned").getJSONObject(1);
        assertEquals("100002 11", owned.getString("wowo_id") + " " + owned.getString("id"));
        back(friends, shop);
        // After the gift the car page's coin balance reads 400, and 我的 still shows 100 diamonds.
        assertEquals("400", ((TextView) cars.findViewById(R.id.tv_jinbi_num)).getText().toString());
        back(shop, main);
        assertEquals("100钻石", text(main, R.id.tv_zuanshi_num));

        // a diamond car above the balance
        main.findViewById(R.id.rl_gexingzhuangban).performClick();
        shop = followTo(main);
        settle();
        cars = shopPage(shop, ShopDriverFragment.class);
        // Row 1 of the car list costs more diamonds than the 100 left, so buying opens the
        // shortage dialog, whose OK starts the recharge page.
        row((RecyclerView) cars.findViewById(R.id.rv_list), 1).findViewById(R.id.rl_all).performClick();
        cars.findViewById(R.id.tv_buy).performClick();
        assertEquals("你的钻石余额不足", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        assertEquals(PayCoinActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rechargeListsPackagesAndTheDiamondLedger() throws Exception {
        restoreSeed("users", "diamond_ledger");
        // This purchase is made through the API before the app starts, so the ledger's newest row
        // is that spend.
        post("buy", "wowo_id", "100001", "id", "2");
        savedUser("13800000001");
        Activity main = mineTab(startApp());
        click(main, R.id.rl_zuanshi);
        Activity pay = followTo(main);
        settle();
        assertEquals("100", text(pay, R.id.tv_zuanshi_num));
        click(pay, R.id.tv_pay);
        assertEquals("请选择充值金额", lastToast());
        RecyclerView coins = pay.findViewById(R.id.rv_coin);
        assertEquals("[60钻石, 6元]", texts(row(coins, 0)).toString());
        RecyclerView records = pay.findViewById(R.id.rv_record);
        List<String> spent = texts(row(records, 0));
        assertEquals("购买装扮 -200钻石 皇冠", spent.get(0) + " " + spent.get(2) + " " + spent.get(3));
        // The +300 recharge less the 200 spent gives the 100 shown at the top of the page. Only
        // texts 0, 2 and 3 of the purchase row were checked.
        assertEquals("[充值, 2024-05-01 10:00:00, +300钻石, 微信支付 30元]", texts(row(records, 1)).toString());
        row(coins, 1).findViewById(R.id.ll_all).performClick();
        settle();
        click(pay, R.id.tv_pay);
        // Paying for package 1 fails with a toast when the payment app is missing, and the server
        // balance stays at 100, so nothing was credited.
        assertEquals("您还没有安装微信，请先安装微信后再充值", lastToast());
        assertEquals(100, post("get_userinfo", "wowo_id", "100001").getJSONObject("data").getIntValue("diamond_num"));
    }

    @Test
    public void aSharedRoomDoesTheDailyTask() throws Exception {
        // Reseeds task progress so the share task starts undone.
        restoreSeed("users", "task_progress");
        savedUser("13800000002");
        Activity main = startApp();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        room.findViewById(R.id.tv_more).performClick();
        settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享房间");
        // Sharing through the share dialog's ll_share_qq button does the task; the room is left
        // before the tasks page is opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_qq).performClick();
        settle();
        leaveRoom(main);
        mineTab(main);
        click(main, R.id.rl_task);
        Activity tasks = followTo(main);
        settle();
        // Row 1, the share task, is done with its +50 coins, while row 0, the private chat task,
        // stays undone.
        assertEquals("56050", text(tasks, R.id.tv_jinbi_num));
        assertEquals("[分享房间, +50金币, 已完成]", texts(row((RecyclerView) tasks.findViewById(R.id.rv_list), 1)).toString());
        assertEquals("[和好友私聊, +20金币, 未完成]", texts(row((RecyclerView) tasks.findViewById(R.id.rv_list), 0)).toString());
    }

    @Test
    public void aCoinItemAboveTheBalanceLeadsToTheTasks() throws Exception {
        // This user has too few coins for head row 0, a coin item.
        savedUser("100005");
        Activity main = mineTab(startApp());
        click(main, R.id.rl_gexingzhuangban);
        Activity shop = followTo(main);
        settle();
        View heads = shopPage(shop, ShopHeadFragment.class);
        row((RecyclerView) heads.findViewById(R.id.rv_list), 0).findViewById(R.id.rl_all).performClick();
        // no animation ("null"): its picture over the avatar
        assertEquals(View.VISIBLE, shop.findViewById(R.id.iv_head).getVisibility());
        heads.findViewById(R.id.tv_buy).performClick();
        assertEquals("你的金币不足", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        // Confirming the coin shortage dialog starts the task page, whereas the diamond shortage
        // led to recharge.
        assertEquals(TaskActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuildHeadInvitesAMemberAndGetsTheGiftData() throws Exception {
        // guild_members is reseeded again at the end, because this test adds a member.
        restoreSeed("guild_members", "users");
        savedUser("13800000004");
        Activity main = mineTab(startApp());
        click(main, R.id.tv_is_gonghui);
        Activity guild = followTo(main);
        click(guild, R.id.rl_gonghui);
        Activity page = followTo(guild);
        settle();
        // the page's invite, as its script calls the bridge; the invitee accepts the union card
        ((JSCallBack) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("InvitationUser"))
                .InvitationUser("100001", "yx100001");
        settle();
        // The last message between the two accounts carries the union card, and its union id is
        // the guild head's id.
        List<IMMessage> cards = NimServer.get().history("yx100001", "yx100004");
        assertEquals("100004", ((UnionAttachment) cards.get(cards.size() - 1).getAttachment()).getUnionId());
        // The invitee's acceptance is made by posting join_gonghui directly. Then a gift of 2 of
        // gift 2 to the new member gives the export a row.
        assertEquals("加入公会成功", post("join_gonghui", "wowo_id", "100004", "to_wowo_id", "100001").getString("msg"));
        post("sent_gift", "wowo_id", "100002", "to_wowo_ids", "100001", "quantity", "2", "gift_id", "2", "status", "1", "room_id", "100002");

        back(page, guild);
        click(guild, R.id.rl_data);
        Activity data = followTo(guild);
        click(data, R.id.tv_save);
        assertEquals("时间不能空", lastToast());
        View calendar = data.findViewById(R.id.calendarView);
        // Taps day 1 and then today's day of month, which picks a range within the current month
        // that includes the gift just sent. On the 1st, both taps hit day 1.
        tap(calendar, "1");
        tap(calendar, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        click(data, R.id.tv_save);
        settle();
        assertEquals("下载地址：", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        assertEquals("复制成功", lastToast());
        // The dialog's OK copies the address to the clipboard. Fetching that address returns the
        // export, which must list the new member's id and nickname with 20.
        String address = ((ClipboardManager) data.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(get(address).contains("100001,小鹿,20"));
        restoreSeed("guild_members");
    }

    @Test
    public void pointsOpenTheirPagesAndGoToAlipayAfterBinding() throws Exception {
        restoreSeed("users", "points_ledger");
        savedUser("13800000004");
        Activity main = mineTab(startApp());
        click(main, R.id.rl_jifen);
        Activity jifen = followTo(main);
        // Fetches the exchange link's page and checks that it shows the 1200 points passed in its
        // url.
        click(jifen, R.id.tv_go_exchange);
        String exchange = shadowOf(jifen).getNextStartedActivity().getStringExtra("url");
        assertTrue(get(exchange).contains("兑换钻石</h1><p>积分按比例兑换成钻石。</p><p>points=1200.0</p>"));
        click(jifen, R.id.tv_jifen_record);
        Activity web = followTo(jifen);
        WebView page = web.findViewById(R.id.webview);
        // The record page loads points_bill with points and type=3 as query parameters. The
        // fetched HTML escapes the & as &amp;.
        assertEquals(server.baseUrl() + "points_bill?points=1200.0&type=3", shadowOf(page).getLastLoadedUrl());
        assertTrue(get(shadowOf(page).getLastLoadedUrl()).contains("积分记录</h1><p>积分的收入和支出。</p><p>points=1200.0&amp;type=3"));
        // the page's bridge opens the withdrawal as 支付宝提现 does
        ((JSCallBack) shadowOf(page).getJavascriptInterface("UserWithdrawalAlin")).UserWithdrawalAlin();
        // Idles the main looper so work queued there by the bridge call runs before the started
        // activity is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(AlipayWithdrawalActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        click(jifen, R.id.tv_zhifubao_exchange);
        Activity withdrawal = followTo(jifen);
        settle();
        // 1200 points show as 120 withdrawable, ten points to one unit.
        assertEquals("可提现金额 : 120", text(withdrawal, R.id.tv_jinen));
        click(withdrawal, R.id.tv_bindingalpay);
        Activity binding = followTo(withdrawal);
        type(binding, R.id.ev_alinpay_account, "laozhou@alipay.example");
        type(binding, R.id.et_username, "13800000004");
        click(binding, R.id.view_bind_phone_get_code_tv);
        settle();
        // Reads the code the server recorded for this phone under the register purpose and types
        // it in.
        type(binding, R.id.ev_input_amount, server.lastCode("13800000004", "register"));
        click(binding, R.id.tv_withdrawal);
        settle();
        assertEquals("绑定成功", lastToast());
        back(binding, withdrawal);
        assertEquals("laozhou@alipay.example", text(withdrawal, R.id.ev_alinpay_account));
        // Once an account is bound, the bind button is INVISIBLE and the account shows on the
        // withdrawal page.
        assertEquals(View.INVISIBLE, withdrawal.findViewById(R.id.tv_bindingalpay).getVisibility());
        type(withdrawal, R.id.ev_input_amount, "95");
        click(withdrawal, R.id.tv_withdrawal);
        // 95 fails the multiple-of-10 rule, 50 passes it but is under the minimum of 100, and 100
        // is accepted. The first two are refused without settle().
        assertEquals("提现金额需为10的倍数", lastToast());
        type(withdrawal, R.id.ev_input_amount, "50");
        click(withdrawal, R.id.tv_withdrawal);
        assertEquals("'提现金额不能小于100'", lastToast());
        type(withdrawal, R.id.ev_input_amount, "100");
        click(withdrawal, R.id.tv_withdrawal);
        settle();
        assertEquals("提现申请成功", lastToast());
        // Withdrawing 100 takes 1000 points at ten to one, leaving 200 of the 1200.
        assertEquals(200, post("get_userinfo", "wowo_id", "100004").getJSONObject("data").getIntValue("points_num"));
    }

    @Test
    public void anUncertifiedUserCannotWithdraw() throws Exception {
        savedUser("100003");
        Activity main = mineTab(startApp());
        click(main, R.id.rl_jifen);
        Activity jifen = followTo(main);
        click(jifen, R.id.tv_zhifubao_exchange);
        // This user isn't verified, so the withdrawal entry is refused with a toast.
        assertEquals("请先实名认证", lastToast());
    }

    @Test
    public void aPromoterExchangesFragmentsForDiamonds() throws Exception {
        restoreSeed("users", "promoters", "diamond_ledger");
        savedUser("13800000002");
        Activity main = mineTab(startApp());
        click(main, R.id.tv_is_privilege1);
        Activity promote = followTo(main);
        settle();
        // The user starts with 30 fragments, and row 0 trades 5 of them for 10 diamonds. That
        // leaves 25 fragments, and 我的 then shows 9010 diamonds, so the balance was 9000 before.
        assertEquals("已获得碎片: 30", text(promote, R.id.tv_integral));
        // For an existing promoter the apply button is INVISIBLE.
        assertEquals(View.INVISIBLE, promote.findViewById(R.id.bv_shen).getVisibility());
        assertEquals("[10钻石, 5积分]", texts(row((RecyclerView) promote.findViewById(R.id.rv_layout), 0)).toString());
        row((RecyclerView) promote.findViewById(R.id.rv_layout), 0).performClick();
        settle();
        assertEquals("兑换成功", lastToast());
        back(promote, main);
        assertEquals("9010钻石", text(main, R.id.tv_zuanshi_num));
        click(main, R.id.tv_is_privilege1);
        promote = followTo(main);
        settle();
        assertEquals("已获得碎片: 25", text(promote, R.id.tv_integral));
        // Row 1 costs more fragments than the 25 left, so it is refused.
        row((RecyclerView) promote.findViewById(R.id.rv_layout), 1).performClick();
        settle();
        assertEquals("碎片不足", lastToast());

        // his medal; contact us
        click(main, R.id.tv_is_privilege);
        Activity privilege = followTo(main);
        click(privilege, R.id.iv_xuanzhang);
        assertEquals("金嗓子", text(followTo(privilege), R.id.tv_brand_name));
        click(main, R.id.rl_callme);
        Activity contact = followTo(main);
        click(contact, R.id.t_fuzhuqq);
        assertEquals("复制成功", lastToast());
    }

    @Test
    public void aUserAppliesToPromote() throws Exception {
        restoreSeed("promoters");
        savedUser("13800000001");
        Activity main = mineTab(startApp());
        click(main, R.id.tv_is_privilege1);
        Activity promote = followTo(main);
        settle();
        // Applying hides the button at once, and a new applicant's medal page shows no medal.
        click(promote, R.id.bv_shen);
        settle();
        assertEquals("申请成功", lastToast());
        assertEquals(View.INVISIBLE, promote.findViewById(R.id.bv_shen).getVisibility());
        click(main, R.id.tv_is_privilege);
        Activity privilege = followTo(main);
        click(privilege, R.id.iv_xuanzhang);
        assertEquals("暂无勋章", text(followTo(privilege), R.id.tv_brand_name));
    }

    /** The shop's page (fragment) of that class, its view. */
    private static View shopPage(Activity shop, Class<?> page) {
        // Returns the view of the first fragment of the given class. isInstance lets subclasses
        // match too. If none matches, the test fails with the class name.
        for (Fragment fragment : ((FragmentActivity) shop).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
