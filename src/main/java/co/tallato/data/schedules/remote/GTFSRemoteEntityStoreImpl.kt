package co.tallato.data.schedules.remote

import android.app.Application
import co.tallato.data.net.OvertureRestApi
import co.tallato.data.net.store.OvertureRestApiStore
import javax.inject.Inject

/** Nothing to call: the schedules ship with the app. */
class GTFSRemoteEntityStoreImpl @Inject constructor(application: Application, overtureRestApi: OvertureRestApi) :
    OvertureRestApiStore(application, overtureRestApi), GTFSRemoteEntityStore
