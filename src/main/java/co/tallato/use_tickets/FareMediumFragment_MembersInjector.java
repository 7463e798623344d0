/*
 * Fills seven injectable fields of a FareMediumFragment, each from its own provider. RxUtils and
 * ConfHelper for the base class go through BaseMvpFragment_MembersInjector, and the other five go
 * through the static setters here. ConfHelper is requested twice, from confHelperProvider for the
 * base field and from configHelperProvider for configHelper, so whether both fields hold the same
 * object depends on those two providers.
 */
package co.tallato.use_tickets;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.base.BaseMvpFragment_MembersInjector;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.helpers.RxUtils;
import co.tallato.tutorial.TutorialManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FareMediumFragment_MembersInjector implements MembersInjector<FareMediumFragment> {
  private final Provider<RxUtils> rxUtilsProvider;

  private final Provider<ConfHelper> confHelperProvider;

  private final Provider<UseTickets.Presenter> useTicketsPresenterProvider;

  private final Provider<RxEventBus> eventBusProvider;

  private final Provider<TutorialManager> tutorialManagerProvider;

  /**
   * This provider supplies the same type as confHelperProvider but is a separate constructor
   * argument, so the two can hand out different objects.
   */
  private final Provider<ConfHelper> configHelperProvider;

  private final Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider;

  public FareMediumFragment_MembersInjector(
          Provider<RxUtils> rxUtilsProvider,
          Provider<ConfHelper> confHelperProvider,
          Provider<UseTickets.Presenter> useTicketsPresenterProvider,
          Provider<RxEventBus> eventBusProvider,
          Provider<TutorialManager> tutorialManagerProvider,
          Provider<ConfHelper> configHelperProvider,
          Provider<AnalyticsPlatformAdapter> analyticsPlatformAdapterProvider) {
    this.rxUtilsProvider = rxUtilsProvider;
    this.confHelperProvider = confHelperProvider;
    this.useTicketsPresenterProvider = useTicketsPresenterProvider;
    this.eventBusProvider = eventBusProvider;
    this.tutorialManagerProvider = tutorialManagerProvider;
    this.configHelperProvider = configHelperProvider;
    this.analyticsPlatformAdapterProvider = analyticsPlatformAdapterProvider;
  }

  /**
   * Each provider's get is called once per injection, in the order below: base fields first, then
   * presenter, event bus, tutorial manager, config helper and analytics adapter.
   */
  @Override
  public void injectMembers(FareMediumFragment instance) {
    BaseMvpFragment_MembersInjector.injectRxUtils(instance, rxUtilsProvider.get());
    BaseMvpFragment_MembersInjector.injectConfHelper(instance, confHelperProvider.get());
    injectUseTicketsPresenter(instance, useTicketsPresenterProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectTutorialManager(instance, tutorialManagerProvider.get());
    injectConfigHelper(instance, configHelperProvider.get());
    injectAnalyticsPlatformAdapter(instance, analyticsPlatformAdapterProvider.get());
  }

  /**
   * Each static setter writes exactly one field and does nothing else, so a single dependency can
   * be set without any provider.
   */
  public static void injectUseTicketsPresenter(
          FareMediumFragment instance,
          UseTickets.Presenter useTicketsPresenter) {
    instance.useTicketsPresenter = useTicketsPresenter;
  }

  public static void injectEventBus(FareMediumFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * Writes the fragment's configHelper, which is a different field from the base confHelper set
   * through BaseMvpFragment_MembersInjector.
   */
  public static void injectConfigHelper(FareMediumFragment instance, ConfHelper configHelper) {
    instance.configHelper = configHelper;
  }

  public static void injectTutorialManager(
          FareMediumFragment instance,
          TutorialManager tutorialManager) {
    instance.tutorialManager = tutorialManager;
  }

  public static void injectAnalyticsPlatformAdapter(
          FareMediumFragment instance,
          AnalyticsPlatformAdapter analyticsPlatformAdapter) {
    instance.analyticsPlatformAdapter = analyticsPlatformAdapter;
  }
}
