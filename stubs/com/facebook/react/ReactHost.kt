// Stand-in for React Native's host (ReactApplication, ReactHost, ReactPackage, ReactActivityDelegate and
// the entry point): its JavaScript engine and JNI libraries do not run on a JVM. The host loads the
// component that an activity names, creates the native modules of its packages and lets a caller in
// place of JavaScript find a module by name and call it.
package com.facebook.react

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

interface ReactApplication {
  val reactHost: ReactHost
}

interface ReactPackage {
  fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
}

class ReactHost(private val context: Context, private val packages: List<ReactPackage>) {
  /** The JavaScript component that the host loaded, null before an activity loads one. */
  var componentName: String? = null
    private set

  /** The native modules by the name that JavaScript uses, created when the host starts. */
  val modules = LinkedHashMap<String, NativeModule>()

  fun loadApp(componentName: String) {
    this.componentName = componentName
    if (modules.isEmpty()) {
      val reactContext = ReactApplicationContext(context)
      packages.flatMap { it.createNativeModules(reactContext) }.associateByTo(modules) { it.getName() }
    }
  }

  fun destroy() {
    modules.values.forEach { it.invalidate() }
    modules.clear()
  }

  /** Calls a module's function as JavaScript would; a promise, where one is taken, comes last. */
  fun call(module: String, function: String, vararg args: Any?): Any? =
    modules.getValue(module).call(function, args)
}

open class ReactActivityDelegate(private val activity: Activity, private val mainComponentName: String?) {
  private val reactHost: ReactHost
    get() = (activity.application as ReactApplication).reactHost

  open fun onCreate(savedInstanceState: Bundle?) {
    reactHost.loadApp(mainComponentName!!)
  }

  open fun onDestroy() {
    reactHost.destroy()
  }
}

object ReactNativeApplicationEntryPoint {
  /** A device loads React Native's native libraries here; a JVM has none to load. */
  fun loadReactNative(context: Context) = Unit
}
