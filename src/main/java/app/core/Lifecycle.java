package app.core;

import com.velbeno.plugin.magicemoji.component.Component;

/**
 * The component type under which FilterProviderCache keeps a filter that follows the effect's
 * lifecycle; nothing asks it for members yet.
 */
public interface Lifecycle extends Component {
}
