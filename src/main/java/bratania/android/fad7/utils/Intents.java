/*
 * Builds a compose-e-mail intent addressed to the collected recipients and starts it. If no app
 * can take it, the error is printed instead of thrown.
 */
package bratania.android.fad7.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Intents {

    private Intents() {
    }

    /**
     * Builds and starts an intent that writes an e-mail.
     */
    public static class EmailBuilder {

        /**
         * Recipients are kept in the order added, and duplicates stay as given.
         */
        private final List<String> mRecipients = new ArrayList<>();

        public EmailBuilder addRecipients(String... recipients) {
            Collections.addAll(mRecipients, recipients);
            return this;
        }

        public void start(Context context) {
            // SENDTO with a bare mailto: URI is answered only by mail apps. The addresses travel
            // in EXTRA_EMAIL rather than in the URI.
            final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_EMAIL, mRecipients.toArray(new String[0]));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
