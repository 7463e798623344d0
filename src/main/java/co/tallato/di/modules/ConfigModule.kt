package co.tallato.di.modules

import android.content.Context
import co.tallato.AssetParser
import co.tallato.helpers.ConfHelper
import co.tallato.sdk.remote_config.RemoteConfigHelper
import dagger.Module
import dagger.Provides

/** The app's configuration: the bundled conf.json read through AssetParser, with the remote config's flags. */
@Module
class ConfigModule(private val remoteConfigHelper: RemoteConfigHelper) {

    /** A new ConfHelper for each request. */
    @Provides
    fun provideConfHelper(context: Context, assetParser: AssetParser) = ConfHelper(context, assetParser, remoteConfigHelper)
}
