/*
 * Adapts the OnAdClosed callback to AppnextIdentity: each close event is forwarded to the static
 * notifyAdClosed with the identity captured at creation.
 */
package com.solvefen.adpps;

import com.appnext.core.callbacks.OnAdClosed;

final class AdClosedCallback implements OnAdClosed{
  private final AppnextIdentity identity;

  private AdClosedCallback(AppnextIdentity identity) {
      this.identity = identity;
  }

  public static OnAdClosed create(AppnextIdentity identity) {
      return new AdClosedCallback(identity);
  }

  @Override
  public final void onAdClosed() {
      AppnextIdentity.notifyAdClosed(this.identity);
  }
}
