/*
 * Base for presenters; it keeps the view given at construction for subclasses to call.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.common.base;

/** Holds the presenter's view. */
public class BasePresenterImp<V extends BaseView> {
    protected V view;

    public BasePresenterImp(V view) {
        this.view = view;
    }
}
