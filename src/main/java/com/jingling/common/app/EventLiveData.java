/*
 * Counts every setValue in version. Each observer is wrapped with the count taken when it
 * registers, and the wrapper drops any value whose count is not newer.
 */
package com.jingling.common.app;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/** A LiveData of events: a value goes only to the observers that were there when it was set. */
public class EventLiveData<T> extends MutableLiveData<T> {

    private int version;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        int since = version;
        super.observe(owner, value -> {
            // Registering at version 3 skips the value already held, and the next set, version 4,
            // gets through.
            if (version > since) {
                observer.onChanged(value);
            }
        });
    }

    public void observeInActivity(FragmentActivity activity, Observer<T> observer) {
        observe(activity, observer);
    }
}
