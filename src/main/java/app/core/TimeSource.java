package app.core;

/**
 * Supplies the observer list through which time ticks and ranges are published.
 */
public interface TimeSource extends Component {
    TimeObserverList getTimeObserver();
}
