package androidx.databinding;

/**
 * The component the *BindingImpl classes are built with; the data-binding compiler would generate it. The
 * app's binding adapters are all static, so it declares nothing.
 */
public interface DataBindingComponent {
}
