/*
 * Builds a bottom action sheet on a plain Dialog. builder() inflates dialog_bottom and creates the
 * window, the setters and addSheetItem configure it, and show() turns the collected SheetItems
 * into text rows every time it runs. builder() must run before any setter or show(), because
 * mDialog, llContent and tvCancel are created there.
 */
package com.pellaria.chatroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部操作菜单：builder() 之后链式设置，addSheetItem 逐条添加，show() 时生成各行。
 * 点一行先关闭菜单，再回调该行的监听；最下面是“取消”。
 */
public class BottomDialog {

    private Context mContext;
    private Dialog mDialog;
    private LinearLayout llContent;
    private TextView tvCancel;
    /**
     * Grows with every addSheetItem call and is never cleared, so a second show() displays the
     * same rows again.
     */
    private List<SheetItem> mSheetItems = new ArrayList<>();

    public BottomDialog(Context context) {
        mContext = context;
    }

    public BottomDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom, null);
        llContent = (LinearLayout) view.findViewById(R.id.ll_content);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog and calls no item listener.
                mDialog.dismiss();
            }
        });
        mDialog = new Dialog(mContext, R.style.Translucent_NoTitle);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height make the sheet span the
        // screen's width along the bottom edge, only as tall as its rows.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public BottomDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public BottomDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Items show in the order they are added.
     */
    public BottomDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        mSheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Old rows are removed first so that running show() again does not duplicate them.
        llContent.removeAllViews();
        for (int i = 0; i < mSheetItems.size(); i++) {
            // index and item are copied into finals so that each click listener keeps its own row.
            final int index = i;
            final SheetItem item = mSheetItems.get(i);
            // A 1 px divider goes before every row except the first, so 3 items get 2 dividers,
            // and with no items llContent stays empty.
            if (i > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(0xFFE0E0E0);
                llContent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(mContext);
            textView.setText(item.name);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            // Color.parseColor reads the enum's color string, so every item needs a non-null
            // SheetItemColor.
            textView.setTextColor(Color.parseColor(item.color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback runs means the listener acts with the sheet
                    // already closing. With a null listener the row only closes the sheet.
                    mDialog.dismiss();
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(index);
                    }
                }
            });
            // Each row is 48 dp high, converted to pixels for the current screen.
            llContent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48)));
        }
        mDialog.show();
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the item's index, 0 for the first item added.
         */
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener itemClickListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Each constant carries a color string for Color.parseColor, and Blue is the only one defined.
     */
    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
