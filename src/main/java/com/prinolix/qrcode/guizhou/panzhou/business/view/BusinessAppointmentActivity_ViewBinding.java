/*
 * Connects BusinessAppointmentActivity's views and clicks to the inflated layout. The constructor
 * looks up eight views and assigns them to the target's fields. It then finds five clickable views
 * and sends each click to target.onViewClicked with the clicked view, so the activity tells them
 * apart by id. The clickable views are kept here only so unbind can remove their listeners. unbind
 * clears fields and listeners together and can run only once.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.qrcode.guizhou.panzhou.R;

/**
 * ButterKnife binding. Every view is required, so a missing id or a wrong view type throws while
 * binding.
 */
public class BusinessAppointmentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BusinessAppointmentActivity target;

  private View viewtv_submit;
  private View viewiv_back;
  private View viewtv_appoint_time;
  private View viewtv_type;
  private View viewtv_title_right;

  public BusinessAppointmentActivity_ViewBinding(final BusinessAppointmentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // tv_appoint_time, tv_type and tv_title_right are both fields and click targets, so each is
    // looked up twice, once for each use.
    target.tvAppointTime = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'tvAppointTime'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewtv_submit = view;
    // DebouncingOnClickListener ignores further clicks on any view bound this way until the main
    // thread has run its reset, so a double tap on submit reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewiv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appoint_time, "method 'onViewClicked'");
    viewtv_appoint_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "method 'onViewClicked'");
    viewtv_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    viewtv_title_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessAppointmentActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that touches them after
    // unbinding fails with a NullPointerException.
    target.tvTitle = null;
    target.llContent = null;
    target.etName = null;
    target.etIdCard = null;
    target.etPhoneNumber = null;
    target.tvAppointTime = null;
    target.tvTitleRight = null;
    target.tvType = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // listener classes.
    viewtv_submit.setOnClickListener(null);
    viewtv_submit = null;
    viewiv_back.setOnClickListener(null);
    viewiv_back = null;
    viewtv_appoint_time.setOnClickListener(null);
    viewtv_appoint_time = null;
    viewtv_type.setOnClickListener(null);
    viewtv_type = null;
    viewtv_title_right.setOnClickListener(null);
    viewtv_title_right = null;
  }
}
