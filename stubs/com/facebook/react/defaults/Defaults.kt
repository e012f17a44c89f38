// Stand-in for React Native's DefaultNewArchitectureEntryPoint and DefaultReactActivityDelegate (React
// Native is the host and does not run on a JVM).
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  lateinit var releaseLevel: ReleaseLevel
  val fabricEnabled = true
}

open class DefaultReactActivityDelegate(
  activity: ReactActivity,
  mainComponentName: String?,
  fabricEnabled: Boolean,
) : ReactActivityDelegate(activity, mainComponentName)
