/*
 * Shows a prompt that the user cannot dismiss with back or an outside tap, so they must press
 * agree or disagree. The constructor inflates the layout and marks the two bracketed titles inside
 * the text as links, and onCreate attaches that view. Agreeing stores YONG_DIALOG_CAN_SHOW as
 * false in shared preferences and closes the prompt. Disagreeing closes it and also finishes the
 * host activity.
 */
package com.pellaria.chatroom.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.ui.activity.ToWebActivity;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;

/**
 * 用户协议与隐私政策：两份文件可点开阅读。“同意”后存 YONG_DIALOG_CAN_SHOW=false，以后不再弹出；
 * “不同意”关闭首页。返回键和点外面都不关闭。
 */
public class YongDialog extends BaseDialog {
    /**
     * Inflated in the constructor so the spans and listeners are ready before onCreate passes it
     * to setContentView.
     */
    private View mView;

    public YongDialog(@NonNull BaseActivity context) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_yong, null);
        TextView tvContent = (TextView) mView.findViewById(R.id.tv_content);
        String xieyi = "《用户协议》";
        String yinsi = "《隐私政策》";
        // Both titles occur once in this text, so each indexOf finds its own title; the span end
        // is that start plus the title length.
        String content = "欢迎使用！请您仔细阅读" + xieyi + "和" + yinsi + "，了解我们如何收集和使用您的信息。点击“同意”即表示您已阅读并同意全部条款。";
        SpannableString spanString = new SpannableString(content);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the link from growing over text inserted at either edge.
        spanString.setSpan(new WebSpan(InterfaceAddress.URL_USER_XIEYI), content.indexOf(xieyi), content.indexOf(xieyi) + xieyi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new WebSpan(InterfaceAddress.URL_USER_YINGSI), content.indexOf(yinsi), content.indexOf(yinsi) + yinsi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spanString);
        // Without LinkMovementMethod the TextView ignores taps on the ClickableSpans, so the links
        // would not open.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        mView.findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Finishes the host activity as well, so refusing leaves the screen that showed
                // the prompt.
                mContext.finish();
            }
        });
        mView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before dismissing, so the choice is kept even if the host is
                // torn down right after.
                SharedPreferencesUtils.setParam(mContext, "YONG_DIALOG_CAN_SHOW", false);
                dismiss();
            }
        });
    }

    /**
     * Opens the page in ToWebActivity the same way the menu items do.
     */
    private class WebSpan extends ClickableSpan {
        private String url;

        WebSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(mContext, ToWebActivity.class);
            intent.putExtra("url", url);
            // need_title false is passed to ToWebActivity together with the page URL.
            intent.putExtra("need_title", false);
            mContext.launchActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colours each link amber with no underline, in place of the default link style.
            ds.setColor(0xFFFFB300);
            ds.setUnderlineText(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with setCancelable(false), only the two buttons can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // The window is set up after super.show(), which creates and attaches it; the layout fills
        // the screen width and wraps the content height.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initNetCallback() {

    }
}
