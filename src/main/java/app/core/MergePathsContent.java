/*
 * Merges the path contents that precede it in a shape's content list into one Path, on KitKat or
 * later. absorbContents moves those contents into children. getPath then either appends all child
 * paths or combines them with a Path.Op chosen from the merge mode.
 */
package app.core;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import com.airbnb.lottie.model.content.MergePaths;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

// We verify the build version so the warning is safe.
@TargetApi(Build.VERSION_CODES.KITKAT)
public class MergePathsContent implements ContentGroup, PathContent {
  /**
   * Despite its name, this is the Path built from the first child, used as the first operand of
   * the boolean operation.
   */
  private final Path absorbContents = new Path();
  private final Path pathB;
  private final Path resultPath;
  private final List<PathContent> children;
  private final String name;
  private final MergePaths mergePaths;

  /**
   * Throws on API levels below KitKat, where Path.op is not available.
   */
  public MergePathsContent(MergePaths mergePaths) {
    pathB = new Path();
    resultPath = new Path();
    children = new ArrayList<>();
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
    }
    this.name = mergePaths.getName();
    this.mergePaths = mergePaths;
  }

  @Override public void absorbContents(ListIterator<Content> contents) {
    // Walks back to this object's own position; the loop body is empty because previous() itself
    // moves the cursor.
    while (contents.hasPrevious() && contents.previous() != this) {
    }

    // Every earlier PathContent is moved into children and removed from the shared list, so it is
    // drawn only through this merge. Children end up ordered nearest first.
    while (contents.hasPrevious()) {
      Content content = contents.previous();
      if (content instanceof PathContent) {
        children.add((PathContent) content);
        contents.remove();
      }
    }
  }

  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < children.size(); i++) {
      children.get(i).setContents(contentsBefore, contentsAfter);
    }
  }

  /**
   * resultPath is reset and reused on every call, so a returned Path changes at the next call.
   */
  @Override public Path getPath() {
    resultPath.reset();
    switch (mergePaths.getMode()) {
      case Merge:
        addAllPaths();
        break;
      case Add:
        combinePaths(Path.Op.UNION);
        break;
      case Subtract:
        // REVERSE_DIFFERENCE subtracts the first path from the second, so the result is the later
        // children minus the first child.
        combinePaths(Path.Op.REVERSE_DIFFERENCE);
        break;
      case Intersect:
        combinePaths(Path.Op.INTERSECT);
        break;
      case ExcludeIntersections:
        combinePaths(Path.Op.XOR);
        break;
    }
    return resultPath;
  }

  @Override public String getName() {
    return name;
  }

  private void addAllPaths() {
    for (int i = 0; i < children.size(); i++) {
      resultPath.addPath(children.get(i).getPath());
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private void combinePaths(Path.Op op) {
    // The first child is combined with all later children; groups are expanded
    // into their transformed paths before being added.
    pathB.reset();
    absorbContents.reset();
    // Children are added from the last down to index 1, and a group's paths in reverse order.
    // Path.transform changes the Path returned by the child's getPath in place.
    for (int i = children.size() - 1; i >= 1; i--) {
      PathContent content = children.get(i);
      if (content instanceof TransformGroup) {
        TransformGroup transformGroup = (TransformGroup) content;
        List<PathContent> pathContentList = transformGroup.getPathList();
        for (int j = pathContentList.size() - 1; j >= 0; j--) {
          Path path = pathContentList.get(j).getPath();
          path.transform(transformGroup.getTransformationMatrix());
          pathB.addPath(path);
        }
      } else {
        pathB.addPath(content.getPath());
      }
    }

    // Requires at least one child; with none, get(0) throws.
    PathContent lastContent = children.get(0);
    if (lastContent instanceof TransformGroup) {
      TransformGroup transformGroup = (TransformGroup) lastContent;
      List<PathContent> pathContentList = transformGroup.getPathList();
      for (int j = 0; j < pathContentList.size(); j++) {
        Path path = pathContentList.get(j).getPath();
        path.transform(transformGroup.getTransformationMatrix());
        absorbContents.addPath(path);
      }
    } else {
      absorbContents.set(lastContent.getPath());
    }

    resultPath.op(absorbContents, pathB, op);
  }
}
