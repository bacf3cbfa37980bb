// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served here): only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom dialog with the platform's DatePicker (and TimePicker when hours or minutes are
 * wanted). The submit button reports the picked moment to the OnTimeSelectListener.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Dialog mDialog;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;

    private TimePickerView(final Builder builder) {
        Context context = builder.mContext;
        boolean[] type = builder.mType;
        // Unlike the library, which shows one wheel for each true flag, this stub shows the whole
        // platform date picker when any of year, month or day is set, and the whole time picker
        // when any of hour, minute or second is set; for example {true, true, false, false, false,
        // false} still shows the day.
        boolean showDate = type[0] || type[1] || type[2];
        boolean showTime = type[3] || type[4] || type[5];

        mDialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        LinearLayout root = new LinearLayout(mDialog.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(mDialog.getContext());
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(builder.mTitleBgColor);
        int pad = dp(context, 12);
        TextView cancel = new TextView(mDialog.getContext());
        cancel.setText(builder.mCancelText);
        cancel.setTextColor(builder.mCancelColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setPadding(pad, pad, pad, pad);
        View spacer = new View(mDialog.getContext());
        final TextView submit = new TextView(mDialog.getContext());
        submit.setText(builder.mSubmitText);
        submit.setTextColor(builder.mSubmitColor);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submit.setPadding(pad, pad, pad, pad);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(submit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout pickers = new LinearLayout(mDialog.getContext());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER_HORIZONTAL);
        if (showDate) {
            mDatePicker = new DatePicker(mDialog.getContext());
            mDatePicker.setCalendarViewShown(false);
            mDatePicker.setSpinnersShown(true);
            pickers.addView(mDatePicker, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            mDatePicker = null;
        }
        if (showTime) {
            mTimePicker = new TimePicker(mDialog.getContext());
            mTimePicker.setIs24HourView(true);
            pickers.addView(mTimePicker, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            mTimePicker = null;
        }
        root.addView(pickers, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (builder.mListener != null) {
                    builder.mListener.onTimeSelect(getPickedDate(), v);
                }
            }
        });

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setDate(Calendar.getInstance());
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @SuppressWarnings("deprecation")
    private Date getPickedDate() {
        Calendar c = Calendar.getInstance();
        // Seconds are always 0 here, even when the sixth flag is true. The library shows a seconds
        // wheel for that flag and reports its value.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (mDatePicker != null) {
            c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
        if (mTimePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
            c.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
        } else {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
        }
        return c.getTime();
    }

    /** Moves the pickers to the given moment. */
    @SuppressWarnings("deprecation")
    public void setDate(Calendar date) {
        if (date == null) {
            date = Calendar.getInstance();
        }
        if (mDatePicker != null) {
            mDatePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                    date.get(Calendar.DAY_OF_MONTH));
        }
        if (mTimePicker != null) {
            mTimePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(date.get(Calendar.MINUTE));
        }
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {

        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private boolean[] mType = {true, true, true, true, true, true};
        private String mCancelText = "Cancel";
        private String mSubmitText = "OK";
        private int mCancelColor = 0xFF057DFF;
        private int mSubmitColor = 0xFF057DFF;
        private int mTitleBgColor = 0xFFF5F5F5;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        /** Year, month, day, hour, minute, second: which of them are shown. */
        public Builder setType(boolean[] type) {
            if (type != null && type.length >= 6) {
                mType = type.clone();
            }
            return this;
        }

        public Builder setCancelText(String text) {
            mCancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            mSubmitText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            mSubmitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            mCancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            mTitleBgColor = color;
            return this;
        }

        /** The platform pickers draw their own labels; kept for the call only. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
