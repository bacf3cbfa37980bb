/*
 * Shows a bottom-sheet ranking that is fetched once, in the constructor, through BaseDialog's
 * startHttp. The reply arrives through the mCallback set in initNetCallback: onParseCallback turns
 * the JSON into an ApiListResponse, and onSuccessCallback splits the entries between the three top
 * rows and list. The adapter holds list by reference, so the dialog refreshes it by clearing and
 * refilling list in place, then notifying.
 */
package com.pellaria.chatroom.ui.dialog;

import android.content.Intent;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.CardiacRankingModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.pellaria.chatroom.ui.adapter.chatroom.CardiacRankingAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 心动榜：麦上用户收到的心动值排行，从底部弹出。前三名在列表上方，其余在列表里（适配器从 4 开始编号）。
 */
public class CardiacRankingDialog extends BaseDialog {
    private View mView;
    private CardiacRankingAdapter mAdapter;
    /**
     * This same list object is handed to the adapter, so it must be changed in place and never
     * replaced.
     */
    private List<CardiacRankingModel> list = new ArrayList<>();
    /**
     * Tags this dialog's only request, and the callbacks do not branch on it.
     */
    private static final int URL_GET_CARDIAC_RANKING_REQUEST = 40001;
    /**
     * Row views for ranks 1 to 3, in order. Its length is the number of entries kept out of the
     * list.
     */
    private static final int[] TOP_IDS = {R.id.tv_top1, R.id.tv_top2, R.id.tv_top3};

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
        // The empty notice stays hidden until a reply arrives, so it does not show while loading.
        mView.findViewById(R.id.tv_empty).setVisibility(View.GONE);
        HashMap params = getBaseParams();
        params.put("room_id", roomId);
        params.put("wowo_id", wowoid);
        // The request starts during construction, before show(). The reply writes into views that
        // already exist, because mView was inflated above.
        startHttp("POST", InterfaceAddress.URL_GET_CARDIAC_RANKING, params, URL_GET_CARDIAC_RANKING_REQUEST);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                return JSON.parseObject(json, new TypeReference<ApiListResponse<CardiacRankingModel>>() {
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccessCallback(int requestCode, Object result) {
                ApiListResponse<CardiacRankingModel> response = (ApiListResponse<CardiacRankingModel>) result;
                // On a failed reply only a toast appears and the views keep their current state. A
                // null response shows the fixed failure text instead of a server message.
                if (response == null || !response.isSuccessed()) {
                    showToast(response == null ? "获取失败" : response.getMsg());
                    return;
                }
                // A missing result counts as an empty ranking.
                List<CardiacRankingModel> all = response.getResult() != null ? response.getResult() : new ArrayList<>();
                // Fills as many top rows as there are entries, up to three. With 2 entries the
                // third row is never touched and keeps its layout state.
                for (int i = 0; i < TOP_IDS.length && i < all.size(); i++) {
                    showTop((TextView) mView.findViewById(TOP_IDS[i]), i, all.get(i));
                }
                list.clear();
                // Example: 10 entries put entries 0 to 2 in the top rows and subList(3, 10), seven
                // entries, in the list. Three or fewer entries leave the list empty.
                if (all.size() > TOP_IDS.length) {
                    list.addAll(all.subList(TOP_IDS.length, all.size()));
                }
                mAdapter.notifyDataSetChanged();
                // The notice shows only when there are no entries at all, not when the part below
                // the top three is empty.
                mView.findViewById(R.id.tv_empty).setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                showToast("网络错误");
            }
        };
    }

    /** 前三名之一：名次、昵称、心动值，点开送礼人的主页 */
    private void showTop(TextView row, int index, final CardiacRankingModel item) {
        // Example: index 0, nickname A and value 520 give "1  A  520", with two spaces between the
        // parts.
        row.setText((index + 1) + "  " + item.getNickname() + "  " + item.getCardiac_number());
        row.setVisibility(View.VISIBLE);
        row.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, NewUserPageActivity.class);
            // Opens the page of the user who gave, not of the seat user the ranking belongs to.
            intent.putExtra("wowoid", item.getGiving_user_id());
            mContext.launchActivity(intent);
        });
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
        // Applied after super.show() on every show: pinned to the bottom at full width and content
        // height, with the action-sheet animation.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
