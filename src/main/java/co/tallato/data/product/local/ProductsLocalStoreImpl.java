/*
 * Holds no product data; Dagger creates it through its @Inject constructor.
 */
package co.tallato.data.product.local;

import javax.inject.Inject;

public class ProductsLocalStoreImpl implements ProductsLocalEntityStore {
  @Inject
  public ProductsLocalStoreImpl() {
  }
}
