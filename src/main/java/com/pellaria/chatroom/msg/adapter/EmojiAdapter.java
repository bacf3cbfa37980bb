/*
 * Binds a StickerBean to an image view by building an asset URL from its category and name, then
 * passing it to the base adapter's loadImage.
 */
package com.pellaria.chatroom.msg.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ezreal.emojilibrary.StickerBean;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;

import java.util.List;

/**
 * 空聊天底部推荐的贴图条：图片在 assets/collect/<分类>/<名字>.png
 */
public class EmojiAdapter extends BaseMyQuickAdapter<StickerBean, BaseViewHolder> {

    public EmojiAdapter(BaseActivity context, int layoutResId, @Nullable List<StickerBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StickerBean item) {
        String name = item.getName();
        if (!name.contains(".png")) {
            name += ".png";
        }
        loadImage("file:///android_asset/collect/" + item.getCategory() + "/" + name,
                (ImageView) helper.getView(R.id.emoji_iv_id));
    }
}
