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
