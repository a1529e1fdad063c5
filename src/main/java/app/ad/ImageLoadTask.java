/*
 * Runnable that downloads an image over HTTP and shows it in an ImageView; it blocks on the
 * network, so it must run off the main thread, and the view update is posted through the ad view.
 */
package app.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.example.api.AdView1;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadTask implements Runnable {
    public final AdView1 view;
    public final String url;
    public final ImageView imageView;

    public ImageLoadTask(AdView1 view, String url, ImageView imageView) {
        this.view = view;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            Log.d("ApiUtils", "------------- get ---------" + url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream is = connection.getInputStream();
            // decodeStream returns null for data it cannot decode; that null, like a failed
            // download, is still posted and clears the image.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            Log.d("ApiUtils", "------------- get ---------" + e.getMessage());
            e.printStackTrace();
        }
        // Copied to an effectively final local so the posted Runnable can capture it.
        Bitmap result = bitmap;

        view.post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(result);
            }
        });
    }
}
