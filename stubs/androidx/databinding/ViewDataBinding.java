/*
 * Stand-in for androidx.databinding.ViewDataBinding of the data-binding runtime (an AAR that the
 * Android Gradle plugin brings and no registry here serves). The app's binding classes
 * (co.tallato.databinding.*) are written like the data-binding compiler's output and extend this:
 * it holds the root view, batches rebinds on the main thread (executeBindings runs once for any
 * number of changes, or at once through executePendingBindings), and rebinds when a LiveData or an
 * Observable read by the bindings changes, observing LiveData with the lifecycle owner.
 * See the README's "Stand-ins".
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

@SuppressWarnings("unchecked")
public abstract class ViewDataBinding extends BaseObservable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View mRoot;
    private boolean mPendingRebind;
    private LifecycleOwner mLifecycleOwner;
    private final SparseArray<LiveData<?>> mLiveData = new SparseArray<>();
    private final SparseArray<Observable> mObservables = new SparseArray<>();
    private final Observer<Object> mLiveDataObserver = value -> requestRebind();
    private final OnPropertyChangedCallback mPropertyCallback = new OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            requestRebind();
        }
    };
    private final Runnable mRebind = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executeBindings();
    };

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    /** The root view of the bound layout (the view the layout's top element inflated to). */
    public View getRoot() {
        return mRoot;
    }

    /** Sets the layout variable with this BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Applies the layout's binding expressions to the views. */
    protected abstract void executeBindings();

    /** Applies pending changes now instead of on the next main-thread turn. */
    public void executePendingBindings() {
        synchronized (this) {
            if (!mPendingRebind) {
                return;
            }
            mPendingRebind = false;
        }
        MAIN.removeCallbacks(mRebind);
        executeBindings();
    }

    /** Marks the bindings dirty; they are applied once on the main thread. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        MAIN.post(mRebind);
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData read by the bindings is observed with this owner (not observed without one). */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        for (int i = 0; i < mLiveData.size(); i++) {
            mLiveData.valueAt(i).removeObserver(mLiveDataObserver);
            if (lifecycleOwner != null) {
                ((LiveData<Object>) mLiveData.valueAt(i)).observe(lifecycleOwner, mLiveDataObserver);
            }
        }
        mLifecycleOwner = lifecycleOwner;
        requestRebind();
    }

    /**
     * Called from executeBindings for each LiveData an expression reads: the binding rebinds when
     * its value changes. localFieldId numbers the LiveData fields of one binding class.
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveData<?> old = mLiveData.get(localFieldId);
        if (old == liveData) {
            return false;
        }
        if (old != null) {
            old.removeObserver(mLiveDataObserver);
            mLiveData.remove(localFieldId);
        }
        if (liveData != null) {
            mLiveData.put(localFieldId, liveData);
            if (mLifecycleOwner != null) {
                ((LiveData<Object>) liveData).observe(mLifecycleOwner, mLiveDataObserver);
            }
        }
        return true;
    }

    /** As updateLiveDataRegistration, for an Observable (BaseObservable) an expression reads. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = mObservables.get(localFieldId);
        if (old == observable) {
            return false;
        }
        if (old != null) {
            old.removeOnPropertyChangedCallback(mPropertyCallback);
            mObservables.remove(localFieldId);
        }
        if (observable != null) {
            mObservables.put(localFieldId, observable);
            observable.addOnPropertyChangedCallback(mPropertyCallback);
        }
        return true;
    }

    /**
     * Inflates a binding's layout and answers the layout's own root view (with attachToParent the
     * inflater answers the parent, so the child it added last is taken).
     */
    protected static View inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return view;
    }
}
