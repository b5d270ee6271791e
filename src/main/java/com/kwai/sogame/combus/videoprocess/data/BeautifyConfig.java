/*
 * Holds thirteen face-beautification float values, built through a staged builder. The static
 * builder() returns the first stage, and each with-method returns the interface for the next
 * value. A chain started there must set enlargeEye, jaw, canthus, longNose, thinNose, tinyFace,
 * thinFace, eyeDistance, cutFace, foreHead, mouseShape, bright and soften in that order before
 * build() becomes callable. Builder itself implements every stage and carries defaults, which only
 * matter when it is constructed directly and some setters are skipped. build() copies the builder
 * values into a new config.
 */
package com.kwai.sogame.combus.videoprocess.data;

public class BeautifyConfig {

    /**
     * Fields are public and also have setters, so a built config stays mutable; no value is
     * range-checked, and any float, including a negative one or NaN, is stored as given.
     */
    public float enlargeEye;
    public float jaw;
    public float canthus;
    public float longNose;
    public float thinNose;

    public float tinyFace;
    public float thinFace;
    public float eyeDistance;
    public float cutFace;
    public float foreHead;
    public float mouseShape;
    public float bright;
    public float soften;

    /**
     * Declared as IEnlargeEye so only withEnlargeEye is visible; the chain reaches build() only
     * after all thirteen values are set, e.g.
     * builder().withEnlargeEye(19f)...withSoften(76f).build().
     */
    public static IEnlargeEye builder() {
        return new Builder();
    }

    /**
     * Private, so the builder is the only way to create a config; each value is copied through its
     * setter, which only assigns.
     */
    private BeautifyConfig(Builder builder) {
        setEnlargeEye(builder.enlargeEye);
        setJaw(builder.jaw);
        setCanthus(builder.canthus);
        setLongNose(builder.longNose);
        setThinNose(builder.thinNose);

        setTinyFace(builder.tinyFace);
        setThinFace(builder.thinFace);
        setEyeDistance(builder.eyeDistance);
        setCutFace(builder.cutFace);
        setForeHead(builder.foreHead);
        setMouseShape(builder.mouseShape);
        setBright(builder.bright);
        setSoften(builder.soften);
    }

    public float getEnlargeEye() {
        return enlargeEye;
    }

    public void setEnlargeEye(float enlargeEye) {
        this.enlargeEye = enlargeEye;
    }

    public float getJaw() {
        return jaw;
    }

    public void setJaw(float jaw) {
        this.jaw = jaw;
    }

    public float getCanthus() {
        return canthus;
    }

    public void setCanthus(float canthus) {
        this.canthus = canthus;
    }

    public float getLongNose() {
        return longNose;
    }

    public void setLongNose(float longNose) {
        this.longNose = longNose;
    }

    public float getThinNose() {
        return thinNose;
    }

    public void setThinNose(float thinNose) {
        this.thinNose = thinNose;
    }

    public float getTinyFace() {
        return tinyFace;
    }

    public void setTinyFace(float tinyFace) {
        this.tinyFace = tinyFace;
    }

    public float getThinFace() {
        return thinFace;
    }

    public void setThinFace(float thinFace) {
        this.thinFace = thinFace;
    }

    public float getEyeDistance() {
        return eyeDistance;
    }

    public void setEyeDistance(float eyeDistance) {
        this.eyeDistance = eyeDistance;
    }

    public float getCutFace() {
        return cutFace;
    }

    public void setCutFace(float cutFace) {
        this.cutFace = cutFace;
    }

    public float getForeHead() {
        return foreHead;
    }

    public void setForeHead(float foreHead) {
        this.foreHead = foreHead;
    }

    public float getMouseShape() {
        return mouseShape;
    }

    public void setMouseShape(float mouseShape) {
        this.mouseShape = mouseShape;
    }

    public float getBright() {
        return bright;
    }

    public void setBright(float bright) {
        this.bright = bright;
    }

    public float getSoften() {
        return soften;
    }

    public void setSoften(float soften) {
        this.soften = soften;
    }

    /**
     * Implementing every stage interface lets one object be returned at each step; because the
     * constructor is public, code holding a Builder directly can call the with-methods in any
     * order or skip them.
     */
    public static final class Builder implements IEnlargeEye, IJaw, ICanthus, ILongNose, IThinNose, ITinyFace, IThinFace, IEyeDistance, ICutFace, IForeHead, IMouseShape, IBright, ISoften, IBuild {

        /**
         * Defaults used for any value not set, e.g. new Builder().build() yields enlargeEye 19,
         * thinNose 50, tinyFace 40, thinFace 20, cutFace 30, bright 77, soften 76 and zero for the
         * other six.
         */
        private float enlargeEye = 19f;
        private float jaw = 0f;
        private float canthus = 0f;
        private float longNose = 0f;
        private float thinNose = 50f;
        private float tinyFace = 40f;
        private float thinFace = 20f;
        private float eyeDistance = 0f;
        private float cutFace = 30f;
        private float foreHead = 0f;
        private float mouseShape = 0f;
        private float bright = 77f;
        private float soften = 76f;

        public Builder() {
        }

        /**
         * Last value stage; returning IBuild leaves build() as the only next call.
         */
        @Override
        public IBuild withSoften(float soften) {
            this.soften = soften;
            return this;
        }

        /**
         * The parameter is named light but is stored in bright.
         */
        @Override
        public ISoften withBright(float light) {
            this.bright = light;
            return this;
        }

        @Override
        public IBright withMouseShape(float mouseShape) {
            this.mouseShape = mouseShape;
            return this;
        }

        @Override
        public IMouseShape withForeHead(float foreHead) {
            this.foreHead = foreHead;
            return this;
        }

        @Override
        public IForeHead withCutFace(float cutFace) {
            this.cutFace = cutFace;
            return this;
        }

        @Override
        public ICutFace withEyeDistance(float eyeDistance) {
            this.eyeDistance = eyeDistance;
            return this;
        }

        @Override
        public IEyeDistance withThinFace(float thinFace) {
            this.thinFace = thinFace;
            return this;
        }

        @Override
        public IThinFace withTinyFace(float tinyFace) {
            this.tinyFace = tinyFace;
            return this;
        }

        @Override
        public ITinyFace withThinNose(float thinNose) {
            this.thinNose = thinNose;
            return this;
        }

        @Override
        public IThinNose withLongNose(float longNose) {
            this.longNose = longNose;
            return this;
        }

        @Override
        public ILongNose withCanthus(float canthus) {
            this.canthus = canthus;
            return this;
        }

        @Override
        public ICanthus withJaw(float jaw) {
            this.jaw = jaw;
            return this;
        }

        /**
         * First stage, reached from builder(); returns IJaw so jaw is set next.
         */
        @Override
        public IJaw withEnlargeEye(float enlargeEye) {
            this.enlargeEye = enlargeEye;
            return this;
        }

        /**
         * Each call creates a separate config from the current builder values, so later builder
         * changes do not affect configs already built.
         */
        @Override
        public BeautifyConfig build() {
            return new BeautifyConfig(this);
        }
    }

    /**
     * Stage interfaces are package-private: outside callers can chain through builder() but cannot
     * name these types.
     */
    interface IEnlargeEye {
        IJaw withEnlargeEye(float enlargeEye);
    }

    interface IJaw {
        ICanthus withJaw(float jaw);
    }

    interface ICanthus {
        ILongNose withCanthus(float canthus);
    }

    interface ILongNose {
        IThinNose withLongNose(float longNose);
    }

    interface IThinNose {
        ITinyFace withThinNose(float thinNose);
    }

    interface ITinyFace {
        IThinFace withTinyFace(float tinyFace);
    }

    interface IThinFace {
        IEyeDistance withThinFace(float thinFace);
    }

    interface IEyeDistance {
        ICutFace withEyeDistance(float eyeDistance);
    }

    interface ICutFace {
        IForeHead withCutFace(float cutFace);
    }

    interface IForeHead {
        IMouseShape withForeHead(float foreHead);
    }

    interface IMouseShape {
        IBright withMouseShape(float mouseShape);
    }

    interface IBright {
        ISoften withBright(float light);
    }

    interface ISoften {
        IBuild withSoften(float soften);
    }

    interface IBuild {
        BeautifyConfig build();
    }
}
