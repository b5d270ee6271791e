/*
 * Models a point particle that steps position, velocity and remaining life forward in time, with
 * optional noise drift. Setters return the particle for chaining. Position, velocity and
 * acceleration must be set before update or copy, because both dereference them. getLifeRatio
 * reports the share of life left, and isDead turns true once life reaches 0.
 */
package app.core;

import com.velbeno.plugin.magicemoji.filter.morph.vector.noise.Noise;
import java.security.InvalidParameterException;

public class Particle {
  private Vector3 position;
  private Vector3 velocity;
  private Vector3 acceleration;
  private float damping;
  private float inverseMass;
  private int life;
  private int maxLife;
  /**
   * Only the noiseScale constructor creates a noise source, seeded from the current time; null
   * means update adds no drift.
   */
  private Noise noise = null;
  private float noiseScale = 0;

  @Override
  public Object clone() throws CloneNotSupportedException {
    return copy();
  }

  public Particle(){}

  public Particle(float noiseScale){
    noise = new Noise(System.currentTimeMillis());
    this.noiseScale = noiseScale;
  }

  public Particle setPosition(Vector3 position) {
    this.position = position;
    return this;
  }

  public Vector3 getPosition() {
    return this.position;
  }

  public Particle setVelocity(Vector3 velocity) {
    this.velocity = velocity;
    return this;
  }

  public Vector3 getVelocity() {
    return this.velocity;
  }

  public Vector3 getAcceleration() {
    return acceleration;
  }

  public Particle setAcceleration(Vector3 acceleration) {
    this.acceleration = acceleration;
    return this;
  }

  public Particle setDamping(float damping) {
    // Damping is the fraction of velocity kept per 1000 time units, so only values from 0 to 1 are
    // accepted.
    if (damping > 1.f || damping < 0) {
      throw new InvalidParameterException("damping value is not reasonable.");
    }
    this.damping = damping;
    return this;
  }

  public Particle setMass(float mass) {
    if (mass == 0) {
      // Zero mass is stored as the largest float instead of dividing by 0.
      inverseMass = Float.MAX_VALUE;
    } else {
      inverseMass = 1.f / mass;
    }
    return this;
  }

  public Particle setLife(int life) {
    this.life = life;
    this.maxLife = life;
    return this;
  }

  public float getLifeRatio() {
    if (life <= 0) {
      return 0;
    }

    // A life of 250 out of a maxLife of 1000 gives 0.25; a life at or below 0 gives 0.
    return (float) life / (float) maxLife;
  }

  public int getLife() {
    return life;
  }

  public int getMaxLife() {
    return maxLife;
  }

  public boolean isDead() {
    return life <= 0;
  }

  @Override
  public String toString() {
    return "Particle{" +
        "position=" + position +
        ", velocity=" + velocity +
        ", acceleration=" + acceleration +
        ", damping=" + damping +
        ", inverseMass=" + inverseMass +
        ", life=" + life +
        '}';
  }

  public Particle update(float deltaT) {
    if (deltaT < 0) {
      throw new InvalidParameterException("duration  value is not reasonable.");
    }
    if (deltaT == 0) {
      return this;
    }

    // Position moves with the old velocity first, then velocity gains acceleration and is damped.
    // Damping 0.5 with deltaT 1000 halves velocity, and with deltaT 500 keeps about 0.71 of it.
    position.addScaled(velocity, deltaT);
    velocity.addScaled(acceleration, deltaT);
    velocity.scaleInPlace((float) Math.pow(damping, deltaT / 1000));
    // The compound assignment truncates the float result back to int.
    this.life -= deltaT;

    if (noise != null) {
      double x = getLifeRatio();
      double y = 0;
      // One sample keyed by life ratio is added to all three axes, so the drift runs along the
      // diagonal.
      double noiseValue = noise.sample(y, x);
      noiseValue = noiseValue * noiseScale;
      position.x += noiseValue;
      position.y += noiseValue;
      position.z += noiseValue;
    }

    return this;
  }

  public Particle copy() {
    Particle p = new Particle();
    p.setAcceleration(acceleration.copyVector());
    p.setVelocity(velocity.copyVector());
    p.setPosition(position.copyVector());
    // setLife also sets maxLife to the current life, so maxLife is put back on a later line; the
    // copy is built without noise.
    p.setLife(life);
    p.setDamping(damping);
    p.inverseMass = inverseMass;
    p.maxLife = maxLife;
    return p;
  }
}
