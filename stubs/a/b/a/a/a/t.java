/*
 * Stand-in for the licence library's server-managed policy: keeps the context and obfuscator the
 * checker was given. No answer is ever cached, so every check goes to the (absent) server.
 */
package a.b.a.a.a;

import android.content.Context;

public class t {
    final Context context;
    final a_2 obfuscator;

    public t(Context context, a_2 obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
