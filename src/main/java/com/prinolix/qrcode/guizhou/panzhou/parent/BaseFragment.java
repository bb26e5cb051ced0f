/*
 * Gives tab and news fragments a shared lifecycle. onCreateView inflates getLayoutResId, and
 * onViewCreated stores the view and calls init. The first time the fragment goes from hidden to
 * shown, lazyLoad runs once. Subscriptions handed to addDisposable are cleared when the view is
 * destroyed. The host must be a ParentActivity, cast in onAttach, and navigation calls are
 * forwarded to it.
 */
package com.prinolix.qrcode.guizhou.panzhou.parent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The parent of the tab and news fragments: inflates getLayoutResId, hands the view to init, calls
 * lazyLoad the first time a hidden fragment is shown, and opens screens through its ParentActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected ParentActivity mActivity;
    protected View mView;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set on the first unhide so lazyLoad runs at most once per fragment instance.
     */
    private boolean lazyLoaded;

    public abstract int getLayoutResId();

    public abstract void init(View v);

    public void lazyLoad() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a ParentActivity.
        mActivity = (ParentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        init(view);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only on show and hide transactions, so a fragment that is added
        // already visible never gets lazyLoad from here.
        if (!hidden && !lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose, so the set can still take new subscriptions if the view is
        // created again.
        disposables.clear();
        super.onDestroyView();
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(requireContext(), resId);
    }

    public void startActivity(Class<?> cls) {
        mActivity.startActivity(cls);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        mActivity.startActivity(cls, bundle);
    }

    public void startActivityNeedLogin(Class<?> cls) {
        mActivity.startActivityNeedLogin(cls);
    }

    public void startActivityNeedLogin(Class<?> cls, Bundle bundle) {
        mActivity.startActivityNeedLogin(cls, bundle);
    }

    public void startActivityNotLogin(Class<?> cls) {
        mActivity.startActivityNotLogin(cls);
    }
}
