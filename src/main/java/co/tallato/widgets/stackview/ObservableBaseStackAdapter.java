package co.tallato.widgets.stackview;

import android.view.ViewGroup;

/**
 * The items of a StackViewLayout, in four sections: the layout asks for a holder per item of a
 * section, binds it by position, and registers itself as an observer of the adapter's data.
 */
public abstract class ObservableBaseStackAdapter<VH extends ViewHolder> {

    protected final StackViewLayout.AdapterDataObservable observable =
            new StackViewLayout.AdapterDataObservable();

    public abstract VH createView(int section, ViewGroup parent);

    public abstract int getCount();

    public abstract int getFirstSectionCount();

    public abstract int getSecondSectionCount();

    public abstract int getThirdSectionCount();

    public abstract int getFourthSectionCount();

    public abstract void bindFirstSectionView(VH holder, int position);

    public abstract void bindSeconSectionView(VH holder, int position);

    public abstract void bindThirdSection(VH holder, int position);

    public abstract void bindFourthSection(VH holder, int position);

    public abstract StackViewLayout.StackSelectionObserver getSelectionObserver();

    public void registerObserver(StackViewLayout.AdapterDataObserver observer) {
        observable.registerObserver(observer);
    }
}
