/*
 * Presenter for the web view fragment, with no behaviour beyond the MVP base class.
 */
package co.tallato.webview;

import co.tallato.mvp.MvpBasePresenter;
import co.tallato.mvp.MvpView;

class WebViewPresenter extends MvpBasePresenter<MvpView> {
}
