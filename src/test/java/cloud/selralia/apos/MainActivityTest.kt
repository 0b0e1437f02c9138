/*
 * Launches MainActivity under Robolectric on the stub React host, which logs events under the
 * ReactNativeJS tag, so each test can read from ShadowLog which scans reached JavaScript.
 */
package cloud.selralia.apos

import android.content.Intent
import android.os.Build
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  private fun scan(data: String) =
      Intent("com.honeywell.scan.intent.SCAN").putExtra("com.honeywell.scan.intent.extra.DATA", data)

  @Test
  fun scansReachJavaScript() {
    val controller = Robolectric.buildActivity(MainActivity::class.java, scan(" A1 ")).setup()
    controller.get().sendBroadcast(scan("B2"))
    controller.get().sendBroadcast(scan(" "))
    // Robolectric queues broadcast delivery on the main looper, so the scans arrive only once it
    // idles.
    ShadowLooper.idleMainLooper()
    controller.pause().get().sendBroadcast(scan("C3"))
    ShadowLooper.idleMainLooper()
    controller.newIntent(scan("D4"))
    // Expects the launch scan to be trimmed, the blank scan dropped, C3 lost while paused, and D4
    // from newIntent delivered.
    assertEquals(
        listOf("Running \"main\"", "honeywellScan A1", "honeywellScan B2", "honeywellScan D4"),
        ShadowLog.getLogsForTag("ReactNativeJS").map { it.msg })
  }

  @Test
  fun backOnAndroidRMovesTaskBack() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Set after setup, so only the back press sees API 30.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
    activity.onBackPressed()
    assertFalse(activity.isFinishing)
  }
}
