/*
 * String ArrayAdapter that only passes its context and row layout to ArrayAdapter and starts
 * empty.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

public class EditSpinnerAdapter extends ArrayAdapter<String> {

    public EditSpinnerAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }
}
