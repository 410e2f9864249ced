package com.melrenex.flyprimaair.presenter;

import android.content.Context;

import com.melrenex.flyprimaair.contract.IBaseView;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * @Description:Presenter基类
 */
public abstract class BasePresenter<V extends IBaseView> {
    private V mView = null;
    private WeakReference<V> mWeakReference = null;

    public void attachView(V view) {
        mWeakReference = new WeakReference<>(view);
        // The proxy implements only the interfaces the view's own class declares, and routes every
        // call through MvpViewHandler. Presenters can therefore call getView() after detach
        // without a null check, because the calls do nothing.
        mView = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                view.getClass().getInterfaces(), new MvpViewHandler(mWeakReference.get()));
    }

    /**
     * Detaching clears the weak reference but keeps the proxy. From then on, view calls through
     * getView() silently return null.
     */
    public void detachView() {
        if (isViewAttached()) {
            mWeakReference.clear();
            mWeakReference = null;
        }
    }

    protected V getView() {
        return mView;
    }

    /**
     * The call goes through the proxy, so this returns null once the view is detached or
     * collected.
     */
    protected Context getContext() {
        return getView().getContext();
    }

    protected boolean isViewAttached() {
        return mWeakReference != null && mWeakReference.get() != null;
    }

    private class MvpViewHandler implements InvocationHandler {
        // Held weakly, like the presenter's own reference, so the proxy keeps no view alive.
        private final WeakReference<IBaseView> mvpView;

        MvpViewHandler(IBaseView mvpView) {
            this.mvpView = new WeakReference<>(mvpView);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // If the view is attached, execute the corresponding method
            if (isViewAttached()) {
                // Forwarding happens only while the weak reference still yields a view.
                return method.invoke(mvpView.get(), args);
            }
            // If the View is not attached, it will no longer be executed
            else {
                return null;
            }
        }
    }
}
