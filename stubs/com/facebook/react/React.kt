// Stand-in for React Native: its host runs no JavaScript and logs what JavaScript gets.
package com.facebook.react

import android.app.Activity
import android.util.Log

abstract class ReactActivity : Activity() {
  private val delegate = createReactActivityDelegate()
  val reactHost get() = delegate.reactHost
  @get:JvmName("mainComponentNameProperty") val mainComponentName get() = getMainComponentName()

  abstract fun getMainComponentName(): String

  abstract fun createReactActivityDelegate(): ReactActivityDelegate

  override fun onBackPressed() = invokeDefaultOnBackPressed()

  open fun invokeDefaultOnBackPressed() = super.onBackPressed()
}

abstract class ReactActivityDelegate {
  abstract val reactHost: ReactHost?
}

class ReactHost(mainComponentName: String) {
  init {
    Log.i("ReactNativeJS", "Running \"$mainComponentName\"")
  }

  val currentReactContext: ReactContext? = ReactContext()
}

class ReactContext {
  /**
   * Builds a plain instance by reflection; React Native instead returns a proxy that calls into
   * JavaScript.
   */
  fun <T> getJSModule(type: Class<T>): T = type.getDeclaredConstructor().newInstance()
}
