/*
 * Holds a list of Element keyframes in its base class and builds a new KeyframeValueAnimation over
 * that list each time createCursor is called.
 */
package app.core;

import java.util.List;

public class ListCursorProvider extends BaseListSource<Element, Element> {


    @Override
    public BaseKeyframeAnimation createCursor() {
        return createListCursor();
    }

    public ListCursorProvider(List<Keyframe2<Element>> keyframes) {
        super(keyframes);
    }

    public KeyframeValueAnimation createListCursor() {
        return new KeyframeValueAnimation(list);
    }

}
