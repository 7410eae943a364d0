package com.norterix.shrotvideoindia.Activity;

/**
 * Completion passed to showFragmentInterstitial after a download finishes.
 */
public class EmptyRunnable implements Runnable {
    @Override
    public void run() {
        // Nothing to do after the interstitial
    }
}
