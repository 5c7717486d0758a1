/*
 * LiveData for one-off events (a result, a refusal, a message): each value set reaches the
 * observer once, so a screen recreated after a rotation does not get the last event again.
 */
package app.shared.core.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private boolean pending;

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, value -> {
            if (pending) {
                pending = false;
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending = true;
        super.setValue(value);
    }
}
