package app.auth

import com.nexus.trader.data.model.local.sorting.SortingModel

/**
 * id and model are fixed. query and isRefreshing are mutable, and each screen starts with no
 * query and not refreshing.
 */
sealed class MainScreen(
  val id: Int,
  val model: SortingModel,
  var query: String = "",
  var isRefreshing: Boolean = false
) {

  // The names the main screen reads them by: the page's index and its sorting
  val index: Int get() = id
  val sortingModel: SortingModel get() = model

  class WalletsScreen(
    id: Int,
    sorting: SortingModel
  ) : MainScreen(id, sorting)

  class MarketsScreen(
    id: Int,
    sorting: SortingModel
  ) : MainScreen(id, sorting)

  class AlertsScreen(
    id: Int,
    sorting: SortingModel
  ) : MainScreen(id, sorting)

  class OrdersScreen(
    id: Int,
    sorting: SortingModel
  ) : MainScreen(id, sorting)
}
