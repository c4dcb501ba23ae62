/*
 * Builds jdeferred promises. create gives a fresh DeferredObject to an OnProcessPromise and runs
 * its work, and parallel combines several promises into one.
 */
package cyrivik.sponsorcontent.promise;

import org.jdeferred.Deferred;
import org.jdeferred.DeferredManager;
import org.jdeferred.Promise;
import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MasterProgress;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;

public class PromiseHelper {
    public static <D, F, P> Promise<D, F, P> create(OnProcessPromise<D, F, P> onProcessPromise) {
        Deferred<D, F, P> deferred = new DeferredObject<D, F, P>();
        // A null argument still returns a promise, but nothing holds its Deferred, so it stays
        // pending forever.
        if (onProcessPromise != null) {
            onProcessPromise.setDeferred(deferred);
            // onProcess runs synchronously here, so it may settle the promise before the caller
            // receives it.
            onProcessPromise.onProcess();
        }
        return deferred.promise();
    }

    @SuppressWarnings("unchecked")
    public static Promise<MultipleResults, OneReject, MasterProgress> parallel(Promise... promises){
        DeferredManager dm = new DefaultDeferredManager();
        return dm.when(promises);
    }
}
