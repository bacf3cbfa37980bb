// Stand-in for the neisha calendar library (com.neisha.library, not served here): only the members this app calls.
package com.neisha.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.neisha.library.entity.DayTimeEntity;
import com.neisha.library.entity.MonthTimeEntity;

import java.util.Calendar;

/**
 * Month grids with previous/next arrows. Tapping a day selects it as a one-day range; tapping a
 * second day extends the range between the two; a third tap starts over. Every selection and
 * every month switch is reported to the {@link onCalendarSelect} listener.
 */
public class CalendarView extends LinearLayout {

    public interface onCalendarSelect {
        void OnMonthSwhit(MonthTimeEntity monthEntity);

        void OnDaySelect(DayTimeEntity sdatetime, DayTimeEntity edatetime, int count);
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_WEEKEND = 0xFF999999;
    private static final int COLOR_EDGE = 0xFFFFB300;
    private static final int COLOR_RANGE = 0xFFFFE7B0;

    private int mMonthNum = 1;
    /** First month shown, as year * 12 + month index (0 based). */
    private int mFirstMonth;
    /** Selected range ends as day keys (yyyymmdd), 0 when unset. */
    private int mStartKey;
    private int mEndKey;
    private onCalendarSelect mListener;

    private final TextView mTitle;
    private final LinearLayout mMonths;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        mFirstMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = makeText(context, "<", 18);
        TextView next = makeText(context, ">", 18);
        mTitle = makeText(context, "", 16);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        int pad = dp(12);
        prev.setPadding(pad, pad, pad, pad);
        next.setPadding(pad, pad, pad, pad);
        header.addView(prev, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.addView(mTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout week = new LinearLayout(context);
        week.setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView tv = makeText(context, WEEK_DAYS[i], 13);
            tv.setTextColor(i == 0 || i == 6 ? COLOR_WEEKEND : COLOR_TEXT);
            tv.setPadding(0, dp(6), 0, dp(6));
            week.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(week, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        mMonths = new LinearLayout(context);
        mMonths.setOrientation(VERTICAL);
        scroll.addView(mMonths, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMonth(1);
            }
        });
        render();
    }

    /** How many consecutive months are shown at once, starting with the current one. */
    public void setMonthNum(int monthNum) {
        mMonthNum = Math.max(1, monthNum);
        render();
    }

    /** Sets the listener and tells it which month is shown now. */
    public void setOnCalendarSelect(onCalendarSelect listener) {
        mListener = listener;
        if (mListener != null) {
            mListener.OnMonthSwhit(monthEntity(mFirstMonth));
        }
    }

    public void onDestory() {
        mListener = null;
        mMonths.removeAllViews();
    }

    private void switchMonth(int delta) {
        mFirstMonth += delta;
        render();
        if (mListener != null) {
            mListener.OnMonthSwhit(monthEntity(mFirstMonth));
        }
    }

    private static MonthTimeEntity monthEntity(int monthIndex) {
        return new MonthTimeEntity(monthIndex / 12, monthIndex % 12 + 1);
    }

    private void render() {
        mTitle.setText(monthEntity(mFirstMonth).toString());
        mMonths.removeAllViews();
        for (int m = 0; m < mMonthNum; m++) {
            addMonth(mFirstMonth + m, mMonthNum > 1);
        }
    }

    private void addMonth(int monthIndex, boolean withTitle) {
        Context context = getContext();
        int year = monthIndex / 12;
        int month = monthIndex % 12;
        if (withTitle) {
            TextView title = makeText(context, monthEntity(monthIndex).toString(), 15);
            title.setPadding(0, dp(10), 0, dp(6));
            mMonths.addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cells = ((lead + days + 6) / 7) * 7;
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                mMonths.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            }
            int day = i - lead + 1;
            TextView cell = makeText(context, "", 15);
            if (day >= 1 && day <= days) {
                final DayTimeEntity entity = new DayTimeEntity(year, month + 1, day);
                int key = key(entity);
                cell.setText(String.valueOf(day));
                cell.setTextColor(i % 7 == 0 || i % 7 == 6 ? COLOR_WEEKEND : COLOR_TEXT);
                if (key == mStartKey || key == mEndKey) {
                    cell.setBackgroundColor(COLOR_EDGE);
                    cell.setTextColor(Color.WHITE);
                } else if (mStartKey != 0 && mEndKey != 0 && key > mStartKey && key < mEndKey) {
                    cell.setBackgroundColor(COLOR_RANGE);
                }
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayTapped(entity);
                    }
                });
            }
            row.addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private void onDayTapped(DayTimeEntity day) {
        int key = key(day);
        if (mStartKey == 0 || mStartKey != mEndKey) {
            // First tap, or a finished range: start over with this one day.
            mStartKey = key;
            mEndKey = key;
        } else if (key < mStartKey) {
            mStartKey = key;
        } else {
            mEndKey = key;
        }
        render();
        if (mListener != null) {
            DayTimeEntity start = fromKey(mStartKey);
            DayTimeEntity end = fromKey(mEndKey);
            mListener.OnDaySelect(start, end, daysBetween(start, end) + 1);
        }
    }

    private static int key(DayTimeEntity d) {
        return d.getYear() * 10000 + d.getMonth() * 100 + d.getDay();
    }

    private static DayTimeEntity fromKey(int key) {
        return new DayTimeEntity(key / 10000, key / 100 % 100, key % 100);
    }

    private static int daysBetween(DayTimeEntity a, DayTimeEntity b) {
        Calendar ca = Calendar.getInstance();
        ca.clear();
        ca.set(a.getYear(), a.getMonth() - 1, a.getDay(), 12, 0);
        Calendar cb = Calendar.getInstance();
        cb.clear();
        cb.set(b.getYear(), b.getMonth() - 1, b.getDay(), 12, 0);
        return (int) Math.round((cb.getTimeInMillis() - ca.getTimeInMillis()) / 86400000.0);
    }

    private TextView makeText(Context context, String text, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(COLOR_TEXT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
