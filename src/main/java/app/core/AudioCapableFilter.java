package app.core;

/**
 * A filter that may carry sound of its own; the filter manager asks it whether it does.
 */
public interface AudioCapableFilter {
    boolean hasAudio();
}
