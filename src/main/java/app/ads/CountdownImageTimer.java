/*
 * Countdown whose only visible effect is making the given ImageView visible when time runs out;
 * each tick just writes the remaining time to the debug log.
 */
package app.ads;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.text.DecimalFormat;

public class CountdownImageTimer extends CountDownTimer {
    public final ImageView image;

    public CountdownImageTimer(long millisInFuture, long countDownInterval, ImageView image) {
        super(millisInFuture, countDownInterval);
        this.image = image;
    }

    @Override
    public void onFinish() {

        image.setVisibility(View.VISIBLE);

    }

    @Override
    public void onTick(long millis) {

        DecimalFormat f = new DecimalFormat("0");

        long hours = millis / (1000 * 60 * 60) % 24;
        long mins = millis / (1000 * 60) % 60;
        // Example: 125000 ms gives mins 125000/60000 = 2 and sec 125 % 60 = 5, logged as 2:5
        // because the "0" pattern adds no zero padding.
        long sec = millis / 1000 % 60;
        Log.d("TAG", "onTick:.....bg.....1..... "+"" + f.format(mins) + ":" + f.format(sec));
    }
}
