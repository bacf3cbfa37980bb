/*
 * A frameless, full-width sheet two thirds of the screen tall that hosts a message list fragment.
 * onCreate sets the style. onCreateView inflates the layout, binds rl_close and puts
 * MsgJgFragment.getInstance(1) into fragment_content. onStart sizes and places the window. The
 * close button calls dismiss(), which also unregisters this dialog from EventUtil.
 */
package com.pellaria.chatroom.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseFragmentDialog;
import com.pellaria.chatroom.msg.fragment.MsgJgFragment;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.UtilsHelper;

/**
 * 系统消息
 */
@SuppressLint("ValidFragment")
public class AdminMessagerDialog extends BaseFragmentDialog {
    @Bind(R.id.rl_close)
    RelativeLayout rl_close;


    /**
     * This public no-argument constructor lets the framework re-create the fragment. That path
     * does not go through the BaseActivity constructor.
     */
    public AdminMessagerDialog() {
    }

    public AdminMessagerDialog(@NonNull BaseActivity context) {
        super(context);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_messager_list, container, false);
        ButterKnife.bind(this, view);

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The child fragment manager ties the list fragment to this dialog. replace swaps out
        // anything already in fragment_content.
        transaction.replace(R.id.fragment_content, MsgJgFragment.getInstance(1));
        transaction.commit();


        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Translucent_NoTitle);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        EventUtil.unregister(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound rl_close field once the view is destroyed.
        ButterKnife.unbind(this);
    }


    @Override
    public void initNetCallback() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dia = getDialog();
        Window window = dia.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent); //去边框
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            // The height is computed as screen height / 3 * 2 in integer math. A 1920 px screen
            // gives 1280, while 1000 gives 666 because the division truncates first.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, UtilsHelper.getScreenHeight(mContext) / 3 * 2);
            getActivity();
        }
    }
}
