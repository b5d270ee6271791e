/*
 * Wraps a single file path string in a public, reassignable field.
 */
package app.core;

public class FilePath {
    public String path;
    public FilePath(String path){
        this.path = path;
    }

}
