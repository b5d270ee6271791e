/*
 * Parses the first JsonReader on an AsyncTask background thread and hands the result to the
 * listener on the main thread; only the first reader is used.
 */
package app.core;

import android.os.AsyncTask;
import android.util.JsonReader;

import java.io.IOException;

public final class LottieParseTask extends AsyncTask<JsonReader, Void, com.airbnb.lottie.h> implements com.airbnb.lottie.b {
    private final com.airbnb.lottie.t listener;

    public LottieParseTask(com.airbnb.lottie.t listener) {
        this.listener = listener;
    }

    @Override
    protected com.airbnb.lottie.h doInBackground(JsonReader... jsonReaders) {
        return parseComposition(jsonReaders);
    }

    @Override
    protected void onPostExecute(com.airbnb.lottie.h composition) {
        notifyComposition(composition);
    }

    protected com.airbnb.lottie.h parseComposition(JsonReader... jsonReaders) {
        try {
            return com.airbnb.lottie.h.a.a(jsonReaders[0]);
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so the background task fails instead of
            // delivering a result.
            throw new IllegalStateException(e);
        }
    }

    protected void notifyComposition(com.airbnb.lottie.h composition) {
        listener.a(composition);
    }

    @Override
    public void a() {
        // cancel(true) may interrupt the parse, and a cancelled AsyncTask skips onPostExecute, so
        // the listener is not called.
        cancel(true);
    }
}
