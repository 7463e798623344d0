/*
 * Supplies OkHttpClient instances for injection by calling NetworkModule.providesOkHttpClient with
 * a Cache taken from cacheProvider. Nothing is stored here, so whether clients or caches are
 * shared is decided by the module and the provider.
 */
package co.tallato.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidesOkHttpClientFactory 
  implements Factory<OkHttpClient> {
  private final NetworkModule module;
  
  private final Provider<Cache> cacheProvider;
  
  public NetworkModule_ProvidesOkHttpClientFactory(NetworkModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }
  
  @Override
  public OkHttpClient get() {
    // Each call asks cacheProvider for a Cache again. If the module returns null, checkNotNull
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(this.module.providesOkHttpClient(this.cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static NetworkModule_ProvidesOkHttpClientFactory create(NetworkModule module, Provider<Cache> cacheProvider) {
    return new NetworkModule_ProvidesOkHttpClientFactory(module, cacheProvider);
  }
}
