// Stand-in for the ezreal emoji library (com.ezreal.emojilibrary, not served here): only the members this app calls.
package com.ezreal.emojilibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Emoji and sticker panel: a grid of the emoji (with a delete key at the end) above a strip of the
 * stickers in assets. Children declared in XML follow below them.
 */
public class ExpressLayout extends LinearLayout {

    public interface OnExpressSelListener {
        void onEmojiSelect(EmojiBean emoji);

        void onEmojiDelete();
    }

    public interface OnExpressChartletListener {
        void onChartletSelect(StickerBean stickerBean);
    }

    private static final String TAG = "ExpressLayout";
    private static final int COLUMNS = 7;

    private OnExpressSelListener mExpressSelListener;
    private OnExpressChartletListener mChartletListener;

    public ExpressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (isInEditMode()) {
            return;
        }
        addEmojiGrid(context);
        addStickerStrip(context);
    }

    public void setOnExpressSelListener(OnExpressSelListener listener) {
        mExpressSelListener = listener;
    }

    public void setOnChartletSelListener(OnExpressChartletListener listener) {
        mChartletListener = listener;
    }

    private void addEmojiGrid(Context context) {
        List<EmojiBean> emojis = EmojiUtils.getEmojiList(context);
        int cellHeight = dp(44);
        int iconSize = dp(30);
        int total = emojis.size() + 1; // the delete key comes last
        LinearLayout row = null;
        for (int i = 0; i < total; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
            }
            View cell;
            if (i < emojis.size()) {
                final EmojiBean emoji = emojis.get(i);
                ImageView iv = new ImageView(context);
                iv.setImageResource(emoji.getResId());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int pad = (cellHeight - iconSize) / 2;
                iv.setPadding(pad, pad, pad, pad);
                iv.setContentDescription(emoji.getEmojiName());
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExpressSelListener != null) {
                            mExpressSelListener.onEmojiSelect(emoji);
                        }
                    }
                });
                cell = iv;
            } else {
                TextView del = new TextView(context);
                del.setText("\u232B");
                del.setGravity(Gravity.CENTER);
                del.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                del.setTextColor(0xFF666666);
                del.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExpressSelListener != null) {
                            mExpressSelListener.onEmojiDelete();
                        }
                    }
                });
                cell = del;
            }
            row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Pad the last row so its cells keep the grid's width.
        while (row != null && row.getChildCount() < COLUMNS) {
            row.addView(new View(context), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private void addStickerStrip(Context context) {
        List<StickerBean> stickers = StickerManager.getInstance()
                .loadStickerData(context, EmojiConstant.STICKER_FOLDER_NAME);
        if (stickers.isEmpty()) {
            return;
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        LinearLayout strip = new LinearLayout(context);
        strip.setOrientation(HORIZONTAL);
        int size = dp(60);
        int pad = dp(6);
        for (final StickerBean sticker : stickers) {
            Bitmap bitmap = loadSticker(context, sticker);
            if (bitmap == null) {
                continue;
            }
            ImageView iv = new ImageView(context);
            iv.setImageBitmap(bitmap);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setPadding(pad, pad, pad, pad);
            iv.setContentDescription(sticker.getName());
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChartletListener != null) {
                        mChartletListener.onChartletSelect(sticker);
                    }
                }
            });
            strip.addView(iv, new LayoutParams(size + 2 * pad, size + 2 * pad));
        }
        scroll.addView(strip, new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static Bitmap loadSticker(Context context, StickerBean sticker) {
        String path = EmojiConstant.STICKER_FOLDER_NAME + "/" + sticker.getCategory() + "/" + sticker.getName() + ".png";
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "cannot open assets/" + path, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
