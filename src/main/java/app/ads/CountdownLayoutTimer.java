/*
 * Countdown that writes the remaining seconds into a TextView on every tick and, when it finishes,
 * hides the given layout and shows the image. Callers start it with CountDownTimer.start(), and
 * the three views are held for as long as the timer lives.
 */
package app.ads;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class CountdownLayoutTimer extends CountDownTimer {
    public final TextView secondsText;
    public final LinearLayout layout;
    public final ImageView image;


    public CountdownLayoutTimer(long millisInFuture, long countDownInterval, TextView secondsText, LinearLayout layout, ImageView image) {
        super(millisInFuture, countDownInterval);
        this.secondsText = secondsText;
        this.layout = layout;
        this.image = image;
    }

    @Override
    public void onFinish() {
        layout.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTick(long millis) {

        DecimalFormat f = new DecimalFormat("0");

        long hours = millis / (1000 * 60 * 60) % 24;
        long mins = millis / (1000 * 60) % 60;
        long sec = millis / 1000 % 60;
        // Only the seconds part reaches the text, and it wraps at 60: 75000 ms shows 15, not 75,
        // because the minutes are left out.
        String seconds = "" + f.format(sec);
        secondsText.setText(seconds);
        Log.d("TAG", "onTick:.....bg.....1..... "+"" + f.format(mins) + ":" + f.format(sec));
    }
}
