package androidx.databinding;

/**
 * The app's data binding component. The data binding compiler generates this interface into each
 * app; this app has no instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
