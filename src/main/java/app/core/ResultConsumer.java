package app.core;

import io.reactivex.functions.Consumer;

/**
 * The consumer that the presenters subscribe with: a result (or the error) of an Rx chain.
 */
public interface ResultConsumer<T> extends Consumer<T> {
}
