// Stand-in for Expo's delegate wrapper: it hands all on to the wrapped delegate.
package expo.modules

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

/**
 * Runs no Expo lifecycle listeners, unlike Expo's wrapper.
 */
class ReactActivityDelegateWrapper(activity: ReactActivity, isNewArchitectureEnabled: Boolean, private val delegate: ReactActivityDelegate) :
    ReactActivityDelegate() {
  override val reactHost get() = delegate.reactHost
}
