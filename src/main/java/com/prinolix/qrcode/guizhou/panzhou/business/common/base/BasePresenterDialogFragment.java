/*
 * Base dialog that inflates its layout, binds the views, builds the presenter and runs init each
 * time its view is created.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** A dialog with a presenter, made once its arguments are there; init runs once its views are bound. */
public abstract class BasePresenterDialogFragment<P extends BasePresenter> extends DialogFragment {
    protected P presenter;
    protected Context mContext;
    private Unbinder unbinder;

    protected abstract P getPresenter();

    public abstract int getLayoutResId();

    public abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext is the host context. It is set before any view exists, so getPresenter and init
        // can use it.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // getPresenter runs again whenever the view is recreated.
        presenter = getPresenter();
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The views are unbound together with the view, but the presenter lives on until
        // onDestroy, so it must not touch bound views between these two calls.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.onDestroy();
        super.onDestroy();
    }
}
