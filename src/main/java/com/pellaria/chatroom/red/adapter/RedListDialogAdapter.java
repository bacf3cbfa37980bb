/*
 * Lists a room's red packets in a dialog. Each row shows the icon, nickname and total diamonds,
 * plus a countdown to the add time plus a delay in minutes. setNewData records a device-clock
 * mark, which convert combines with each item's server time to work out the seconds left. convert
 * starts one CountDownTimer per row and keeps it in countDownMap under the time view's hash, so a
 * recycled row first cancels the timer it was running. cancelAllTimers stops every stored timer;
 * otherwise each timer keeps ticking until it finishes.
 */
package com.pellaria.chatroom.red.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.red.RedInfo;
import com.pellaria.chatroom.msg.share.TimeUtil;

import java.util.List;

/**
 * 红包列表adapter（dialog）
 */
public class RedListDialogAdapter extends BaseMyQuickAdapter<RedInfo, BaseViewHolder> {
    String room_id;
    /**
     * 倒计时管理，按时间控件区分
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * When the list came; each row's service_time is the server's clock at that moment.
     */
    private long loadedAt;

    public RedListDialogAdapter(BaseActivity mactivity, int layoutResId, @Nullable List<RedInfo> data, String room_id) {
        super(mactivity, layoutResId, data);
        this.room_id = room_id;
        countDownMap = new SparseArray<>();
    }

    @Override
    public void setNewData(@Nullable List<RedInfo> data) {
        // elapsedRealtime is monotonic and keeps counting through sleep, so the seconds since the
        // load are not disturbed if the device's wall clock is changed.
        loadedAt = SystemClock.elapsedRealtime();
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RedInfo item) {

        RelativeLayout rv_onck = helper.getView(R.id.rv_onck);
        final TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_diamond = helper.getView(R.id.tv_diamond);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        ImageView imge = helper.getView(R.id.image_head);
        // 复用的控件先停掉之前的倒计时
        CountDownTimer oldTimer = countDownMap.get(tv_time.hashCode());
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        loadCircleImage(item.getIcon_url(), imge);
        tv_nickname.setText(item.getNickname());
        tv_diamond.setText(item.getTotal_diamond() + "钻石");
        // This is the unlock moment in seconds: the value from dateToStamp divided by 1000 to
        // match the seconds of service_time, plus getDelay minutes times 60. For example, an add
        // time of 1000 s with a delay of 2 gives 1120.
        long delay = TimeUtil.dateToStamp(item.getAdd_time()) / 1000 + item.getDelay() * 60;
        long service = item.getService_time();
        // Seconds still locked, measured against server time rather than the device clock, less the
        // time since the list came, so a row bound again later goes on from where it was.
        // Example: 1120 - 1100 = 20, bound 5 s after the list came, so the timer runs for 15000 ms.
        final long differ_time = delay - item.getService_time() - (SystemClock.elapsedRealtime() - loadedAt) / 1000;
        // When the unlock moment is now or already past, no timer starts and the time text is
        // cleared.
        if (differ_time > 0) {

            // The timer ticks in 1000 ms steps, and onTick's remaining milliseconds are cut down
            // to whole seconds, so 14999 shows as 14.
            CountDownTimer countDownTimer = new CountDownTimer(differ_time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tv_time != null) {
                        // secToTime takes seconds
                        tv_time.setText(TimeUtil.secToTime((int) (millisUntilFinished / 1000)));

                    }
                }

                @Override
                public void onFinish() {
                    if (tv_time != null) {
                        // Finishing sets the item's state to 0 in memory and clears the text; this
                        // is the only change made to the data here.
                        item.setState(0);
                        tv_time.setText("");
                    }
                }
            }.start();
            // The timer is stored under the same hash key, so the next bind of this view finds and
            // cancels it, and put replaces any earlier entry for that key.
            countDownMap.put(tv_time.hashCode(), countDownTimer);
        } else {
            tv_time.setText("");
        }
    }

    /**
     * Cancels every timer in the map but leaves the entries in place; cancelling a timer that has
     * already finished has no effect.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        // The size is read once, and the loop only cancels timers without changing the map, so the
        // count stays valid throughout.
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }





}
