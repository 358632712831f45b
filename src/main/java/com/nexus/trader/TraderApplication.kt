/*
 * Sets up the process-wide Koin container when the app starts and declares everything it can hand
 * out. appModule registers six shared singletons and three view models, each built by a definition
 * object from app.resources that the private of() helper casts to Koin's Definition type. The
 * exchange repository alone carries a name qualifier, so it is found only when asked for by that
 * name, as the tests do with named(...).
 */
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
import app.resources.CurrencyLogoHelperDefinition
import app.resources.DateLabelFormatterDefinition
import app.resources.ExchangeRepositoryDefinition
import app.resources.LoginViewModelDefinition
import app.resources.MainViewModelDefinition
import app.resources.MarketViewModelDefinition
import app.resources.RemoteDefinition
import app.resources.SortingAdapterHolderDefinition
import app.resources.StoreDefinition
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
    // Koin allows one global start at a time and throws on a second, which is why the tests call
    // stopKoin after each run.
    startKoin {
      androidContext(this@TraderApplication)
      modules(appModule)
    }
  }
}

// Each definition is a Koin definition function, (Scope, ParametersHolder) -> instance
@Suppress("UNCHECKED_CAST")
private fun <T> Function2<*, *, *>.of(): Definition<T> = this as Definition<T>

/**
 * single entries are built on first request and then shared, while viewModel entries give a new
 * instance for each request.
 */
val appModule = module {
  single(definition = SortingAdapterHolderDefinition.INSTANCE.of<SortingAdapterHolder>())
  single(definition = StoreDefinition.INSTANCE.of<PreferencesHelper>())
  single(definition = RemoteDefinition.INSTANCE.of<RetrofitHelper>())
  single(named("bittrex"), definition = ExchangeRepositoryDefinition.INSTANCE.of<ExchangeRepository>())
  single(definition = CurrencyLogoHelperDefinition.INSTANCE.of<CurrencyLogoHelper>())
  single(definition = DateLabelFormatterDefinition.INSTANCE.of<DateLabelFormatter>())
  viewModel(definition = LoginViewModelDefinition.INSTANCE.of<LoginViewModel>())
  viewModel(definition = MarketViewModelDefinition.INSTANCE.of<MarketViewModel>())
  viewModel(definition = MainViewModelDefinition.INSTANCE.of<MainViewModel>())
}
