/*
 * Connects BusinessAppointmentRecordsActivity's title, content layout and records list to the
 * layout, and sends back-button clicks to onViewClicked. Here onViewClicked takes no view, because
 * only one view is clickable.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.qrcode.guizhou.panzhou.R;

/**
 * ButterKnife binding. Every view is required, so a missing id or a wrong view type throws while
 * binding.
 */
public class BusinessAppointmentRecordsActivity_ViewBinding implements Unbinder {
  private BusinessAppointmentRecordsActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewiv_back;

  public BusinessAppointmentRecordsActivity_ViewBinding(final BusinessAppointmentRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rvRecords = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'rvRecords'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewiv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced like the other bindings, so a quick second tap on back is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessAppointmentRecordsActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llContent = null;
    target.rvRecords = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewiv_back.setOnClickListener(null);
    viewiv_back = null;
  }
}
