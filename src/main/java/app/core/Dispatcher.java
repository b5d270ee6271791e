package app.core;

/**
 * Runs the posted Runnable on whatever thread the implementation chooses.
 */
public interface Dispatcher extends Component {
	void post(Runnable runnable);
}
