/*
 * Pairs a string tag with an int type so both can be posted as one event.
 */
package app.core;

public class TaskTag {
    public String tag;
    public int type;
    public TaskTag(String s,int t){
        tag = s;
        type = t;
    }
}
