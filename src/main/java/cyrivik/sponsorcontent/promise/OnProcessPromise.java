/*
 * Holds the Deferred that PromiseHelper.create injects before it calls onProcess. resolve and
 * reject settle it only while it is pending, so calls after the first one are ignored.
 */
package cyrivik.sponsorcontent.promise;

import org.jdeferred.Deferred;

public abstract class OnProcessPromise<D, F, P> {
    private Deferred<D, F, P> mDeferred;

    public final void setDeferred(Deferred<D, F, P> deferred) {
        mDeferred = deferred;
    }

    public abstract void onProcess();

    public final void resolve(D data) {
        if (mDeferred.isPending()) {
            mDeferred.resolve(data);
        }
    }

    public final void reject(F fail) {
        if (mDeferred.isPending()) {
            mDeferred.reject(fail);
        }
    }
}
