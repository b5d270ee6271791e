/*
 * Renders a Lottie repeater. The contents listed before it in its group are pulled into one inner
 * group f, which is then traced and drawn several times, each copy under its own matrix from
 * transform and with its own alpha. The constructor registers the copies and offset values and the
 * transform with the layer and hands this object to each. a() invalidates the drawable. The
 * ListIterator overload must run before the path, draw, bounds and content-setting methods, since
 * they all use repeaterContent.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent implements g, l, m, p, x.a {
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final LottieDrawable lottieDrawable;
    private final com.airbnb.lottie.model.layer.a layer;
    private final String name;
    private final x<Float, Float> copies;
    private final x<Float, Float> offset;
    private final al transform;
    private f repeaterContent;

    public RepeaterContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a layer,
            com.airbnb.lottie.model.content.g repeater) {
        this.lottieDrawable = lottieDrawable;
        this.layer = layer;
        this.name = repeater.a();
        this.copies = repeater.b().a();
        layer.a(this.copies);
        this.copies.a(this);
        this.offset = repeater.c().a();
        layer.a(this.offset);
        this.offset.a(this);
        this.transform = repeater.d().h();
        this.transform.a(layer);
        this.transform.a(this);
    }

    // Moves every content that precedes this one into the repeated group
    @Override
    public void a(ListIterator<e> iterator) {
        // Only the first call builds the group; later calls leave the list untouched.
        if (this.repeaterContent == null) {
            // Walks back until the iterator has passed this content, so everything still before
            // the cursor precedes it.
            while (iterator.hasPrevious() && iterator.previous() != this) {
            }
            List<e> contentsAfter = new ArrayList<>();
            while (iterator.hasPrevious()) {
                contentsAfter.add(iterator.previous());
                // Removing each earlier item takes it out of the surrounding list, and reversing
                // afterwards restores its order because the items were collected back to front.
                iterator.remove();
            }
            Collections.reverse(contentsAfter);
            this.repeaterContent = new f(this.lottieDrawable, this.layer, "Repeater", contentsAfter, null);
        }
    }

    @Override
    public String b() {
        return this.name;
    }

    @Override
    public void a(List<e> contentsBefore, List<e> contentsAfter) {
        // Delegates to the inner group, so this throws NullPointerException if called before the
        // ListIterator overload has built it.
        this.repeaterContent.a(contentsBefore, contentsAfter);
    }

    @Override
    public Path e() {
        Path path = this.repeaterContent.e();
        this.path.reset();
        float copies = this.copies.e().floatValue();
        float offset = this.offset.e().floatValue();
        // The int cast truncates copies: 3.7 gives i = 2, 1, 0, each placed by transform.b(i +
        // offset), so an offset of 0.5 uses 2.5, 1.5 and 0.5.
        for (int i = ((int) copies) - 1; i >= 0; i--) {
            this.matrix.set(this.transform.b(((float) i) + offset));
            this.path.addPath(path, this.matrix);
        }
        return this.path;
    }

    @Override
    public void a(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        float copies = this.copies.e().floatValue();
        float offset = this.offset.e().floatValue();
        // The opacity values are divided by 100, so 100 becomes 1.0 and 50 becomes 0.5.
        float startOpacity = ((Float) this.transform.b().e()).floatValue() / 100.0f;
        float endOpacity = ((Float) this.transform.c().e()).floatValue() / 100.0f;
        for (int i = ((int) copies) - 1; i >= 0; i--) {
            this.matrix.set(parentMatrix);
            this.matrix.preConcat(this.transform.b(((float) i) + offset));
            // matrix is reset from parentMatrix on each pass, so copies do not compound. Alpha is
            // parentAlpha scaled by de.a over the start and end opacity at i / copies; with copies
            // 4 the fractions run 0.75, 0.5, 0.25, 0.
            this.repeaterContent.a(canvas, this.matrix, (int) (((float) parentAlpha) * de.a(startOpacity, endOpacity, ((float) i) / copies)));
        }
    }

    @Override
    public void a(RectF outBounds, Matrix parentMatrix) {
        // Bounds come from one pass of the inner group under parentMatrix, not from the repeated
        // copies.
        this.repeaterContent.a(outBounds, parentMatrix);
    }

    @Override
    public void a() {
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public void a(aw keyPath, int depth, List<aw> accumulator, aw currentPartialKeyPath) {
        de.a(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void a(T property, @Nullable dq<T> callback2) {
        // The transform gets the first claim on the property; only if it declines is the property
        // checked against the two keys for copies and offset.
        if (!this.transform.a(property, callback2)) {
            if (property == com.airbnb.lottie.s.m) {
                this.copies.a((dq<Float>) callback2);
            } else if (property == com.airbnb.lottie.s.n) {
                this.offset.a((dq<Float>) callback2);
            }
        }
    }
}
