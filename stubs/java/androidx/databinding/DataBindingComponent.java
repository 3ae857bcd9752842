/**
 * Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler would
 * generate: the holder of instance binding adapters. The app's adapters are all static, so it is empty.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
