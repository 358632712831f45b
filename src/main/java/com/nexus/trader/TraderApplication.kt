package com.nexus.trader

import android.app.Application
import app.data.json.SortingAdapterHolder
import app.data.local.prefs.PreferencesHelper
import app.chart.format.DateLabelFormatter
import app.exchange.bittrex.RetrofitHelper
import app.exchange.bittrex.repository.ExchangeRepository
import app.listener.CurrencyLogoHelper
import app.login.LoginViewModel
import app.main.viewmodel.MainViewModel
import app.market.MarketViewModel
import app.resources.ConfigDefinition
import app.resources.DatabaseDefinition
import app.resources.ExchangeDefinition
import app.resources.OrderDefinition
import app.resources.RemoteDefinition
import app.resources.ServiceDefinition
import app.resources.StoreDefinition
import app.resources.UseCaseDefinition
import app.resources.ViewModelDefinition
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Starts Koin with the app's one module, built from the definitions in app.resources.
 */
class TraderApplication : Application() {

  override fun onCreate() {
    super.onCreate()
    startKoin {
      androidContext(this@TraderApplication)
      modules(appModule)
    }
  }
}

// Each definition is a Koin definition function, (Scope, ParametersHolder) -> instance
@Suppress("UNCHECKED_CAST")
private fun <T> Function2<*, *, *>.of(): Definition<T> = this as Definition<T>

val appModule = module {
  single(definition = ConfigDefinition.INSTANCE.of<SortingAdapterHolder>())
  single(definition = StoreDefinition.INSTANCE.of<PreferencesHelper>())
  single(definition = RemoteDefinition.INSTANCE.of<RetrofitHelper>())
  single(named("bittrex"), definition = UseCaseDefinition.INSTANCE.of<ExchangeRepository>())
  single(definition = ServiceDefinition.INSTANCE.of<CurrencyLogoHelper>())
  single(definition = DatabaseDefinition.INSTANCE.of<DateLabelFormatter>())
  viewModel(definition = ViewModelDefinition.INSTANCE.of<LoginViewModel>())
  viewModel(definition = OrderDefinition.INSTANCE.of<MarketViewModel>())
  viewModel(definition = ExchangeDefinition.INSTANCE.of<MainViewModel>())
}
