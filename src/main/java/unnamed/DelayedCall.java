package unnamed;

import android.content.Context;

final class DelayedCall implements Runnable {

    private ServiceController target;

    private Context context;

    private boolean boolParam;

    DelayedCall(ServiceController wrap, Context context2, boolean bool) {
        target = wrap;
        context = context2;
        boolParam = bool;
    }

    @Override
    public final void run() {
        target.performCall(context, boolParam);
    }

}
