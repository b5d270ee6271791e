package app.core;

public interface LifecycleView {

    com.trello.rxlifecycle2.c getLifecycleProvider();

    void reload();

    void release();

}
