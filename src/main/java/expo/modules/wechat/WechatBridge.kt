/*
 * Holds the WeChat SDK handle and the one login that is waiting, for the whole process.
 * registerApp saves the app id and creates the API. obtainApi reuses that API or rebuilds it from
 * the saved id, so a callback that arrives after the handle is gone can still be handled.
 * beginAuth parks a promise, and exactly one of onResp, cancelPendingAuth or a later beginAuth
 * settles it. State changes run inside synchronized(this).
 */
package expo.modules.wechat

import android.content.Context

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import expo.modules.kotlin.Promise

internal object WechatBridge {
  @Volatile
  private var appContext: Context? = null

  @Volatile
  private var api: IWXAPI? = null

  @Volatile
  private var pendingAuth: PendingAuth? = null

  fun attach(context: Context) {
    appContext = context.applicationContext
  }

  fun registerApp(context: Context, appId: String): Boolean {
    synchronized(this) {
      val applicationContext = context.applicationContext
      appContext = applicationContext
      // The id is saved so that obtainApi can recreate the API later without being given it again.
      applicationContext
        .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .edit()
        .putString(KEY_APP_ID, appId)
        .apply()

      val wechatApi = WXAPIFactory.createWXAPI(applicationContext, appId, true)
      val registered = wechatApi.registerApp(appId)
      api = wechatApi
      return registered
    }
  }

  fun obtainApi(context: Context? = null): IWXAPI? {
    synchronized(this) {
      api?.let { return it }

      // Uses the caller's context first, then the one stored by attach or registerApp, and returns
      // null if neither exists or no id was ever saved.
      val applicationContext = context?.applicationContext ?: appContext ?: return null
      appContext = applicationContext

      val appId = applicationContext
        .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getString(KEY_APP_ID, null)
        ?: return null

      return WXAPIFactory.createWXAPI(applicationContext, appId, true).also {
        it.registerApp(appId)
        api = it
      }
    }
  }

  fun beginAuth(promise: Promise, state: String) {
    synchronized(this) {
      // Only one login can wait at a time, so an earlier unfinished one is rejected with
      // SUPERSEDED before it is replaced.
      pendingAuth?.promise?.reject(
        "SUPERSEDED",
        "新的微信登录请求已发起，上一次请求被取消",
        null,
      )
      pendingAuth = PendingAuth(promise, state)
    }
  }

  fun hasPendingAuth(): Boolean = synchronized(this) {
    pendingAuth != null
  }

  fun cancelPendingAuth(code: String = "AUTH_CANCELLED", message: String = "微信登录请求已取消") {
    synchronized(this) {
      val pending = pendingAuth ?: return
      pendingAuth = null
      pending.promise.reject(code, message, null)
    }
  }

  fun onResp(resp: BaseResp?) {
    // The pending login is taken and cleared under the lock, so a second callback finds nothing
    // and returns. The promise is then settled outside the lock.
    val pending = synchronized(this) {
      val current = pendingAuth
      pendingAuth = null
      current
    } ?: return

    val authResp = resp as? SendAuth.Resp
    if (authResp == null) {
      pending.promise.reject("UNEXPECTED_RESP", "收到的不是微信登录类型的响应", null)
      return
    }

    // An empty expected state skips the check. For example, expected "a1" with "b2" returned is
    // rejected with STATE_MISMATCH.
    if (pending.state.isNotEmpty() && authResp.state != pending.state) {
      pending.promise.reject(
        "STATE_MISMATCH",
        "微信返回的 state 不匹配（期望 ${pending.state}，实际 ${authResp.state}）",
        null,
      )
      return
    }

    when (authResp.errCode) {
      BaseResp.ErrCode.ERR_OK -> {
        val code = authResp.code
        if (code.isNullOrEmpty()) {
          pending.promise.reject("EMPTY_CODE", "微信授权成功但未返回 code", null)
        } else {
          pending.promise.resolve(
            mapOf(
              "code" to code,
              "state" to (authResp.state ?: ""),
              "country" to (authResp.country ?: ""),
              "lang" to (authResp.lang ?: ""),
            ),
          )
        }
      }

      BaseResp.ErrCode.ERR_USER_CANCEL -> {
        pending.promise.reject("USER_CANCEL", "用户取消微信授权", null)
      }

      BaseResp.ErrCode.ERR_AUTH_DENIED -> {
        pending.promise.reject("AUTH_DENY", "用户拒绝微信授权", null)
      }

      else -> {
        // The SDK's error text is appended after a separator only when it is non-empty.
        val detail = authResp.errStr.orEmpty()
        val suffix = if (detail.isEmpty()) "" else "，$detail"
        pending.promise.reject("WECHAT_ERROR", "微信授权失败（errCode=${authResp.errCode}$suffix）", null)
      }
    }
  }

  private const val PREFS = "expo_wechat_auth"
  private const val KEY_APP_ID = "app_id"
}
