/*
 * Keeps a fixed-size pool of particles alive around an origin and holds the render settings that a
 * drawer reads through the getters: texture, sprite grid, sizes, opacity, rotation and flags. The
 * Builder collects settings, and build passes them to the private constructor. Each update call
 * ages live particles, drops dead ones, then spawns new ones at jittered positions until the pool
 * is back to count, returning the same live set every time.
 */
package app.core;

import android.graphics.Bitmap;

import java.security.InvalidParameterException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

// Origin and acceleration accept any range.

public class ParticleEmitter {

  /**
   * A mutable collector whose setters return the builder for chaining. Unset numbers stay 0,
   * except opacity, which is 1; unset references stay null.
   */
  static public class Builder {
    private int count;  //particle count.
    private long life; //particle life time.
    private Vector3 origin;
    private Vector3 acceleration;
    private float spaceX;
    private float spaceY;
    private float spaceZ;
    private float sizeStart;
    private Bitmap texture;
    private float sizeEnd;
    private int spriteCols;
    private int spriteRows;
    private int spriteFrames;
    private float opacity = 1;
    private int spriteIndex = 0;
    private float rotation = 0;
    private String name;
    private boolean looping;
    private boolean reversed;
    /**
     * Any value above 0 gives spawned particles noise scaled by it; 0 or below spawns them without
     * noise.
     */
    private float noiseStrength;
    /**
     * The fractional spread of particle life: 0.2 lets life range from 0.8 to 1.2 times the base.
     */
    private float lifeVariance;
    /**
     * Handed to each Particle.setDamping, which throws unless the value is within 0 to 1. The
     * default 0 makes Math.pow(0, dt / 1000) zero, so velocity is cleared after every step with a
     * positive dt.
     */
    private float damping;

    public Builder setOrigin(Vector3 origin) {
      this.origin = origin;
      return this;
    }

    public Builder setAccelerate(Vector3 accelerate) {
      this.acceleration = accelerate;
      return this;
    }

    public Builder setCount(int count) {
      this.count = count;
      return this;
    }

    public Builder setSpaceX(float spaceX) {
      this.spaceX = spaceX;
      return this;
    }

    public Builder setSpaceY(float spaceY) {
      this.spaceY = spaceY;
      return this;
    }

    public Builder setSpaceZ(float spaceZ) {
      this.spaceZ = spaceZ;
      return this;
    }

    public Builder setLife(long life) {
      this.life = life;
      return this;
    }

    public Builder setSizeStart(float sizeStart) {
      this.sizeStart = sizeStart;
      return this;
    }

    public Builder setTexture(Bitmap texture) {
      this.texture = texture;
      return this;
    }

    public Builder setSpriteCols(int spriteCols) {
      this.spriteCols = spriteCols;
      return this;
    }

    public Builder setSpriteRows(int spriteRows) {
      this.spriteRows = spriteRows;
      return this;
    }

    public Builder setSpriteFrames(int spriteFrames) {
      this.spriteFrames = spriteFrames;
      return this;
    }

    public Builder setSpriteIndex(int spriteIndex) {
      this.spriteIndex = spriteIndex;
      return this;
    }

    public Builder setSizeEnd(float sizeEnd) {
      this.sizeEnd = sizeEnd;
      return this;
    }

    public Builder setOpacity(float opacity) {
      this.opacity = opacity;
      return this;
    }

    public Builder setRotation(float rotation) {
      this.rotation = rotation;
      return this;
    }

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setLooping(boolean looping) {
      this.looping = looping;
      return this;
    }

    public Builder setReversed(boolean reversed) {
      this.reversed = reversed;
      return this;
    }

    public Builder setNoiseStrength(float noiseStrength) {
      this.noiseStrength = noiseStrength;
      return this;
    }

    public Builder setDamping(float damping) {
      this.damping = damping;
      return this;
    }

    public Builder setLifeVariance(float lifeVariance) {
      this.lifeVariance = lifeVariance;
      return this;
    }

    /**
     * Requires count, life and sizeEnd to be positive and every space to be non-negative. Origin,
     * acceleration and a non-recycled texture must be set, and a sprite grid with any columns or
     * rows must also have frames.
     */
    private void validate() {
      if (count <= 0) {
        throw new InvalidParameterException("count not valid");
      }
      if (life <= 0) {
        throw new InvalidParameterException("life not valid");
      }
      if (origin == null) {
        throw new InvalidParameterException("origin not valid");
      }
      if (spaceX < 0 || spaceY < 0 || spaceZ < 0) {
        throw new InvalidParameterException("space not valid");
      }
      if (acceleration == null) {
        throw new InvalidParameterException("accelerate not valid");
      }
      if (texture == null || texture.isRecycled()) {
        throw new InvalidParameterException("uv not valid");
      }
      if (sizeEnd <= 0) {
        throw new InvalidParameterException("size not valid");
      }
      if (spriteCols > 0 || spriteRows > 0) {
        if (spriteFrames <= 0) {
          throw new InvalidParameterException("sprite parameters not valid");
        }
      }
    }

    /**
     * Arguments are passed as looping then reversed, while the constructor declares reversed then
     * looping; the constructor's assignments decide where each value lands.
     */
    public ParticleEmitter build() {
      return new ParticleEmitter(
          count, life, origin, spaceX, spaceY, spaceZ, acceleration,
          sizeStart, spriteCols, spriteRows, spriteFrames, sizeEnd,
          opacity, spriteIndex, rotation, name, looping, reversed,
          noiseStrength, lifeVariance, damping, texture);
    }
  }

  /**
   * Holds the live particles; set membership is by object identity, since Particle declares no
   * equals or hashCode.
   */
  private Set<Particle> particles = new HashSet<Particle>();
  private Vector3 origin;
  private Vector3 acceleration;
  private Bitmap texture;
  private int count;
  private long life;
  private float spaceX;
  private float spaceY;
  private float spaceZ;
  private float sizeStart;
  private float sizeEnd;
  private int spriteCols;
  private int spriteRows;
  private int spriteFrames;
  private float opacity;
  private int spriteIndex;
  private float rotation;
  private String name;
  private boolean reversed,looping;
  private float noiseStrength;
  private float lifeVariance;
  private float damping;

  private ParticleEmitter(int count, long life, Vector3 origin, float spaceX, float spaceY, float spaceZ, Vector3 accelerate, float sizeStart,
                          int spriteCols, int spriteRows, int spriteFrames, float sizeEnd, float opacity, int spriteIndex, float rotation, String name, boolean reversed,
                          boolean looping, float noiseStrength, float lifeVariance, float damping, Bitmap texture) {
    this.count = count;
    this.life = life;
    this.origin = origin;
    this.spaceX = spaceX;
    this.spaceY = spaceY;
    this.spaceZ = spaceZ;
    this.acceleration = accelerate;
    this.texture = texture;
    this.sizeStart = sizeStart;
    this.sizeEnd = sizeEnd;
    this.spriteCols = spriteCols;
    this.spriteRows = spriteRows;
    this.spriteFrames = spriteFrames;
    this.opacity = opacity;
    this.spriteIndex = spriteIndex;
    this.rotation = rotation;
    this.name = name;
    // The parameter named reversed holds the builder's looping value and the one named looping
    // holds its reversed value, so these crossed assignments store each flag in its matching
    // field.
    this.looping = reversed;
    this.reversed = looping;
    this.noiseStrength = noiseStrength;
    this.lifeVariance = lifeVariance;
    this.damping = damping;
  }

  /**
   * Builds one particle at rest. Its position is the origin jittered on each axis, it gets its own
   * copy of the acceleration, and its life varies around the base.
   */
  private Particle spawnParticle(float noiseStrength) {
    Particle particle;

    if (noiseStrength > 0) {
      particle = new Particle(noiseStrength);
    }
    else {
      particle = new Particle();
    }

    Vector3 position = this.origin.copyVector();
    // Adds a uniform offset within half the space on each side: spaceX 10 puts x from origin.x - 5
    // up to just under origin.x + 5, and a space of 0 keeps the origin coordinate.
    position.x += ((Math.random() * 2) - 1) * this.spaceX / 2;
    position.y += ((Math.random() * 2) - 1) * this.spaceY / 2;
    position.z += ((Math.random() * 2) - 1) * this.spaceZ / 2;

    Vector3 accelerate = this.acceleration.copyVector();
    // variance falls between 1 - lifeVariance and 1 + lifeVariance. A life of 1000 with variance
    // 0.2 gives an int life from 800 up to just under 1200, truncated by the cast.
    double variance = 1.0 + ((Math.random() * 2) - 1) * this.lifeVariance;
    int life = (int) (this.life * variance);

    return particle
        .setPosition(position)
        .setAcceleration(accelerate)
        .setVelocity(new Vector3(0, 0, 0))
        .setLife(life)
        .setDamping(this.damping);
  }

  /**
   * Dead particles are gathered into a side set and removed after the loop, not while iterating. A
   * particle that dies during this update stays in the set until the next call. The first call, on
   * an empty set, spawns count fresh particles without updating them. The returned set is the
   * emitter's own set.
   */
  public Set<Particle> update(long dt) {
    Iterator<Particle> particleIter = particles.iterator();
    Set<Particle> deadParticles = new HashSet<>();
    while (particleIter.hasNext()) {
      Particle particle = particleIter.next();
      if (particle.isDead()) {
        deadParticles.add(particle);
        continue;
      }
      particle.update(dt);
    }

    particles.removeAll(deadParticles);
    while (particles.size() < count) {
      particles.add(spawnParticle(noiseStrength));
    }

    return particles;
  }

  public Bitmap getTexture() {
    return texture;
  }

  public int getSpriteCols() {
    return spriteCols;
  }

  public int getSpriteRows() {
    return spriteRows;
  }

  public int getSpriteFrames() {
    return spriteFrames;
  }

  public float getSizeStart() {
    return sizeStart;
  }

  public float getSizeEnd() {
    return sizeEnd;
  }

  /**
   * Gives the width over height of one sprite cell: a 512 by 256 texture with 4 columns and 2 rows
   * gives 128 / 128 = 1. Needs a texture and positive spriteCols and spriteRows.
   */
  public float getAspectRatio() {
    float width = (float) texture.getWidth() / (float) spriteCols;
    float height = (float) texture.getHeight() / (float) spriteRows;
    return width / height;
  }

  public float getOpacity() {
    return opacity;
  }

  public int getSpriteIndex() {
    return spriteIndex;
  }

  public float getRotation() {
    return rotation;
  }

  public String getName() {
    return name;
  }

  public boolean isLooping() {
    return looping;
  }

  public boolean isReversed() {
    return reversed;
  }
}
