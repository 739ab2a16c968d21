/*
 * A plain holder whose only field is the Context given to its constructor.
 */
package inc.gametap;

import android.content.Context;

/**
 * The object that pages reach as "Android". No shipped page calls a method on it, so it only holds
 * the context.
 */
public class JsBridge {

    Context context;

    public JsBridge(Context context) {
        this.context = context;
    }
}
