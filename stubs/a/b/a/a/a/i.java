/*
 * Stand-in for the licence server's checker. No licence server can be reached from here, so every
 * check is refused: the callback's denial b() is posted to the main thread, as a real answer would
 * arrive asynchronously. Nothing in this stand-in can report a licensed state.
 */
package a.b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class i {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private m pending;

    public i(Context context, t policy, String publicKey) {
    }

    /** Starts a check; the answer is always a refusal. */
    public synchronized void a(final m callback) {
        pending = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                m c = pending;
                if (c != null)
                    c.b();
            }
        });
    }

    /** Ends the checker: a check still under way reports nothing. */
    public synchronized void a() {
        pending = null;
    }
}
