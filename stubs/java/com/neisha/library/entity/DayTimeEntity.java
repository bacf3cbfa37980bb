// Stand-in for the neisha calendar library (com.neisha.library, not served here): only the members this app calls.
package com.neisha.library.entity;

/** One calendar day; the month counts from 1. */
public class DayTimeEntity {

    private final int mYear;
    private final int mMonth;
    private final int mDay;

    public DayTimeEntity(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }
}
