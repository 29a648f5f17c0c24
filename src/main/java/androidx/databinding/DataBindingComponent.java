package androidx.databinding;

/**
 * The data-binding compiler writes this interface into every app that uses data binding: one getter per instance
 * binding adapter. The app's adapters (app.util.ViewBindings, the runtime's adapters) are all static, so it has none.
 */
public interface DataBindingComponent {
}
