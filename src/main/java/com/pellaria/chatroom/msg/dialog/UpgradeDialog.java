/*
 * Shows a growth-level upgrade notice whose text is chosen once, in the constructor, from a JSON
 * string by getContent. A single button dismisses it. The layout is inflated in the constructor,
 * attached in onCreate, and the window is centred and sized in show.
 */
package com.pellaria.chatroom.msg.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;

import org.json.JSONObject;

/**
 * 成长值升级提示。ext 是推送带来的 JSON：有 content 就显示 content，否则按 level 显示升到的等级
 */
public class UpgradeDialog extends BaseDialog {

    private View mView;

    public UpgradeDialog(@NonNull BaseActivity context, String ext) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.msg_upgrade_dialog, null);
        ((TextView) mView.findViewById(R.id.upgrade_content_tv_id)).setText(getContent(ext));
        mView.findViewById(R.id.upgrade_ok_rl_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Picks the text in this order: non-empty content, then non-empty level, then a generic line.
     * For example, {"content":"hi","level":"5"} gives "hi", {"level":"5"} gives "你的成长等级升到了 Lv.5",
     * and {} gives the generic text.
     */
    private String getContent(String ext) {
        try {
            JSONObject object = new JSONObject(ext);
            String content = object.optString("content");
            if (!TextUtils.isEmpty(content)) {
                return content;
            }
            String level = object.optString("level");
            if (!TextUtils.isEmpty(level)) {
                return "你的成长等级升到了 Lv." + level;
            }
        } catch (Exception e) {
            // A parse failure is only logged; the generic text below is still returned.
            e.printStackTrace();
        }
        return "你的成长等级提升了";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initNetCallback() {

    }
}
