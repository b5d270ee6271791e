package com.velbeno.plugin.magicemoji.filter.morph.cg.physics;

import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple3;

/**
 * A point mass moved by its velocity and constant acceleration. Velocity and acceleration are per
 * time unit of integrate's duration; damping is the share of velocity kept per 1000 units.
 */
public class Particle {
    private Tuple3 position = new Tuple3();
    private Tuple3 velocity = new Tuple3();
    private Tuple3 acceleration = new Tuple3();
    private float damping = 1.0f;

    public Particle setPosition(Tuple3 position) {
        this.position = position;
        return this;
    }

    public Tuple3 getPosition() {
        return position;
    }

    public Particle setVelocity(Tuple3 velocity) {
        this.velocity = velocity;
        return this;
    }

    public Tuple3 getVelocity() {
        return velocity;
    }

    public Particle setAcceleration(Tuple3 acceleration) {
        this.acceleration = acceleration;
        return this;
    }

    public Tuple3 getAcceleration() {
        return acceleration;
    }

    public Particle setDamping(float damping) {
        this.damping = damping;
        return this;
    }

    /**
     * Moves the particle on by duration; position uses the velocity from before the step.
     */
    public Particle integrate(long duration) {
        if (duration <= 0) {
            return this;
        }
        position.addWithScale(velocity, duration);
        velocity.addWithScale(acceleration, duration);
        velocity.scale(Math.pow(damping, duration / 1000.0));
        return this;
    }

    /**
     * A copy that shares no vectors with this particle.
     */
    @Override
    public Particle clone() {
        Particle particle = new Particle();
        particle.position = new Tuple3(position);
        particle.velocity = new Tuple3(velocity);
        particle.acceleration = new Tuple3(acceleration);
        particle.damping = damping;
        return particle;
    }
}
