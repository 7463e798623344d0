/*
 * Wraps one PostSearch body as the input of a use case.
 */
package co.tallato.domain.interactor.newStoreFilters

import co.tallato.sdk.post_body.PostSearch

class StoreFilterUseCaseValue(val postSearch: PostSearch)
