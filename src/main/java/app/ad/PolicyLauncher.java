package app.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.api.R;

public final class PolicyLauncher {

    public static void openUserAgreement(Context context) {
        open(context, R.string.host_agreement);
    }

    public static void openPrivacyPolicy(Context context) {
        open(context, R.string.host_privacy);
    }

    private static void open(Context context, int page) {
        // Catches failures such as no app able to open the page, so the click logs instead of
        // crashing.
        try {
            String host = context.getResources().getString(R.string.host);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(context.getResources().getString(page, host)));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
