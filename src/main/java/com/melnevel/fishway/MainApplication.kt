/*
 * Boots the app's React Native runtime through Expo. The host is built from the autolinked package
 * list plus one added package. onCreate sets the release level, loads React Native and then tells
 * Expo modules the app was created, while configuration changes are passed on to the same
 * dispatcher.
 */
package com.melnevel.fishway

import android.app.Application
import android.content.res.Configuration

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint

import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoReactHostFactory

class MainApplication : Application(), ReactApplication {

  /**
   * The lazy delegate builds the host when it is first read, and every later read returns that
   * same instance.
   */
  override val reactHost: ReactHost by lazy {
    ExpoReactHostFactory.getDefaultReactHost(
      context = applicationContext,
      packageList = PackageList(this).packages.apply { add(AliyunFusionAuthPackage()) }
    )
  }

  override fun onCreate() {
    super.onCreate()
    // Set the release level for the new architecture entry point, falling back to stable
    DefaultNewArchitectureEntryPoint.releaseLevel = try {
      // "stable".uppercase() gives "STABLE", which valueOf maps to ReleaseLevel.STABLE, so the
      // catch is reached only if that name is not an enum constant.
      ReleaseLevel.valueOf("stable".uppercase())
    } catch (e: IllegalArgumentException) {
      ReleaseLevel.STABLE
    }
    loadReactNative(this)
    ApplicationLifecycleDispatcher.onApplicationCreate(this)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
  }
}
