/*
 * Records open and close timestamps from the owner's clock and exports both into a Bundle under
 * topen and tclose.
 */
package com.app.support;

import android.os.Bundle;

public final class OpenCloseTimer {

   public final TimerSource owner;
   public long openTime;
   public long closeTime;

   public OpenCloseTimer(TimerSource owner) {
      this.owner = owner;
      // A value of -1 marks a time not yet recorded, and toBundle writes it unchanged.
      this.openTime = -1L;
      this.closeTime = -1L;
   }

   public void recordOpen() {
      this.openTime = TimerSource.getClock(this.owner).now();
   }

   public void recordClose() {
      this.closeTime = TimerSource.getClock(this.owner).now();
   }

   public long getCloseTime() {
      return this.closeTime;
   }

   public Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putLong("topen", this.openTime);
      bundle.putLong("tclose", this.closeTime);
      return bundle;
   }
}
