/*
 * Advances one particle through time: `update` moves position by velocity, then velocity by
 * acceleration, then scales velocity by damping raised to duration/1000, and takes duration off
 * the remaining life. Setters return the particle so calls can chain, and position, velocity and
 * acceleration must all be set before `update` or `copy` runs, since both read them. A particle
 * built with an amplitude also adds a noise sample, keyed on its life ratio, to each axis after
 * every step.
 */
package com.velbeno.plugin.magicemoji.filter.morph.particle;

import com.velbeno.plugin.magicemoji.filter.morph.vector.noise.Noise;
import com.velbeno.plugin.magicemoji.filter.morph.vector.Vec3;

import java.security.InvalidParameterException;

public class Particle {

    private Noise noise = null;
    private float noiseAmplitude = 0;

    /**
     * The noise is seeded from the clock, and each sample is scaled by amplitude.
     */
    public Particle(float amplitude) {
        noise = new Noise(System.currentTimeMillis());
        noiseAmplitude = amplitude;
    }

    public Particle() {
    }

    // Position
    private Vec3 position;

    public Particle setPosition(Vec3 position) {
        this.position = position;
        return this;
    }

    public Vec3 getPosition() {
        return position;
    }

    // Velocity
    private Vec3 velocity;

    public Particle setVelocity(Vec3 velocity) {
        this.velocity = velocity;
        return this;
    }

    // Acceleration
    private Vec3 acceleration;

    public Particle setAcceleration(Vec3 acceleration) {
        this.acceleration = acceleration;
        return this;
    }

    // Damping
    private float damping;

    public Particle setDamping(float damping) {
        // Only values in [0, 1] pass; for example, damping 0.5 over a duration of 500 multiplies
        // velocity by 0.5^0.5 ≈ 0.707.
        if (damping > 1 || damping < 0) {
            throw new InvalidParameterException("damping value is not reasonable.");
        }
        this.damping = damping;
        return this;
    }

    // Mass
    private float inverseMass;
    private int life, lifeMax;

    public Particle setLife(int life) {
        this.life = life;
        // lifeMax is reset with life, so the life ratio starts again at 1.
        this.lifeMax = life;
        return this;
    }

    public float getLifeRatio() {
        // `update` can push life below zero; this branch keeps the ratio at 0 instead of going
        // negative.
        if (life <= 0) {
            return 0;
        } else {
            return ((float) life) / lifeMax;
        }
    }

    public int getLifeMax() {
        return lifeMax;
    }

    public boolean isDead() {
        return life <= 0;
    }

    @Override
    public String toString() {
        return "Particle{" + "position=" + position + ", velocity=" + velocity + ", acceleration="
                + acceleration + ", damping=" + damping + ", inverseMass=" + inverseMass + ", life="
                + life + '}';
    }

    // update
    public Particle update(float duration) {
        if (duration < 0) {
            throw new InvalidParameterException("duration  value is not reasonable.");
        } else if (duration == 0) {
            return this;
        }
        // Position is moved before velocity changes, so this step uses the velocity from the start
        // of the step.
        position.accumulateScaled(velocity, duration);
        velocity.accumulateScaled(acceleration, duration);
        velocity.scale((float) Math.pow(damping, duration / 1000));
        // The compound assignment truncates to int, so life 10 minus 2.5 gives 7.
        life -= duration;

        if (noise != null) {
            // The same value goes on all three axes, so the offset lies along the (1,1,1)
            // diagonal.
            double value = noise.sample(0, getLifeRatio()) * noiseAmplitude;
            position.x += value;
            position.y += value;
            position.z += value;
        }
        return this;
    }

    public Particle copy() {
        // The copy has no noise, and `setLife` makes its lifeMax the current life, so its ratio
        // restarts at 1.
        Particle particle = new Particle();
        particle.setAcceleration(acceleration.copyVec3());
        particle.setVelocity(velocity.copyVec3());
        particle.setPosition(position.copyVec3());
        particle.setLife(life);
        particle.setDamping(damping);
        particle.inverseMass = inverseMass;
        return particle;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
