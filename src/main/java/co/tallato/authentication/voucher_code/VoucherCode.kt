/*
 * Backs the voucher code screen. The presenter hands the view the configured form fields, sends
 * the entered field values to SubmitVoucherCode, and turns the reply into either success or the
 * first reported error. Every call goes through the nullable view, so a result that arrives while
 * no view is attached is dropped.
 */
package co.tallato.authentication.voucher_code

import co.tallato.domain.interactor.authentication.SubmitVoucherCode
import co.tallato.domain.interactor.authentication.SubmitVoucherCodeRequestValues
import co.tallato.domain.model.authentication.Formly
import co.tallato.domain.model.common.BMError
import co.tallato.domain.model.common.BMResponse
import co.tallato.helpers.ConfHelper
import co.tallato.helpers.RxUtils
import co.tallato.mvp.MvpBasePresenter
import co.tallato.mvp.MvpView
import rx.Subscriber

/**
 * The voucher code screen: a form from the configuration whose values are sent as the code.
 */
interface VoucherCode {

    interface View : MvpView {
        fun showForm(forms: List<Formly>)
        fun showLoading(isLoading: Boolean)
        fun showSuccess()
        fun showError(error: BMError)
    }

    class Presenter(
        private val confHelper: ConfHelper,
        private val rxUtils: RxUtils,
        private val submitVoucherCode: SubmitVoucherCode
    ) : MvpBasePresenter<View>() {

        fun loadForm() {
            view?.showForm(confHelper.voucherCodeForms)
        }

        fun submit(values: Map<String, String>) {
            view?.showLoading(true)
            // A transport failure arrives in onError. A reply that carries errors arrives in
            // onNext, and when there are several, only the first is shown.
            submitVoucherCode.execute(SubmitVoucherCodeRequestValues(values), object : Subscriber<BMResponse>() {
                override fun onNext(response: BMResponse) {
                    view?.showLoading(false)
                    val errors = response.errors
                    if (errors.isNullOrEmpty()) view?.showSuccess() else view?.showError(errors.first())
                }

                override fun onError(e: Throwable) {
                    view?.showLoading(false)
                    view?.showError(BMError.fromThrowable(e))
                }

                override fun onCompleted() {}
            })
        }

        override fun detachView() {
            // Unsubscribing first keeps a pending reply from reaching a view that is going away.
            submitVoucherCode.unsubscribe()
            super.detachView()
        }
    }
}
