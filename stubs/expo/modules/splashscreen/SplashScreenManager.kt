// Stand-in for Expo's SplashScreenManager (Expo is the host and does not run on a JVM): the splash theme
// that the manifest gives the activity is all that shows here.
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  fun registerOnActivity(activity: Activity) = Unit
}
