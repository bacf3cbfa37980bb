/*
 * Fills the rows of a ranking list with giver profiles: avatar, gender marks, nickname, a rank
 * number, three level badges and a value count. Tapping a row opens that giver's profile page. The
 * layout id comes from the caller, so that layout must contain every view id read in convert.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.chatroom.CardiacRankingModel;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.pellaria.chatroom.utils.UtilsHelper;

import java.util.List;

/**
 * 心动榜
 */

public class CardiacRankingAdapter extends BaseMyQuickAdapter<CardiacRankingModel, BaseViewHolder> {

    /**
     * Kept so the click handler can start the profile screen through launchActivity.
     */
    BaseActivity mActivity;
    public CardiacRankingAdapter(BaseActivity activity, int layoutResId, @Nullable List<CardiacRankingModel> data) {
        super(activity, layoutResId, data);
        mActivity=activity;
    }

    /**
     * The rank text is the adapter position plus 4, so the first row reads 4 and the tenth reads
     * 13. The nickname passes through replaceBlank before display, and the value is printed as a
     * plain number.
     */
    @Override
    protected void convert(BaseViewHolder helper, final CardiacRankingModel item) {
        loadCircleImage(item.getIcon_url(), (ImageView) helper.getView(R.id.iv_head));
        //动态用户性别背景切换
        if (item.getSex()==1){
            helper.getView(R.id.xindong_xingbie2).setBackgroundResource(R.mipmap.xin_dong_n);
        }else {
            helper.getView(R.id.xindong_xingbie2).setBackgroundResource(R.mipmap.xin_dong);
        }
        if (item.getSex() == 1) {
            helper.getView(R.id.iv_sex).setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
        } else {
            helper.getView(R.id.iv_sex).setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
        }
        //名字
        ((TextView) helper.getView(R.id.tv_name)).setText(UtilsHelper.replaceBlank(item.getNickname()));
        //排名
        ((TextView) helper.getView(R.id.tv_number)).setText(helper.getAdapterPosition()+4+"");
        //财富等级
        loadCircleImage(item.getWealth_level_img(),(ImageView) helper.getView(R.id.iv_caifu));
        //魅力等级
        loadCircleImage(item.getCharm_level_img(),(ImageView) helper.getView(R.id.iv_meili));
        //在线等级
        loadImage(item.getOnline_level_img(),(ImageView) helper.getView(R.id.iv_dengji));
        //心动值
        ((TextView) helper.getView(R.id.tv_xdz2)).setText(item.getCardiac_number()+"");
        //给別人的头像点击用户详情
        helper.getView(R.id.lv_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The profile screen receives the giver's id under the "wowoid" key. The intent is
                // built from the inherited context but started through the stored activity.
                Intent intent=new Intent(mContext, NewUserPageActivity.class);
                intent.putExtra("wowoid",item.getGiving_user_id());
                mActivity.launchActivity(intent);
            }
        });
    }
}
