/*
 * Binds the six view fields of a GuildPullDataActivity by resource id and clears them again on
 * unbind. Each view is looked up with ButterKnife's findRequiredView, which throws if the id is
 * missing from the layout. The quoted field name is used only in that error message. castView then
 * converts the view to the field's type.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.neisha.library.widget.CalendarView;

public class GuildPullDataActivity$$ViewBinder<T extends GuildPullDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_close, "field 'rlClose'");
    target.rlClose = finder.castView(view, R.id.rl_close, "field 'rlClose'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_birthday1, "field 'tvBirthday1'");
    target.tvBirthday1 = finder.castView(view, R.id.tv_birthday1, "field 'tvBirthday1'");
    view = finder.findRequiredView(source, R.id.tv_curr_time, "field 'tv_curr_time'");
    target.tv_curr_time = finder.castView(view, R.id.tv_curr_time, "field 'tv_curr_time'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'");
    // The calendar field is bound like the others, in one expression, with an extra explicit cast
    // to CalendarView.
    target.calendarView = (CalendarView)finder.castView(finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'"), R.id.calendarView, "field 'calendarView'");
  }

  /**
   * Nulls exactly the six fields that bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.rlClose = null;
    target.tvBirthday = null;
    target.tvBirthday1 = null;
    target.tv_curr_time = null;
    target.tv_save = null;
    target.calendarView = null;
  }
}
