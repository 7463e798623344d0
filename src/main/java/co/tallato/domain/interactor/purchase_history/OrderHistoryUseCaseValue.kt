package co.tallato.domain.interactor.purchase_history

import co.tallato.domain.interactor.UseCase

/** One page of the order history: pages count from 1; order is "asc" or "desc". */
class OrderHistoryUseCaseValue(val perPage: Int, val pageNo: Int, val sortBy: String, val order: String) : UseCase.RequestValues
