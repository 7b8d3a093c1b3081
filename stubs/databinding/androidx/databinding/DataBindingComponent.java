// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime), which the build's
// registries do not serve: the pieces the app's generated mapper and its binding fragments use.
package androidx.databinding;

public interface DataBindingComponent {
}
