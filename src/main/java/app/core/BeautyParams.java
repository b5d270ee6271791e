/*
 * Holds thirteen float settings for a beauty filter and builds them through a staged builder.
 * builder() returns the first stage. Each stage interface exposes one setter whose return type is
 * the next stage, so the chain runs sharpen, cheekbone, mouthShape, noseSlim, chinSlim, jawSlim,
 * faceSlim, eyeBrighten, eyeEnlarge, pouch, ruddy, skinWhiten, skinSmooth and only then offers
 * build(). The private constructor copies the Builder's values crosswise, so the k-th value in
 * that chain lands in the k-th field declared here. Getters and setters let each value be read or
 * changed after building.
 */
package app.core;

public class BeautyParams {
    public float skinSmooth;  // 磨皮 --sharpen
    public float skinWhiten; // 美白 --cheekbone
    public float ruddy;      // 红润 --mouthShape
    public float pouch;      // 美眼 --noseSlim
    public float eyeEnlarge; // 大眼 --chinSlim
    public float eyeBrighten;   // 亮眼  --jawSlim
    public float faceSlim;     // 瘦脸  --faceSlim
    public float jawSlim;     // 瘦下颌--eyeBrighten
    public float chinSlim;   // 瘦下巴--eyeEnlarge
    public float noseSlim;      // 瘦鼻  --pouch
    public float mouthShape;    //v嘴型   --ruddy
    public float cheekbone;     //s嘴型    --skinWhiten
    public float sharpen;   // 锐化   --skinSmooth


    /**
     * Mirrors the builder's fields: the first field here takes builder.sharpen and the last takes
     * builder.skinSmooth, while faceSlim in the middle maps to itself. Example:
     * builder().sharpen(60)…skinSmooth(10).build() gives getSkinSmooth() 60 and getSharpen() 10.
     */
    private BeautyParams(Builder builder) {
        setSkinSmooth(builder.sharpen);
        setSkinWhiten(builder.cheekbone);
        setRuddy(builder.mouthShape);
        setPouch(builder.noseSlim);
        setEyeEnlarge(builder.chinSlim);
        setEyeBrighten(builder.jawSlim);
        setFaceSlim(builder.faceSlim);
        setJawSlim(builder.eyeBrighten);
        setChinSlim(builder.eyeEnlarge);
        setNoseSlim(builder.pouch);
        setMouthShape(builder.ruddy);
        setCheekbone(builder.skinWhiten);
        setSharpen(builder.skinSmooth);
    }

    /**
     * Returns the Builder typed as its first stage. A caller chaining from here supplies all
     * thirteen values in chain order before build() becomes reachable, so every Builder default is
     * overwritten.
     */
    public static SharpenStep builder() {
        return new Builder();
    }


    public float getSkinSmooth() {
        return skinSmooth;
    }

    /**
     * Setters write the field directly with no range check, so any float value passes through
     * unchanged.
     */
    public void setSkinSmooth(float skinSmooth) {
        this.skinSmooth = skinSmooth;
    }

    public float getSkinWhiten() {
        return skinWhiten;
    }

    public void setSkinWhiten(float skinWhiten) {
        this.skinWhiten = skinWhiten;
    }

    public float getRuddy() {
        return ruddy;
    }

    public void setRuddy(float ruddy) {
        this.ruddy = ruddy;
    }

    public float getPouch() {
        return pouch;
    }

    public void setPouch(float pouch) {
        this.pouch = pouch;
    }

    public float getEyeEnlarge() {
        return eyeEnlarge;
    }

    public void setEyeEnlarge(float eyeEnlarge) {
        this.eyeEnlarge = eyeEnlarge;
    }

    public float getEyeBrighten() {
        return eyeBrighten;
    }

    public void setEyeBrighten(float eyeBrighten) {
        this.eyeBrighten = eyeBrighten;
    }

    public float getFaceSlim() {
        return faceSlim;
    }

    public void setFaceSlim(float faceSlim) {
        this.faceSlim = faceSlim;
    }

    public float getJawSlim() {
        return jawSlim;
    }

    public void setJawSlim(float jawSlim) {
        this.jawSlim = jawSlim;
    }

    public float getChinSlim() {
        return chinSlim;
    }

    public void setChinSlim(float chinSlim) {
        this.chinSlim = chinSlim;
    }

    public float getNoseSlim() {
        return noseSlim;
    }

    public void setNoseSlim(float noseSlim) {
        this.noseSlim = noseSlim;
    }

    public float getMouthShape() {
        return mouthShape;
    }

    public void setMouthShape(float mouthShape) {
        this.mouthShape = mouthShape;
    }

    public float getCheekbone() {
        return cheekbone;
    }

    public void setCheekbone(float cheekbone) {
        this.cheekbone = cheekbone;
    }

    public float getSharpen() {
        return sharpen;
    }

    public void setSharpen(float sharpen) {
        this.sharpen = sharpen;
    }

    /**
     * Last stage of the chain: setting skinSmooth is the only step whose return type is BuildStep.
     */
    interface SkinSmoothStep {
        BuildStep skinSmooth(float value);
    }

    interface SkinWhitenStep {
        SkinSmoothStep skinWhiten(float value);
    }

    interface RuddyStep {
        SkinWhitenStep ruddy(float value);
    }

    interface PouchStep {
        RuddyStep pouch(float value);
    }

    interface EyeEnlargeStep {
        PouchStep eyeEnlarge(float value);
    }

    interface EyeBrightenStep {
        EyeEnlargeStep eyeBrighten(float value);
    }

    interface FaceSlimStep {
        EyeBrightenStep faceSlim(float value);
    }

    interface JawSlimStep {
        FaceSlimStep jawSlim(float value);
    }

    interface ChinSlimStep {
        JawSlimStep chinSlim(float value);
    }

    interface NoseSlimStep {
        ChinSlimStep noseSlim(float value);
    }

    interface MouthShapeStep {
        NoseSlimStep mouthShape(float value);
    }

    interface CheekboneStep {
        MouthShapeStep cheekbone(float value);
    }

    /**
     * First stage, the type builder() returns; each stage type allows exactly one setter next.
     */
    interface SharpenStep {
        CheekboneStep sharpen(float value);
    }

    /**
     * Reached through the stages only after skinSmooth. The Builder also implements it directly,
     * so an instance made with new Builder() can build at once.
     */
    interface BuildStep {
        BeautyParams build();
    }


    /**
     * One mutable object implements every stage and returns itself from each setter. The stage
     * types only restrict which call comes next, and all values accumulate in this one instance.
     */
    public static final class Builder implements
            SkinWhitenStep,
            BuildStep,
            MouthShapeStep,
            EyeEnlargeStep,
            SharpenStep,
            EyeBrightenStep,
            PouchStep,
            CheekboneStep,
            NoseSlimStep,
            RuddyStep,
            SkinSmoothStep,
            FaceSlimStep,
            ChinSlimStep,
            JawSlimStep {
        /**
         * These defaults survive only when build() is called without setting a value, as with new
         * Builder() rather than the staged chain. Traced through the crosswise constructor, new
         * Builder().build() gives skinSmooth 19, eyeEnlarge 50, eyeBrighten 40, faceSlim 20,
         * chinSlim 30, cheekbone 77, sharpen 76 and 0 for the rest.
         */
        private float skinSmooth = 76;  // 磨皮 --sharpen
        private float skinWhiten = 77; // 美白 --cheekbone
        private float ruddy = 0;      // 红润 --mouthShape
        private float pouch = 0;      // 美眼 --noseSlim
        private float eyeEnlarge = 30; // 大眼 --chinSlim
        private float eyeBrighten = 0;   // 亮眼  --jawSlim
        private float faceSlim = 20;     // 瘦脸  --faceSlim
        private float jawSlim = 40;     // 瘦下颌--eyeBrighten
        private float chinSlim = 50;   // 瘦下巴--eyeEnlarge
        private float noseSlim = 0;      // 瘦鼻  --pouch
        private float mouthShape = 0;    //v嘴型   --ruddy
        private float cheekbone = 0;     //s嘴型    --skinWhiten
        private float sharpen = 19;   // 锐化   --skinSmooth

        public Builder() {
        }

        /**
         * Final setter in the chain; returning this as BuildStep leaves build() as the only call.
         */
        @Override
        public BuildStep skinSmooth(float value) {
            this.skinSmooth = value;
            return this;
        }


        @Override
        public SkinSmoothStep skinWhiten(float value) {
            this.skinWhiten = value;
            return this;
        }

        @Override
        public SkinWhitenStep ruddy(float value) {
            this.ruddy = value;
            return this;
        }

        @Override
        public RuddyStep pouch(float value) {
            this.pouch = value;
            return this;
        }

        @Override
        public PouchStep eyeEnlarge(float value) {
            this.eyeEnlarge = value;
            return this;
        }

        @Override
        public EyeEnlargeStep eyeBrighten(float value) {
            this.eyeBrighten = value;
            return this;
        }

        /**
         * The one value copied straight across: builder faceSlim becomes BeautyParams.faceSlim.
         */
        @Override
        public EyeBrightenStep faceSlim(float value) {
            this.faceSlim = value;
            return this;
        }

        @Override
        public FaceSlimStep jawSlim(float value) {
            this.jawSlim = value;
            return this;
        }

        @Override
        public JawSlimStep chinSlim(float value) {
            this.chinSlim = value;
            return this;
        }

        @Override
        public ChinSlimStep noseSlim(float value) {
            this.noseSlim = value;
            return this;
        }

        @Override
        public NoseSlimStep mouthShape(float value) {
            this.mouthShape = value;
            return this;
        }

        @Override
        public MouthShapeStep cheekbone(float value) {
            this.cheekbone = value;
            return this;
        }

        /**
         * Entry step reached from builder(); the constructor copies this value into
         * BeautyParams.skinSmooth.
         */
        @Override
        public CheekboneStep sharpen(float value) {
            this.sharpen = value;
            return this;
        }

        @Override
        public BeautyParams build() {
            return new BeautyParams(this);
        }
    }
}
