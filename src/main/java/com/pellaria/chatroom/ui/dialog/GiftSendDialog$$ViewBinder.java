/*
 * Connects each view field of a GiftSendDialog to its view in an inflated layout, and later clears
 * those fields. bind looks up every resource id through the ButterKnife Finder, casts each view
 * found to the field's declared type and stores it on the target. unbind sets the same fields back
 * to null. Both methods cover the same 34 fields in the same order. A field added to the dialog
 * therefore needs a lookup pair in bind and a null assignment in unbind.
 */
package com.pellaria.chatroom.ui.dialog;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Generic over T so the same binder also serves subclasses of GiftSendDialog. It writes the fields
 * directly, which compiles only because they are package-private and this class is in the dialog's
 * package.
 */
public class GiftSendDialog$$ViewBinder<T extends GiftSendDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this, current) in the dialog's onCreateView, with source being that
   * inflated root view. Every lookup is required, so a layout that lacks any of these ids makes
   * binding throw instead of leaving a null field.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. In each pair the first line finds the view
    // and the second casts it, so a view of the wrong type fails at the cast, with the quoted
    // field name in the message.
    View view;
    view = finder.findRequiredView(source, R.id.vp_gift, "field 'vpGift'");
    target.vpGift = finder.castView(view, R.id.vp_gift, "field 'vpGift'");
    view = finder.findRequiredView(source, R.id.ll_zsq, "field 'llZsq'");
    target.llZsq = finder.castView(view, R.id.ll_zsq, "field 'llZsq'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.iv_selected, "field 'ivSelected'");
    target.ivSelected = finder.castView(view, R.id.iv_selected, "field 'ivSelected'");
    // ivIcon, rlAll and rvList take their ids from the com.pellaria.chatroom.wwyy R class rather
    // than the app's R. Each id here must stay the same as the one in that field's @Bind
    // annotation in the dialog.
    view = finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, com.pellaria.chatroom.wwyy.R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_micname, "field 'tvMicname'");
    target.tvMicname = finder.castView(view, R.id.tv_micname, "field 'tvMicname'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.rl_all, "field 'rlAll'");
    target.rlAll = finder.castView(view, com.pellaria.chatroom.wwyy.R.id.rl_all, "field 'rlAll'");
    view = finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.rl_mic, "field 'rlMic'");
    target.rlMic = finder.castView(view, R.id.rl_mic, "field 'rlMic'");
    // The dan_ views form the single-recipient card that onCreateView shows when no seat list is
    // available.
    view = finder.findRequiredView(source, R.id.dan_rl_all, "field 'dan_rl_all'");
    target.dan_rl_all = finder.castView(view, R.id.dan_rl_all, "field 'dan_rl_all'");
    view = finder.findRequiredView(source, R.id.dan_iv_icon, "field 'dan_iv_icon'");
    target.dan_iv_icon = finder.castView(view, R.id.dan_iv_icon, "field 'dan_iv_icon'");
    view = finder.findRequiredView(source, R.id.dan_tv_micname, "field 'dan_tv_micname'");
    target.dan_tv_micname = finder.castView(view, R.id.dan_tv_micname, "field 'dan_tv_micname'");
    view = finder.findRequiredView(source, R.id.tv_duihuan, "field 'tv_duihuan'");
    target.tv_duihuan = finder.castView(view, R.id.tv_duihuan, "field 'tv_duihuan'");
    view = finder.findRequiredView(source, R.id.iv_s1_gift, "field 'ivS1Gift'");
    target.ivS1Gift = finder.castView(view, R.id.iv_s1_gift, "field 'ivS1Gift'");
    view = finder.findRequiredView(source, R.id.iv_s1_bag, "field 'ivS1Bag'");
    target.ivS1Bag = finder.castView(view, R.id.iv_s1_bag, "field 'ivS1Bag'");
    view = finder.findRequiredView(source, R.id.ll_status1, "field 'llStatus1'");
    target.llStatus1 = finder.castView(view, R.id.ll_status1, "field 'llStatus1'");
    view = finder.findRequiredView(source, R.id.iv_s2_gift, "field 'ivS2Gift'");
    target.ivS2Gift = finder.castView(view, R.id.iv_s2_gift, "field 'ivS2Gift'");
    view = finder.findRequiredView(source, R.id.iv_s2_bag, "field 'ivS2Bag'");
    target.ivS2Bag = finder.castView(view, R.id.iv_s2_bag, "field 'ivS2Bag'");
    view = finder.findRequiredView(source, R.id.ll_status2, "field 'llStatus2'");
    target.llStatus2 = finder.castView(view, R.id.ll_status2, "field 'llStatus2'");
    view = finder.findRequiredView(source, R.id.tv_jinbi_num, "field 'tvJinbiNum'");
    target.tvJinbiNum = finder.castView(view, R.id.tv_jinbi_num, "field 'tvJinbiNum'");
    view = finder.findRequiredView(source, R.id.ll_jifen, "field 'llJifen'");
    target.llJifen = finder.castView(view, R.id.ll_jifen, "field 'llJifen'");
    view = finder.findRequiredView(source, R.id.tv_zuanshi_num, "field 'tvZuanshiNum'");
    target.tvZuanshiNum = finder.castView(view, R.id.tv_zuanshi_num, "field 'tvZuanshiNum'");
    view = finder.findRequiredView(source, R.id.ll_zuanshi, "field 'llZuanshi'");
    target.llZuanshi = finder.castView(view, R.id.ll_zuanshi, "field 'llZuanshi'");
    view = finder.findRequiredView(source, R.id.ll_exchange, "field 'llexchange'");
    target.llexchange = finder.castView(view, R.id.ll_exchange, "field 'llexchange'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.iv_selectnum, "field 'ivSelectnum'");
    target.ivSelectnum = finder.castView(view, R.id.iv_selectnum, "field 'ivSelectnum'");
    view = finder.findRequiredView(source, R.id.iv_num, "field 'ivNum'");
    target.ivNum = finder.castView(view, R.id.iv_num, "field 'ivNum'");
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
    view = finder.findRequiredView(source, R.id.rl_giftlist, "field 'rlGiftlist'");
    target.rlGiftlist = finder.castView(view, R.id.rl_giftlist, "field 'rlGiftlist'");
    view = finder.findRequiredView(source, R.id.vp_bag_gift, "field 'vpBagGift'");
    target.vpBagGift = finder.castView(view, R.id.vp_bag_gift, "field 'vpBagGift'");
    view = finder.findRequiredView(source, R.id.magic_bag_indicator, "field 'magicBagIndicator'");
    target.magicBagIndicator = finder.castView(view, R.id.magic_bag_indicator, "field 'magicBagIndicator'");
    view = finder.findRequiredView(source, R.id.ll_bag_zsq, "field 'llBagZsq'");
    target.llBagZsq = finder.castView(view, R.id.ll_bag_zsq, "field 'llBagZsq'");
    view = finder.findRequiredView(source, R.id.rl_bag_giftlist, "field 'rlBagGiftlist'");
    target.rlBagGiftlist = finder.castView(view, R.id.rl_bag_giftlist, "field 'rlBagGiftlist'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
  }

  /**
   * Runs from ButterKnife.unbind in the dialog's onDestroyView and drops the dialog's references
   * to the destroyed views. Code that can run after this must null-check these fields, as
   * GiftSenDialogEvent does for tvZuanshiNum.
   */
  @Override
  public void unbind(T target) {
    target.vpGift = null;
    target.llZsq = null;
    target.magicIndicator = null;
    target.ivSelected = null;
    target.ivIcon = null;
    target.tvMicname = null;
    target.rlAll = null;
    target.rvList = null;
    target.rlMic = null;
    target.dan_rl_all = null;
    target.dan_iv_icon = null;
    target.dan_tv_micname = null;
    target.tv_duihuan = null;
    target.ivS1Gift = null;
    target.ivS1Bag = null;
    target.llStatus1 = null;
    target.ivS2Gift = null;
    target.ivS2Bag = null;
    target.llStatus2 = null;
    target.tvJinbiNum = null;
    target.llJifen = null;
    target.tvZuanshiNum = null;
    target.llZuanshi = null;
    target.llexchange = null;
    target.tvNum = null;
    target.ivSelectnum = null;
    target.ivNum = null;
    target.ivSend = null;
    target.rlGiftlist = null;
    target.vpBagGift = null;
    target.magicBagIndicator = null;
    target.llBagZsq = null;
    target.rlBagGiftlist = null;
    target.llEmpty = null;
  }
}
