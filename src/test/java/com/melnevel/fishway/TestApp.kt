package com.melnevel.fishway

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import com.facebook.react.ReactHost
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** A promise as JavaScript hands it in: records how it settled. */
class RecordingPromise : com.facebook.react.bridge.Promise, expo.modules.kotlin.Promise {
  var value: Any? = null
  var code: String? = null
  var message: String? = null
  var settled = false

  override fun resolve(value: Any?) {
    this.value = value
    settled = true
  }

  override fun reject(code: String, message: String?, throwable: Throwable?) {
    this.code = code
    this.message = message
    settled = true
  }
}

/** Starts the app as Android does: MainApplication from the manifest, then the launcher MainActivity. */
fun startApp(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

val host: ReactHost
  get() = (RuntimeEnvironment.getApplication() as MainApplication).reactHost

/** Stands in for the WeChat app: package com.tencent.mm, signed as WeChat, with its OpenSDK version. */
fun installWechat(sdkVersion: Int) {
  val signature = ReflectionHelpers.getStaticField<String>(
    Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE")
  val info = PackageInfo().apply {
    packageName = "com.tencent.mm"
    signatures = arrayOf(Signature(signature))
    applicationInfo = ApplicationInfo().apply {
      packageName = "com.tencent.mm"
      metaData = Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", sdkVersion) }
    }
  }
  shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
}

/** WeChat's answer: WeChat starts the app's WXEntryActivity with the response, as the SDK's channel builds it. */
fun wechatAnswer(resp: BaseResp): Intent {
  val app = RuntimeEnvironment.getApplication()
  MMessageActV2.send(app, MMessageActV2.Args().apply {
    targetPkgName = app.packageName
    bundle = Bundle().also { resp.toBundle(it) }
  })
  return shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
}
