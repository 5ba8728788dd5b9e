/*
 * Opens the index screen when delayMillis is at least 2000; otherwise it adds 1000 and runs again
 * one second later. Because delayMillis starts at 2000, the first run launches.
 */
package com.zenrolio.onlvehver;

class SplashTimer implements Runnable{

    final SplashActivity activity;

    SplashTimer(SplashActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        if(activity.delayMillis>=2000){
            activity.goToIndex();
        }else{
            activity.delayMillis += 1000;
            activity.handler.postDelayed(this, 1000);
        }
    }

}
