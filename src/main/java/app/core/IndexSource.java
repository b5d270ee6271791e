package app.core;

/**
 * Supplies the observer list through which index changes are published.
 */
public interface IndexSource extends Component {
    IndexObserverList getIndexObserver();
}
