/*
 * Input for the fare-medium use cases: the UUID of one fare medium and a flag asking the
 * repository to bypass cached data.
 */
package co.tallato.domain.interactor.fare_medium;

import co.tallato.domain.interactor.UseCase;

public class FareMediumRequestValues implements UseCase.RequestValues {
  public final String fareMediumUuid;
  
  public final boolean forceRefresh;
  
  /**
   * forceRefresh defaults to false.
   */
  public FareMediumRequestValues(String fareMediumUuid) {
    this.fareMediumUuid = fareMediumUuid;
    this.forceRefresh = false;
  }
  
  public FareMediumRequestValues(String fareMediumUuid, boolean forceRefresh) {
    this.fareMediumUuid = fareMediumUuid;
    this.forceRefresh = forceRefresh;
  }
}
