// Stand-in for the neisha calendar library (com.neisha.library, not served here): only the members this app calls.
package com.neisha.library.entity;

/** One calendar month; the month counts from 1. Its text is the month's title, e.g. "2024年3月". */
public class MonthTimeEntity {

    private final int mYear;
    private final int mMonth;

    public MonthTimeEntity(int year, int month) {
        mYear = year;
        mMonth = month;
    }

    @Override
    public String toString() {
        return mYear + "年" + mMonth + "月";
    }
}
