// Stand-in for Expo's host side (Expo runs on React Native, which does not run on a JVM): the React host
// factory, the lifecycle dispatcher, the activity delegate wrapper, and the package that creates the
// Expo modules named in the app's ExpoModulesPackageList.
package expo.modules

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.Module

object ExpoReactHostFactory {
  fun getDefaultReactHost(context: Context, packageList: List<ReactPackage>) = ReactHost(context, packageList)
}

/** Expo hands these events to the lifecycle listeners of its packages; the app links none that has one. */
object ApplicationLifecycleDispatcher {
  fun onApplicationCreate(application: Application) = Unit

  fun onConfigurationChanged(application: Application, newConfig: Configuration) = Unit
}

class ReactActivityDelegateWrapper(
  activity: ReactActivity,
  isNewArchitectureEnabled: Boolean,
  private val delegate: ReactActivityDelegate,
) : ReactActivityDelegate(activity, null) {
  override fun onCreate(savedInstanceState: Bundle?) = delegate.onCreate(savedInstanceState)

  override fun onDestroy() = delegate.onDestroy()
}

class ExpoModulesPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    ExpoModulesPackageList().modulesList.map { ModuleHolder(it.getDeclaredConstructor().newInstance(), reactContext) }
}

/** Gives an Expo module its AppContext, reads its definition and fires OnCreate, then OnDestroy. */
private class ModuleHolder(module: Module, reactContext: ReactApplicationContext) : NativeModule {
  private val definition = module.run {
    appContext = AppContext(reactContext)
    definition()
  }

  init {
    definition.onCreate()
  }

  override fun getName() = definition.name

  override fun call(function: String, args: Array<out Any?>) = definition.functions.getValue(function)(args)

  override fun invalidate() = definition.onDestroy()
}
