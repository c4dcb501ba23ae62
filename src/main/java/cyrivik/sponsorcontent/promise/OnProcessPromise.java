package cyrivik.sponsorcontent.promise;

import org.jdeferred.Deferred;

public abstract class OnProcessPromise<D, F, P> {
    private Deferred<D, F, P> promise;

    public final void setDeferred(Deferred<D, F, P> deferred) {
        this.promise = deferred;
    }

    /**
     * PromiseHelper.create calls this right after setDeferred, so resolve and reject work inside
     * it.
     */
    public abstract void onProcess();

    public final void resolve(D data) {
        if (promise.isPending()) {
            promise.resolve(data);
        }
    }

    public final void reject(F fail) {
        if (promise.isPending()) {
            promise.reject(fail);
        }
    }
}
