// Stand-in for React Native's default delegate and entry point.
package com.facebook.react.defaults

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactHost

object DefaultNewArchitectureEntryPoint {
  val fabricEnabled = true
}

open class DefaultReactActivityDelegate(activity: ReactActivity, mainComponentName: String, fabricEnabled: Boolean) :
    ReactActivityDelegate() {
  /**
   * Makes its own host; React Native uses the application's.
   */
  override val reactHost = ReactHost(mainComponentName)
}
