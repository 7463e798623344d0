package co.tallato.use_tickets;

import co.tallato.analytics.AnalyticsPlatformAdapter;
import co.tallato.helpers.ConfHelper;
import co.tallato.helpers.RxEventBus;
import co.tallato.tutorial.TutorialManager;

import dagger.MembersInjector;

/**
 * The static injectors assign fields directly, so those fields must stay accessible from this
 * package.
 */
public final class FareMediumFragment_MembersInjector implements MembersInjector<FareMediumFragment> {
  public static void injectUseTicketsPresenter(
          FareMediumFragment instance,
          UseTickets.Presenter useTicketsPresenter) {
    instance.useTicketsPresenter = useTicketsPresenter;
  }

  public static void injectEventBus(FareMediumFragment instance, RxEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The injector is named for configHelper and writes the field of that name, which holds a
   * ConfHelper.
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
