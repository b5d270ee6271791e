package app.core;

// Marker interface implemented by the components.
public interface Component {
}
