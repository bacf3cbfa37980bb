package com.pellaria.chatroom.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.model.chatroom.CardiacRankingModel;
import com.pellaria.chatroom.ui.adapter.chatroom.CardiacRankingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 心动榜：麦上用户收到的心动值排行，从底部弹出。
 * The app has no heart-ranking endpoint, so nothing fills the list yet and the empty text shows.
 */
public class CardiacRankingDialog extends BaseDialog {
    private View mView;
    private CardiacRankingAdapter mAdapter;
    private List<CardiacRankingModel> list = new ArrayList<>();

    /**
     * roomId and wowoid name the seat user whose ranking this is; nick is shown in the title.
     */
    public CardiacRankingDialog(@NonNull BaseActivity context, String roomId, String wowoid, String nick) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_cardiac_ranking, null);
        ((TextView) mView.findViewById(R.id.tv_title)).setText(nick + "的心动榜");
        mView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView rvList = (RecyclerView) mView.findViewById(R.id.rv_list);
        mAdapter = new CardiacRankingAdapter(mContext, R.layout.item_cardiac_ranking, list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        mView.findViewById(R.id.tv_empty).setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initNetCallback() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
