package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

/** The rows of the card-application records in the business hall's progress tabs; its context is the list's. */
public class ReportLossRecordAdapter extends NewCardApplyAdapter {
    public ReportLossRecordAdapter() {
        super(null);
    }
}
