package androidx.databinding;

/**
 * The component the data-binding compiler generates for each app; the app's layouts use no
 * binding adapters that need an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
