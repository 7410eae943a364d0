/*
 * Countdown that shows the remaining seconds in a text view. When it finishes, it hides the timer
 * layout and reveals an image view in its place.
 */
package app.ads;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class LayoutCountdownTimer extends CountDownTimer {
    public final TextView timerText;
    public final LinearLayout timerLayout;
    public final ImageView timerImage;

    /**
     * millisInFuture is the total length and countDownInterval the gap between ticks; all three
     * views are used without null checks.
     */
    public LayoutCountdownTimer(long millisInFuture, long countDownInterval, TextView timerText, LinearLayout timerLayout, ImageView imageView) {
        super(millisInFuture, countDownInterval);
        this.timerText = timerText;
        this.timerLayout = timerLayout;
        this.timerImage = imageView;
    }

    @Override
    public void onFinish() {
        // Runs once after the last tick, swapping the countdown layout for the image.
        timerLayout.setVisibility(View.GONE);
        timerImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        NumberFormat f = new DecimalFormat("0");
        long hour =(millisUntilFinished/3600000)%24;
        long min =(millisUntilFinished/60000)%60;
        long sec = (millisUntilFinished/1000)%60;
        // Only the seconds part is displayed: 65000 ms left shows "5", not "65", because sec wraps
        // at 60.
        timerText.setText(""+f.format(sec));
        Log.d("TAG", "onTick:.....bg.....1..... "+""+f.format(min)+":"+f.format(sec));
    }
}
