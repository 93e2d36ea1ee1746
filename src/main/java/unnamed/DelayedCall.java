/*
 * Runnable that, when run, calls target.performCall with the context and flag stored when it was
 * built.
 */
package unnamed;

import android.content.Context;

final class DelayedCall implements Runnable {

    private ServiceController target;

    private Context context;

    private boolean boolParam;

    DelayedCall(ServiceController target, Context context, boolean boolParam) {
        this.target = target;
        this.context = context;
        this.boolParam = boolParam;
    }

    @Override
    public final void run() {
        target.performCall(context, boolParam);
    }

}
