/*
 * Binds the dialog fragment's views. The constructor looks up each id in the inflated source view,
 * checks its type and stores it in the matching field of the target. unbind drops the target
 * reference and then nulls those same fields, so the fragment holds no stale views after teardown.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.qrcode.guizhou.panzhou.R;

public class SelectAppointmentTimeDialogFragment_ViewBinding implements Unbinder {
  private SelectAppointmentTimeDialogFragment target;

  public SelectAppointmentTimeDialogFragment_ViewBinding(SelectAppointmentTimeDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // field name goes into that error message.
    target.rbDate1 = Utils.findRequiredViewAsType(source, R.id.rb_date_1, "field 'rbDate1'", RadioButton.class);
    target.rbDate2 = Utils.findRequiredViewAsType(source, R.id.rb_date_2, "field 'rbDate2'", RadioButton.class);
    target.rbDate3 = Utils.findRequiredViewAsType(source, R.id.rb_date_3, "field 'rbDate3'", RadioButton.class);
    target.rbDate4 = Utils.findRequiredViewAsType(source, R.id.rb_date_4, "field 'rbDate4'", RadioButton.class);
    target.rbDate5 = Utils.findRequiredViewAsType(source, R.id.rb_date_5, "field 'rbDate5'", RadioButton.class);
    target.rbDate6 = Utils.findRequiredViewAsType(source, R.id.rb_date_6, "field 'rbDate6'", RadioButton.class);
    target.rbDate7 = Utils.findRequiredViewAsType(source, R.id.rb_date_7, "field 'rbDate7'", RadioButton.class);
    target.rgDate = Utils.findRequiredViewAsType(source, R.id.rg_date, "field 'rgDate'", RadioGroup.class);
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectAppointmentTimeDialogFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbDate1 = null;
    target.rbDate2 = null;
    target.rbDate3 = null;
    target.rbDate4 = null;
    target.rbDate5 = null;
    target.rbDate6 = null;
    target.rbDate7 = null;
    target.rgDate = null;
    target.rvTime = null;
  }
}
