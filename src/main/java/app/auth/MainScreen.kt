package app.auth

import com.nexus.trader.data.model.local.sorting.SortingModel

/**
 * id and model are fixed. label and selected are mutable, and each screen starts empty and
 * unselected.
 */
sealed class MainScreen(
  val id: Int,
  val model: SortingModel,
  var label: String = "",
  var selected: Boolean = false
) {

  // The names the main screen reads them by: the page's index, its sorting, search query and
  // whether it is refreshing
  val index: Int get() = id
  val sortingModel: SortingModel get() = model
  val query: String get() = label
  val isRefreshing: Boolean get() = selected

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
