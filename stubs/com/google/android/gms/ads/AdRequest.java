// Stand-in for com.google.android.gms.ads.AdRequest, written from this app's calls. The ad service is not rebuilt: nothing loads or shows.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Holds the test-device ids given to its builder. */
public final class AdRequest {
    public final List<String> testDeviceIds;

    private AdRequest(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class Builder {
        private final List<String> testDeviceIds = new ArrayList<>();

        public Builder() {
        }

        public Builder addTestDevice(String testDeviceId) {
            testDeviceIds.add(testDeviceId);
            return this;
        }

        /** A request with a copy of the ids. */
        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDeviceIds));
        }
    }
}
