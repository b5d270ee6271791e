/*
 * Callback interface for a walk over KeyPath nodes: one method receives a value with an optional
 * callback, the other a parent path's children at a depth.
 */
package app.core;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface NodeVisitor {
  <T> void visit(T value, @Nullable ValueCallback2<T> callback);

  void visitChildren(KeyPath parent, int curDepth, List<KeyPath> children, KeyPath nodeConsumingKeyPath);
}
