package co.tallato.domain.interactor.product.order.ideal;

import android.app.Application;

import co.tallato.domain.interactor.UseCase;
import co.tallato.domain.interactor.product.order.MakePaymentRequestValues;
import co.tallato.domain.interactor.product.order.MakePaymentUseCase;
import co.tallato.domain.model.incomm.IncommBarcodeDetail;
import co.tallato.domain.repository.ProductRepository;

import java.util.Collections;
import java.util.Map;

import rx.Observable;
import rx.Scheduler;

/**
 * Pays an order with a method that finishes outside the app (iDEAL, DotPay, PayNearMe, InComm):
 * the answer names the page to open and the address it returns to, or, when nothing is left to
 * do in a browser, the barcode to pay at a retailer.
 */
public class GetPaymentUrlUseCase extends UseCase<MakePaymentRequestValues, GetPaymentUrlUseCase.ReturnValue, ProductRepository> {

    private final MakePaymentUseCase makePaymentUseCase;

    public GetPaymentUrlUseCase(ProductRepository repository, Scheduler subscribeScheduler, Scheduler observeScheduler,
                                Application application, MakePaymentUseCase makePaymentUseCase) {
        super(repository, subscribeScheduler, observeScheduler, application);
        this.makePaymentUseCase = makePaymentUseCase;
    }

    @Override
    protected Observable<ReturnValue> buildObservable(MakePaymentRequestValues requestValues) {
        return makePaymentUseCase.buildObservable(requestValues).map(data -> {
            Map<String, String> payment = data.getPayment() != null ? data.getPayment() : Collections.emptyMap();
            IncommBarcodeDetail barcodeDetail = payment.containsKey("account_number")
                    ? new IncommBarcodeDetail(payment.get("account_number"), payment.get("icon_url"), payment.get("org_name"))
                    : null;
            return new ReturnValue(payment.get("url"), payment.get("redirect_url"), barcodeDetail);
        });
    }

    public static class ReturnValue {
        public final String paymentUrl;
        public final String redirectUrl;
        public final IncommBarcodeDetail barcodeDetail;

        public ReturnValue(String paymentUrl, String redirectUrl, IncommBarcodeDetail barcodeDetail) {
            this.paymentUrl = paymentUrl;
            this.redirectUrl = redirectUrl;
            this.barcodeDetail = barcodeDetail;
        }
    }
}
