package co.tallato.mvp;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly between attachView and detachView, so a presenter that outlives its screen
 * does not keep it alive. Callers check isViewAttached before getView.
 */
public class MvpBasePresenter<V extends MvpView> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Nullable
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
