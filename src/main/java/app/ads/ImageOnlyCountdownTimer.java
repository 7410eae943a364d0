/*
 * Timer that only reveals its image view at the end. Until then each tick writes the remaining
 * minutes and seconds to the debug log and leaves the screen untouched.
 */
package app.ads;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ImageOnlyCountdownTimer extends CountDownTimer {
    public final ImageView timerImage;

    public ImageOnlyCountdownTimer(long millisInFuture, long countDownInterval, ImageView timerImage) {
        super(millisInFuture, countDownInterval);
        this.timerImage = timerImage;
    }

    @Override
    public void onFinish() {
        timerImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        NumberFormat f = new DecimalFormat("0");
        long hour =(millisUntilFinished/3600000)%24;
        long min =(millisUntilFinished/60000)%60;
        // With 5000 ms left, min is 0 and sec is 5, so the log reads "0:5". Anything over 59
        // minutes wraps because of the modulo.
        long sec = (millisUntilFinished/1000)%60;
        Log.d("TAG", "onTick:.....bg.....1..... "+""+f.format(min)+":"+f.format(sec));
    }
}
