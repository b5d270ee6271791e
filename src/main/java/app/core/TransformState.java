/*
 * Bundles texture, blend, motion and expression settings and copies them one level deep. copy
 * clones the holder and then each of the four parts, so the copy can change a part's fields
 * without touching the original. Every clone method delegates to copy, which logs a
 * CloneNotSupportedException and returns null instead of throwing.
 */
package app.core;

public class TransformState implements Cloneable {
    public Texture texture = new Texture();
    public Blend blend = new Blend();
    public Motion transform = new Motion();
    public Expression2 expression = new Expression2();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public TransformState copy() {
        try {
            // super.clone copies only references, so each part is replaced with its own copy.
            // Without these lines the copy and the original would share the same part objects.
            TransformState ret = (TransformState) super.clone();
            ret.texture = texture.copy();
            ret.blend = blend.copy();
            ret.transform = transform.copy();
            ret.expression = expression.copy();
            return ret;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static class Texture implements Cloneable {
        public String name;
        public int handle = -1;
        /**
         * Object.clone copies the array reference, so copies of a Texture share one coords array.
         */
        public float[] coords;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * The fields are an int, a String and the array, so the shallow clone is independent in
         * everything except coords.
         */
        public Texture copy() {
            try {
                return (Texture)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class Blend implements Cloneable {
        public boolean enabled;
        public int mode = -1;
        public boolean visible = true;
        public int srcFactor;
        public int dstFactor;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * Every field is a primitive, so the shallow clone is a full copy.
         */
        public Blend copy() {
            try {
                return (Blend)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class Expression2 implements Cloneable {
        public int index = -1;
        /**
         * Copies share the same pose object.
         */
        public MagicEmojiFilterManager pose;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public Expression2 copy() {
            try {
                return (Expression2)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static class Motion implements Cloneable {
        public String name;
        public int startFrame = -1;
        public int endFrame = -3;
        public int offsetX;
        public int offsetY;
        public float scale;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public Motion copy() {
            try {
                return (Motion)super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }
    }


}
