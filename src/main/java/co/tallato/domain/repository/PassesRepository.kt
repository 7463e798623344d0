package co.tallato.domain.repository

import com.google.gson.JsonObject

import kotlinx.coroutines.Deferred

/**
 * Passes Repository contains all the network related functionality for Pass and Ticket
 */
interface PassesRepository : Repository {

    /**
     * Transfer pass to another account using email address
     * @param toEmail Email address of account owner
     * @param uid Pass id
     */
    fun transferPassAsync(toEmail: String, uid: String): Deferred<JsonObject>

}
