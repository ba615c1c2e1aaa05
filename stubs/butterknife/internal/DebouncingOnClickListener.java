// Stand-in for ButterKnife's butterknife.internal.DebouncingOnClickListener. The app's injectors
// override either doClick(View) or the one-letter a(View), so neither is abstract here.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A click listener that drops a repeat tap on its view until the main looper has turned once, so a
 * double tap runs the handler only once.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private boolean enabled = true;

    private final Runnable enableAgain = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            new Handler(Looper.getMainLooper()).post(enableAgain);
            doClick(v);
        }
    }

    public void doClick(View v) {
        a(v);
    }

    public void a(View v) {
    }
}
