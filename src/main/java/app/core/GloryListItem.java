package app.core;

/**
 * One row of a glory list; its type is the adapter's view type.
 */
public abstract class GloryListItem {

    public abstract int getItemType();
}
