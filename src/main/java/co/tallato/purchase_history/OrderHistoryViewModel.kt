/*
 * Passes the fragment's paging and sort arguments to OrderHistoryUseCase and returns its LiveData
 * result.
 */
package co.tallato.purchase_history

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.tallato.domain.interactor.purchase_history.OrderHistoryUseCase
import co.tallato.domain.interactor.purchase_history.OrderHistoryUseCaseValue
import co.tallato.domain.model.common.Data
import co.tallato.domain.model.common.Result

class OrderHistoryViewModel(private val orderHistoryUseCase: OrderHistoryUseCase) : ViewModel() {
    /**
     * Builds a fresh request value from the arguments on every call.
     */
    fun getOrders(pageSize: Int, page: Int, sortBy:String, orderBy:String): LiveData<Result<Data>> {
        return orderHistoryUseCase.getLiveData(OrderHistoryUseCaseValue(pageSize, page, sortBy, orderBy))
    }
}
