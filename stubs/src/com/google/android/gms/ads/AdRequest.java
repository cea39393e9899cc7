// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest; not the real library.
package com.google.android.gms.ads;

/** One ad request; it only carries the child-directed tag the caller sets. */
public final class AdRequest {

    private final boolean childDirected;

    private AdRequest(boolean childDirected) {
        this.childDirected = childDirected;
    }

    public static final class Builder {

        private boolean childDirected;

        public Builder tagForChildDirectedTreatment(boolean tagForChildDirectedTreatment) {
            childDirected = tagForChildDirectedTreatment;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(childDirected);
        }
    }
}
