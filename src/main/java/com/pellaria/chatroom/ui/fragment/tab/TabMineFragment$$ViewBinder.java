/*
 * Binds the views of TabMineFragment's layout to its annotated fields, and clears them again. bind
 * runs one find-then-cast pair per field. It takes each id from R, except the icon, which comes
 * from com.pellaria.chatroom.wwyy.R. unbind sets the same fields back to null. The fragment's
 * ButterKnife.bind and ButterKnife.unbind calls drive the two methods. Every field written in bind
 * is cleared in unbind, so a field added to the fragment needs a line in each method here.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type bound T extends TabMineFragment lets bind and unbind write the fragment's
 * package-private fields directly. That works because this class sits in the same package, so a
 * field made private in the fragment would no longer compile here.
 */
public class TabMineFragment$$ViewBinder<T extends com.pellaria.chatroom.ui.fragment.tab.TabMineFragment> implements ButterKnife.ViewBinder<T> {
	/**
	 * Finder abstracts where views come from, so source may be an Activity, a View or a Dialog
	 * depending on the Finder passed in; the fragment passes its root View. The quoted "field 'x'"
	 * text serves only as the error message when a lookup or cast fails.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each value lives only until the following castView
		// stores it into its field.
		View view;
		// findRequiredView throws instead of returning null when the id is absent from source. A
		// layout missing any of these ids therefore fails at bind time rather than with a later
		// NullPointerException in the fragment. castView casts to the field's declared type (here
		// RelativeLayout) and reports a wrong view class with the same description.
		view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting'");
		target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
		// The only lookup through com.pellaria.chatroom.wwyy.R, matching the fragment's annotation
		// on ivIcon.
		view = finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'");
		target.ivIcon = finder.castView(view, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'");
		// The profile header block: nickname, displayed user id, the copy button and the edit row.
		// llEdit is the one LinearLayout field in the whole binder.
		view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
		target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
		view = finder.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId'");
		target.tvUserId = finder.castView(view, R.id.tv_user_id, "field 'tvUserId'");
		view = finder.findRequiredView(source, R.id.tv_fuzhi, "field 'tvFuzhi'");
		target.tvFuzhi = finder.castView(view, R.id.tv_fuzhi, "field 'tvFuzhi'");
		view = finder.findRequiredView(source, R.id.ll_edit, "field 'llEdit'");
		target.llEdit = finder.castView(view, R.id.ll_edit, "field 'llEdit'");
		// Each counter row (gift, follow, fan, visit) binds three views in the same order: the
		// total text, the "new" badge text and the clickable RelativeLayout around them. RefreshUI
		// fills the totals and toggles the badges.
		view = finder.findRequiredView(source, R.id.tv_gift_num, "field 'tvGiftNum'");
		target.tvGiftNum = finder.castView(view, R.id.tv_gift_num, "field 'tvGiftNum'");
		view = finder.findRequiredView(source, R.id.tv_new_gift_num, "field 'tvNewGiftNum'");
		target.tvNewGiftNum = finder.castView(view, R.id.tv_new_gift_num, "field 'tvNewGiftNum'");
		view = finder.findRequiredView(source, R.id.rl_gift, "field 'rlGift'");
		target.rlGift = finder.castView(view, R.id.rl_gift, "field 'rlGift'");
		view = finder.findRequiredView(source, R.id.tv_attent_num, "field 'tvAttentNum'");
		target.tvAttentNum = finder.castView(view, R.id.tv_attent_num, "field 'tvAttentNum'");
		view = finder.findRequiredView(source, R.id.tv_new_attent_num, "field 'tvNewAttentNum'");
		target.tvNewAttentNum = finder.castView(view, R.id.tv_new_attent_num, "field 'tvNewAttentNum'");
		view = finder.findRequiredView(source, R.id.rl_attent, "field 'rlAttent'");
		target.rlAttent = finder.castView(view, R.id.rl_attent, "field 'rlAttent'");
		view = finder.findRequiredView(source, R.id.tv_fan_num, "field 'tvFanNum'");
		target.tvFanNum = finder.castView(view, R.id.tv_fan_num, "field 'tvFanNum'");
		view = finder.findRequiredView(source, R.id.tv_new_fan_num, "field 'tvNewFanNum'");
		target.tvNewFanNum = finder.castView(view, R.id.tv_new_fan_num, "field 'tvNewFanNum'");
		view = finder.findRequiredView(source, R.id.rl_fan, "field 'rlFan'");
		target.rlFan = finder.castView(view, R.id.rl_fan, "field 'rlFan'");
		view = finder.findRequiredView(source, R.id.tv_visit_num, "field 'tvVisitNum'");
		target.tvVisitNum = finder.castView(view, R.id.tv_visit_num, "field 'tvVisitNum'");
		view = finder.findRequiredView(source, R.id.tv_new_visit_num, "field 'tvNewVisitNum'");
		target.tvNewVisitNum = finder.castView(view, R.id.tv_new_visit_num, "field 'tvNewVisitNum'");
		view = finder.findRequiredView(source, R.id.rl_visit, "field 'rlVisit'");
		target.rlVisit = finder.castView(view, R.id.rl_visit, "field 'rlVisit'");
		// Menu rows with an icon, an arrow image and a clickable container follow, each bound in
		// that order. The diamond, crystal and certification rows add a text view between icon and
		// arrow.
		view = finder.findRequiredView(source, R.id.iv_task, "field 'ivTask'");
		target.ivTask = finder.castView(view, R.id.iv_task, "field 'ivTask'");
		view = finder.findRequiredView(source, R.id.iv_task_go, "field 'ivTaskGo'");
		target.ivTaskGo = finder.castView(view, R.id.iv_task_go, "field 'ivTaskGo'");
		view = finder.findRequiredView(source, R.id.rl_task, "field 'rlTask'");
		target.rlTask = finder.castView(view, R.id.rl_task, "field 'rlTask'");
		view = finder.findRequiredView(source, R.id.iv_gexingzhuangban, "field 'ivGexingzhuangban'");
		target.ivGexingzhuangban = finder.castView(view, R.id.iv_gexingzhuangban, "field 'ivGexingzhuangban'");
		view = finder.findRequiredView(source, R.id.iv_gexingzhuangban_go, "field 'ivGexingzhuangbanGo'");
		target.ivGexingzhuangbanGo = finder.castView(view, R.id.iv_gexingzhuangban_go, "field 'ivGexingzhuangbanGo'");
		view = finder.findRequiredView(source, R.id.rl_gexingzhuangban, "field 'rlGexingzhuangban'");
		target.rlGexingzhuangban = finder.castView(view, R.id.rl_gexingzhuangban, "field 'rlGexingzhuangban'");
		// These five ids start with tv_, but castView resolves them to RelativeLayout, the
		// declared type of the matching fragment fields. A TextView at these ids would fail the
		// cast.
		view = finder.findRequiredView(source, R.id.tv_is_gift, "field 'tv_is_gift'");
		target.tv_is_gift = finder.castView(view, R.id.tv_is_gift, "field 'tv_is_gift'");
		view = finder.findRequiredView(source, R.id.tv_is_privilege, "field 'tv_is_privilege'");
		target.tv_is_privilege = finder.castView(view, R.id.tv_is_privilege, "field 'tv_is_privilege'");
		view = finder.findRequiredView(source, R.id.tv_is_privilege1, "field 'tv_is_privilege1'");
		target.tv_is_privilege1 = finder.castView(view, R.id.tv_is_privilege1, "field 'tv_is_privilege1'");
		view = finder.findRequiredView(source, R.id.tv_is_shezhi, "field 'tv_is_shezhi'");
		target.tv_is_shezhi = finder.castView(view, R.id.tv_is_shezhi, "field 'tv_is_shezhi'");
		view = finder.findRequiredView(source, R.id.tv_is_yonghuxieyi, "field 'tv_is_yonghuxieyi'");
		target.tv_is_yonghuxieyi = finder.castView(view, R.id.tv_is_yonghuxieyi, "field 'tv_is_yonghuxieyi'");
		view = finder.findRequiredView(source, R.id.iv_zuanshi, "field 'ivZuanshi'");
		target.ivZuanshi = finder.castView(view, R.id.iv_zuanshi, "field 'ivZuanshi'");
		view = finder.findRequiredView(source, R.id.tv_zuanshi_num, "field 'tvZuanshiNum'");
		target.tvZuanshiNum = finder.castView(view, R.id.tv_zuanshi_num, "field 'tvZuanshiNum'");
		view = finder.findRequiredView(source, R.id.iv_zuanshi_go, "field 'ivZuanshiGo'");
		target.ivZuanshiGo = finder.castView(view, R.id.iv_zuanshi_go, "field 'ivZuanshiGo'");
		view = finder.findRequiredView(source, R.id.rl_zuanshi, "field 'rlZuanshi'");
		target.rlZuanshi = finder.castView(view, R.id.rl_zuanshi, "field 'rlZuanshi'");
		view = finder.findRequiredView(source, R.id.iv_jifen, "field 'ivJifen'");
		target.ivJifen = finder.castView(view, R.id.iv_jifen, "field 'ivJifen'");
		view = finder.findRequiredView(source, R.id.tv_jifen_num, "field 'tvJifenNum'");
		target.tvJifenNum = finder.castView(view, R.id.tv_jifen_num, "field 'tvJifenNum'");
		view = finder.findRequiredView(source, R.id.iv_jifen_go, "field 'ivJifenGo'");
		target.ivJifenGo = finder.castView(view, R.id.iv_jifen_go, "field 'ivJifenGo'");
		view = finder.findRequiredView(source, R.id.rl_jifen, "field 'rlJifen'");
		target.rlJifen = finder.castView(view, R.id.rl_jifen, "field 'rlJifen'");
		view = finder.findRequiredView(source, R.id.iv_level, "field 'ivLevel'");
		target.ivLevel = finder.castView(view, R.id.iv_level, "field 'ivLevel'");
		view = finder.findRequiredView(source, R.id.iv_level_go, "field 'ivLevelGo'");
		target.ivLevelGo = finder.castView(view, R.id.iv_level_go, "field 'ivLevelGo'");
		view = finder.findRequiredView(source, R.id.rl_level, "field 'rlLevel'");
		target.rlLevel = finder.castView(view, R.id.rl_level, "field 'rlLevel'");
		view = finder.findRequiredView(source, R.id.iv_shiming, "field 'ivShiming'");
		target.ivShiming = finder.castView(view, R.id.iv_shiming, "field 'ivShiming'");
		view = finder.findRequiredView(source, R.id.tv_is_shiming, "field 'tvIsShiming'");
		target.tvIsShiming = finder.castView(view, R.id.tv_is_shiming, "field 'tvIsShiming'");
		view = finder.findRequiredView(source, R.id.iv_shiming_go, "field 'ivShimingGo'");
		target.ivShimingGo = finder.castView(view, R.id.iv_shiming_go, "field 'ivShimingGo'");
		view = finder.findRequiredView(source, R.id.rl_shiming, "field 'rlShiming'");
		target.rlShiming = finder.castView(view, R.id.rl_shiming, "field 'rlShiming'");
		view = finder.findRequiredView(source, R.id.iv_callme, "field 'ivCallme'");
		target.ivCallme = finder.castView(view, R.id.iv_callme, "field 'ivCallme'");
		view = finder.findRequiredView(source, R.id.iv_callme_go, "field 'ivCallmeGo'");
		target.ivCallmeGo = finder.castView(view, R.id.iv_callme_go, "field 'ivCallmeGo'");
		view = finder.findRequiredView(source, R.id.rl_callme, "field 'rlCallme'");
		target.rlCallme = finder.castView(view, R.id.rl_callme, "field 'rlCallme'");
		// srlRefreshLayout is cast to SmartRefreshLayout; initPullRefreshLayout configures it
		// after binding.
		view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
		target.srlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'srlRefreshLayout'");
		view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
		target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
		// svgaHead is an SVGAImageView on which startHeadAnim plays decoded animations, while
		// imageHead below receives static headwear images.
		view = finder.findRequiredView(source, R.id.svga_head, "field 'svgaHead'");
		target.svgaHead = finder.castView(view, R.id.svga_head, "field 'svgaHead'");
		view = finder.findRequiredView(source, R.id.image_head, "field 'imageHead'");
		target.imageHead = finder.castView(view, R.id.image_head, "field 'imageHead'");
		view = finder.findRequiredView(source, R.id.image_phone, "field 'image_phone'");
		target.image_phone = finder.castView(view, R.id.image_phone, "field 'image_phone'");
		view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
		target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
		view = finder.findRequiredView(source, R.id.re_myhome, "field 're_myhome'");
		target.re_myhome = finder.castView(view, R.id.re_myhome, "field 're_myhome'");
		// rv_mine is also a RelativeLayout field in the fragment, so the cast targets that class.
		view = finder.findRequiredView(source, R.id.rv_mine, "field 'rv_mine'");
		target.rv_mine = finder.castView(view, R.id.rv_mine, "field 'rv_mine'");
		view = finder.findRequiredView(source, R.id.tv_is_gonghui, "field 'tv_is_gonghui'");
		target.tv_is_gonghui = finder.castView(view, R.id.tv_is_gonghui, "field 'tv_is_gonghui'");
		// The badge row and the coin total are bound last. Order has no effect here, since each
		// find-and-cast pair is independent of the others.
		view = finder.findRequiredView(source, R.id.iv_huizhang, "field 'ivHuizhang'");
		target.ivHuizhang = finder.castView(view, R.id.iv_huizhang, "field 'ivHuizhang'");
		view = finder.findRequiredView(source, R.id.iv_huizhang_go, "field 'ivHuizhangGo'");
		target.ivHuizhangGo = finder.castView(view, R.id.iv_huizhang_go, "field 'ivHuizhangGo'");
		view = finder.findRequiredView(source, R.id.rl_huizhang, "field 'rlHuizhang'");
		target.rlHuizhang = finder.castView(view, R.id.rl_huizhang, "field 'rlHuizhang'");
		view = finder.findRequiredView(source, R.id.tv_jinbi_num, "field 'tvJinbiNum'");
		target.tvJinbiNum = finder.castView(view, R.id.tv_jinbi_num, "field 'tvJinbiNum'");
	}

	/**
	 * Called through ButterKnife.unbind from the fragment's onDestroyView. It only drops the
	 * references so the fragment no longer holds views of a destroyed hierarchy; listeners and
	 * animations already attached to those views are left as they are.
	 */
	@Override
	public void unbind(T target) {
		// After this runs, any fragment code touching these fields sees null; the network
		// callbacks' null checks on srlRefreshLayout cover that case.
		target.rlSetting = null;
		target.ivIcon = null;
		target.tvNickname = null;
		target.tvUserId = null;
		target.tvFuzhi = null;
		target.llEdit = null;
		target.tvGiftNum = null;
		target.tvNewGiftNum = null;
		target.rlGift = null;
		target.tvAttentNum = null;
		target.tvNewAttentNum = null;
		target.rlAttent = null;
		target.tvFanNum = null;
		target.tvNewFanNum = null;
		target.rlFan = null;
		target.tvVisitNum = null;
		target.tvNewVisitNum = null;
		target.rlVisit = null;
		target.ivTask = null;
		target.ivTaskGo = null;
		target.rlTask = null;
		target.ivGexingzhuangban = null;
		target.ivGexingzhuangbanGo = null;
		target.rlGexingzhuangban = null;
		target.tv_is_gift = null;
		target.tv_is_privilege = null;
		target.tv_is_privilege1 = null;
		target.tv_is_shezhi = null;
		target.tv_is_yonghuxieyi = null;
		target.ivZuanshi = null;
		target.tvZuanshiNum = null;
		target.ivZuanshiGo = null;
		target.rlZuanshi = null;
		target.ivJifen = null;
		target.tvJifenNum = null;
		target.ivJifenGo = null;
		target.rlJifen = null;
		target.ivLevel = null;
		target.ivLevelGo = null;
		target.rlLevel = null;
		target.ivShiming = null;
		target.tvIsShiming = null;
		target.ivShimingGo = null;
		target.rlShiming = null;
		target.ivCallme = null;
		target.ivCallmeGo = null;
		target.rlCallme = null;
		target.srlRefreshLayout = null;
		target.tvId = null;
		target.svgaHead = null;
		target.imageHead = null;
		target.image_phone = null;
		target.rlHead = null;
		target.re_myhome = null;
		target.rv_mine = null;
		target.tv_is_gonghui = null;
		target.ivHuizhang = null;
		target.ivHuizhangGo = null;
		target.rlHuizhang = null;
		target.tvJinbiNum = null;
	}
}
