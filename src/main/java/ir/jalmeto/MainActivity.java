package ir.jalmeto;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Game one, the multi-card game.
 */
public class MainActivity extends AppCompatActivity {

    public static SharedPreferences level, winCounts, score_main;

    /**
     * True when the picture is dark on average (mean luminance below half), so text over it is
     * drawn white. A null bitmap, such as a file that failed to decode, counts as light.
     */
    public static boolean isDark(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int stepX = Math.max(1, width / 50), stepY = Math.max(1, height / 50);
        long sum = 0, count = 0;
        for (int x = 0; x < width; x += stepX) {
            for (int y = 0; y < height; y += stepY) {
                int pixel = bitmap.getPixel(x, y);
                sum += (299 * Color.red(pixel) + 587 * Color.green(pixel) + 114 * Color.blue(pixel)) / 1000;
                count++;
            }
        }
        return count > 0 && sum / count < 128;
    }
}
