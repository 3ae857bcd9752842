/**
 * Stand-in for androidx.databinding.ObservableField from the data binding runtime, which no registry
 * serves: a value holder for item view models. Nothing observes it here, so it only holds the value.
 */
package androidx.databinding;

public class ObservableField<T> {
    private T mValue;

    public T get() {
        return mValue;
    }

    public void set(T value) {
        mValue = value;
    }
}
