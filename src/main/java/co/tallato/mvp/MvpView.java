package co.tallato.mvp;

/**
 * The view side of a presenter: a screen that a {@link MvpBasePresenter} talks to while attached.
 */
public interface MvpView {
}
