/*
 * Dagger factory that builds a new ProductsRemoteStoreImpl on every get, pulling an Application
 * and an OvertureRestApi from their providers at that moment. The static create only wraps the two
 * providers, without resolving either.
 */
package co.tallato.data.product.remote;

import android.app.Application;

import co.tallato.data.net.OvertureRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductsRemoteStoreImpl_Factory implements Factory<ProductsRemoteStoreImpl> {
  private final Provider<Application> applicationProvider;
  private final Provider<OvertureRestApi> apiProvider;

  public ProductsRemoteStoreImpl_Factory(
      Provider<Application> applicationProvider, Provider<OvertureRestApi> apiProvider) {
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ProductsRemoteStoreImpl get() {
    // Providers are resolved here, not in the constructor, so each new instance looks up its
    // dependencies when it is built.
    return new ProductsRemoteStoreImpl(applicationProvider.get(), apiProvider.get());
  }

  public static ProductsRemoteStoreImpl_Factory create(
      Provider<Application> applicationProvider, Provider<OvertureRestApi> apiProvider) {
    return new ProductsRemoteStoreImpl_Factory(applicationProvider, apiProvider);
  }
}
