/*
 * Stand-in for the licence library's server-managed policy. No answer is ever cached, so every
 * check goes to the (absent) server.
 */
package a.b.a.a.a;

import android.content.Context;

public class t {
    /**
     * Both arguments are ignored here, while the library's policy uses them to keep its stored
     * licence state.
     */
    public t(Context context, a_2 obfuscator) {
    }
}
