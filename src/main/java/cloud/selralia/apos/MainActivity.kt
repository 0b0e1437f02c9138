/*
 * Hosts the React Native app and forwards barcode scan broadcasts to JavaScript as honeywellScan
 * events. Scans arrive as the launching intent, as a new intent, or through a receiver registered
 * only between onResume and onPause. Each path stores the trimmed text in pendingHoneywell and
 * tries to emit it. If no React context exists yet, the value waits until a later emit attempt,
 * such as the next onResume. Only one scan is held, so a newer one overwrites any unsent one.
 */
package cloud.selralia.apos

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.modules.core.DeviceEventManagerModule

import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {

  private var pendingHoneywell: String? = null
  /**
   * Lets onPause call unregisterReceiver only after a matching registration in onResume.
   */
  private var honeywellRegistered = false

  private val honeywellReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      captureHoneywell(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    setTheme(R.style.AppTheme)
    super.onCreate(null)
    captureHoneywell(intent)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    captureHoneywell(intent)
  }

  override fun onResume() {
    super.onResume()
    val filter = IntentFilter(HONEYWELL_ACTION)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // From Android 13 a runtime receiver must be declared exported or not, and RECEIVER_EXPORTED
      // lets broadcasts from other apps reach it.
      registerReceiver(honeywellReceiver, filter, RECEIVER_EXPORTED)
    } else {
      registerReceiver(honeywellReceiver, filter)
    }
    honeywellRegistered = true
    // Sends any scan captured while no React context was available.
    emitPendingHoneywell()
  }

  override fun onPause() {
    if (honeywellRegistered) {
      try {
        // An IllegalArgumentException from unregistering a receiver that is not registered is
        // ignored.
        unregisterReceiver(honeywellReceiver)
      } catch (_: IllegalArgumentException) {
      }
      honeywellRegistered = false
    }
    super.onPause()
  }

  private fun captureHoneywell(intent: Intent?) {
    // Intents with any other action, or with no intent at all, are ignored.
    if (intent == null || intent.action != HONEYWELL_ACTION) return
    val data = intent.getStringExtra(HONEYWELL_EXTRA)?.trim()
    // A blank or missing payload is dropped, and a payload such as " 123 " is stored as "123".
    if (data.isNullOrEmpty()) return
    pendingHoneywell = data
    emitPendingHoneywell()
  }

  private fun emitPendingHoneywell() {
    val data = pendingHoneywell ?: return
    val context = reactHost?.currentReactContext ?: return
    context
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(HONEYWELL_EVENT, data)
    // Cleared only after a successful emit, so a scan that arrives before React is ready stays
    // queued.
    pendingHoneywell = null
  }

  private companion object {
    const val HONEYWELL_ACTION = "com.honeywell.scan.intent.SCAN"
    const val HONEYWELL_EXTRA = "com.honeywell.scan.intent.extra.DATA"
    const val HONEYWELL_EVENT = "honeywellScan"
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      ReactActivityDelegateWrapper(
          this,
          true,
          object : DefaultReactActivityDelegate(
              this,
              mainComponentName,
              DefaultNewArchitectureEntryPoint.fabricEnabled
          ) {})

  /**
    * Align the back button behavior with Android S
    * where moving root activities to background instead of finishing activities.
    */
  override fun invokeDefaultOnBackPressed() {
      // On Android 11 and below the task moves to the background, and the default back handling
      // runs only when moveTaskToBack returns false.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
          if (!moveTaskToBack(false)) {
              super.invokeDefaultOnBackPressed()
          }
          return
      }
      super.invokeDefaultOnBackPressed()
  }
}
