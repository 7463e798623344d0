/*
 * Fills the four injected fields of BuyTicketsPresenter: ConfHelper, BMNetwork, the
 * accepted-payment-methods use case and GooglePayUtil. injectMembers reads each provider once per
 * call and passes the value to the matching static setter, in declaration order.
 */
package co.tallato.buy_tickets;

import co.tallato.domain.interactor.product.GetAcceptedPaymentMethodsUseCase;
import co.tallato.helpers.ConfHelper;
import co.tallato.sdk.network_impl.BMNetwork;
import co.tallato.shopping_cart.GooglePayUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so nothing is resolved until injectMembers runs.
 */
public final class BuyTicketsPresenter_MembersInjector implements MembersInjector<BuyTicketsPresenter> {
  private final Provider<ConfHelper> confHelperProvider;
  private final Provider<BMNetwork> bmNetworkProvider;
  private final Provider<GetAcceptedPaymentMethodsUseCase> getAcceptedPaymentMethodsUseCaseProvider;
  private final Provider<GooglePayUtil> googlePayUtilProvider;

  /**
   * Only stores the providers; none of them is called here.
   */
  public BuyTicketsPresenter_MembersInjector(Provider<ConfHelper> confHelperProvider,
      Provider<BMNetwork> bmNetworkProvider,
      Provider<GetAcceptedPaymentMethodsUseCase> getAcceptedPaymentMethodsUseCaseProvider,
      Provider<GooglePayUtil> googlePayUtilProvider) {
    this.confHelperProvider = confHelperProvider;
    this.bmNetworkProvider = bmNetworkProvider;
    this.getAcceptedPaymentMethodsUseCaseProvider = getAcceptedPaymentMethodsUseCaseProvider;
    this.googlePayUtilProvider = googlePayUtilProvider;
  }
  
  /**
   * Static factory taking the same arguments as the constructor and returning the result as a
   * MembersInjector.
   */
  public static MembersInjector<BuyTicketsPresenter> create(Provider<ConfHelper> confHelperProvider,
      Provider<BMNetwork> bmNetworkProvider,
      Provider<GetAcceptedPaymentMethodsUseCase> getAcceptedPaymentMethodsUseCaseProvider,
      Provider<GooglePayUtil> googlePayUtilProvider) 
    {return new BuyTicketsPresenter_MembersInjector(confHelperProvider, bmNetworkProvider,
        getAcceptedPaymentMethodsUseCaseProvider, googlePayUtilProvider);  }


  @Override
  public void injectMembers(BuyTicketsPresenter instance) {
    // Must run on a presenter before loadProductList or getAcceptedPaymentMethods, since those
    // dereference bmNetwork, confHelper and the use case.
    injectConfHelper(instance, confHelperProvider.get());
    injectBmNetwork(instance, bmNetworkProvider.get());
    injectGetAcceptedPaymentMethodsUseCase(instance, getAcceptedPaymentMethodsUseCaseProvider.get());
    injectGooglePayUtil(instance, googlePayUtilProvider.get());
  }

  /**
   * Each setter writes a package-visible field directly, so the presenter's fields must stay
   * non-private and in this package.
   */
  public static void injectConfHelper(BuyTicketsPresenter instance, ConfHelper confHelper) {
    instance.confHelper = confHelper;
  }

  public static void injectBmNetwork(BuyTicketsPresenter instance, BMNetwork bmNetwork) {
    instance.bmNetwork = bmNetwork;
  }

  public static void injectGetAcceptedPaymentMethodsUseCase(
      BuyTicketsPresenter instance, GetAcceptedPaymentMethodsUseCase getAcceptedPaymentMethodsUseCase) {
    instance.getAcceptedPaymentMethodsUseCase = getAcceptedPaymentMethodsUseCase;
  }

  public static void injectGooglePayUtil(BuyTicketsPresenter instance, GooglePayUtil googlePayUtil) {
    instance.googlePayUtil = googlePayUtil;
  }
}
