/*
 * Shows picked image paths as thumbnails, each with a delete button that edits this adapter's own
 * list. Each bind loads the path through Glide with CenterCrop followed by GlideRoundTransform(6).
 * A delete tap removes that path and redraws all rows.
 */
package com.pellaria.chatroom.dynamic.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.utils.glide.GlideRoundTransform;

import java.util.List;

public class DynamicImageUploadListAdapter extends BaseMyQuickAdapter<String, BaseViewHolder> {
    BaseActivity        mContext;


    public DynamicImageUploadListAdapter(BaseActivity context, @Nullable List<String> data) {
        super(context, R.layout.item_dynamic_image, data);
        this.mContext=context;

    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_dynamic_icon     = helper.getView(R.id.iv_dynamic_icon);
        ImageView iv_delete     = helper.getView(R.id.iv_delete);

        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so
        // rebinding the same path skips the decode and transform.
        Glide.with(mContext)
                .load(item)
                .transform(
                        new CenterCrop(mContext),
                        new GlideRoundTransform(mContext, 6))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_dynamic_icon);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // remove(Object) drops the first equal string, so with duplicate paths the
                // earliest copy is removed. notifyDataSetChanged then rebinds every row.
                mData.remove(item);
                notifyDataSetChanged();
            }
        });

    }

}
