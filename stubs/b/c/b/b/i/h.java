// Stand-in for the Google Play services Task (obfuscated as b.c.b.b.i.h; a hosted SDK, not rebuilt
// here): a task that is already complete, so listeners are called as soon as they are added.
package b.c.b.b.i;

import android.app.Activity;

public class h<T> {

    private final T result;
    private final Exception error;

    public h(T result, Exception error) {
        this.result = result;
        this.error = error;
    }

    /** Whether the task succeeded. */
    public boolean e() {
        return error == null;
    }

    /** The task's result. */
    public T b() {
        return result;
    }

    /** Adds a completion listener. */
    public h<T> a(c_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** Adds a completion listener bound to an activity. */
    public h<T> a(Activity activity, c_2<T> listener) {
        return a(listener);
    }

    /** Adds a failure listener, called when the task failed. */
    public h<T> a(d_2 listener) {
        if (error != null) listener.a(error);
        return this;
    }
}
