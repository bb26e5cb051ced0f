/*
 * Base activity that, at creation, sets the layout, binds the views, builds the presenter and runs
 * init, in that order.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** A screen with a presenter: the layout is bound with ButterKnife, then init runs. */
public abstract class BasePresenterActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P presenter;
    private Unbinder unbinder;

    protected abstract P getPresenter();

    public abstract void init();

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding runs before getPresenter and init, so both can use the bound fields.
        unbinder = ButterKnife.bind(this);
        presenter = getPresenter();
        init();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the views are unbound, and super.onDestroy runs last.
        if (presenter != null) presenter.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }
}
