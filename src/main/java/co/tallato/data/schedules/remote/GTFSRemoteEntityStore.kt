package co.tallato.data.schedules.remote

import co.tallato.data.data_store.remote.RemoteEntityStore

/** The schedules have no backend part: the GTFS database ships with the app. */
interface GTFSRemoteEntityStore : RemoteEntityStore
