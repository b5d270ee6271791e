package app.core;

/**
 * Reports the number of frames the component provides.
 */
public interface Counted extends Component {
	int getFrameCount();
}
