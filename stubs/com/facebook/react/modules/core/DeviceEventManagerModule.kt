// Stand-in for React Native's event emitter: it logs each event.
package com.facebook.react.modules.core

import android.util.Log

class DeviceEventManagerModule {
  class RCTDeviceEventEmitter {
    /**
     * React Native sends this to JavaScript listeners instead.
     */
    fun emit(eventName: String, data: Any?) = Log.i("ReactNativeJS", "$eventName $data")
  }
}
