/*
 * Starts the app under Robolectric and checks what MainApplication and MainActivity set up: the
 * release level, the resumed activity, the component the host loaded and the native modules it
 * created. It also checks that a back press depends on the Android version and on whether the
 * activity is the task root.
 */
package com.melnevel.fishway

import android.os.Build
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  /** Starts the app as Android does and prints what started; the README's start command runs it. */
  @Test
  fun startsTheApp() {
    // setup() drives create, start and resume, so the delegate has already made the host load its
    // component and create its modules when get() returns.
    val activity = startApp().get()
    val app = RuntimeEnvironment.getApplication() as MainApplication
    val host = app.reactHost
    println("Application: ${app.javaClass.name} (release level ${DefaultNewArchitectureEntryPoint.releaseLevel})")
    println("Resumed activity: ${activity.javaClass.name}")
    println("Component loaded by the host: ${host.componentName}")
    println("Native modules: ${host.modules.keys.joinToString()}")
    assertEquals(ReleaseLevel.STABLE, DefaultNewArchitectureEntryPoint.releaseLevel)
    assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity))
    assertEquals("main", host.componentName)
    // An exact set: one module comes from the Expo package list and one from
    // AliyunFusionAuthPackage, each keyed by its getName.
    assertEquals(setOf("Wechat", "AliyunFusionAuthModule"), host.modules.keys)
  }

  @Test
  fun backPressFinishesOnNewerAndroid() {
    val activity = startApp().get()
    activity.onBackPressed()
    assertTrue(activity.isFinishing)
    assertFalse(shadowOf(activity).isTaskMovedToBack)
  }

  @Test
  fun backPressOnAndroidRMovesRootTaskBackAndFinishesOthers() {
    // Forcing SDK_INT to R before startApp makes MainActivity take its Android R back-press path,
    // where the task root moves back instead of finishing.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    val root = startApp().get()
    root.onBackPressed()
    assertTrue(shadowOf(root).isTaskMovedToBack)
    assertFalse(root.isFinishing)

    val other = startApp().get()
    // Once marked as not the task root, the same back press finishes the activity instead of
    // moving the task back.
    shadowOf(other).setIsTaskRoot(false)
    other.onBackPressed()
    assertFalse(shadowOf(other).isTaskMovedToBack)
    assertTrue(other.isFinishing)
  }
}
