/*
 * Abstract identity of a task, given by a URL, a target file, a parent directory, an index and an
 * optional etag, with a rule for deciding whether two identities describe the same task.
 */
package app.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

public abstract class TaskIdentity {
    public static final String EMPTY_ID = "";
    public static final File EMPTY_FILE = new File(EMPTY_ID);

    @NonNull
    public abstract String getUrl();

    @NonNull
    public abstract File getFile();

    public abstract int getIndex();

    @NonNull
    protected abstract File getParentFile();

    @Nullable
    public abstract String getEtag();

    /**
     * URLs must match, and an empty URL or empty file never matches, not even itself. A shared
     * parent directory then settles it as true, before file or etag is checked. Otherwise the
     * files must be equal and both etags non-null and equal.
     */
    public boolean isSameTask(TaskIdentity other) {
        if (!getUrl().equals(other.getUrl())) {
            return false;
        }
        if (getUrl().equals(EMPTY_ID) || getFile().equals(EMPTY_FILE)) {
            return false;
        }
        if (getParentFile().equals(other.getParentFile())) {
            return true;
        }
        if (!getFile().equals(other.getFile())) {
            return false;
        }
        String etag = getEtag();
        String otherEtag = other.getEtag();

        // 这里也需要注意下，如果两个任务的最终文件路径相同，则要求etag必须相同，且都不能为空
        if (otherEtag == null || etag == null) {
            return false;
        }
        return otherEtag.equals(etag);
    }
}
