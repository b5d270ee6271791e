package app.core;

/**
 * Single-method callback that hands a String result, named json, to onResult.
 */
public interface ResultCallback{
    public void onResult(String json);
}
