// Stand-in for the ad service's AdRequest (Google Mobile Ads), which no registry here serves.
// It carries nothing: no ad is ever requested.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
