/*
 * Receives WeChat SDK callback intents and hands them to the API from WechatBridge, with this
 * activity as the handler. Any response is passed on to WechatBridge before the activity closes.
 * If no API is available or the intent is not handled, the waiting login is rejected with
 * INVALID_CALLBACK.
 */
package expo.modules.wechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * 微信回调承载 Activity。
 *
 * - 事件仅通过 `handleIntent(this)` 分发到 [IWXAPIEventHandler] 的 onResp。
 * - 处理完成或无法处理回调时立即 [finish]。
 */
open class WechatEntryActivity : Activity(), IWXAPIEventHandler {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    handleWechatIntent(intent)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replacing the stored intent keeps getIntent in step with the callback being handled.
    setIntent(intent)
    handleWechatIntent(intent)
  }

  /**
   * Requests from WeChat are ignored; only responses matter. The activity still finishes.
   */
  override fun onReq(req: BaseReq?) = finish()

  override fun onResp(resp: BaseResp?) {
    WechatBridge.onResp(resp)
    finish()
  }

  private fun handleWechatIntent(intent: Intent) {
    val handled = WechatBridge.obtainApi(applicationContext)?.handleIntent(intent, this) == true
    if (!handled) {
      WechatBridge.cancelPendingAuth("INVALID_CALLBACK", "无法处理微信登录回调")
      finish()
    }
  }
}
