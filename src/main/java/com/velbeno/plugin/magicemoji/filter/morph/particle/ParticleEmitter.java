/*
 * Keeps one layer's draw settings and a live set of particles that `update` steps, prunes and
 * refills. Each call advances the living particles by the interval, drops those already dead at
 * the start of the call, then spawns until the set holds maxParticles. It returns the internal set
 * itself. `spawn` places each particle randomly in a box around origin. It uses initialVelocity as
 * acceleration from rest, speedVariance to vary life, rotationSpeed as damping and emissionRate as
 * noise amplitude.
 */
package com.velbeno.plugin.magicemoji.filter.morph.particle;

import android.graphics.Bitmap;

import com.velbeno.plugin.magicemoji.filter.morph.vector.Vec3;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ParticleEmitter {

    // Basic settings
    private String name;
    private int maxParticles;
    private float rotation;
    private boolean visible;
    private boolean looping;
    private int blendMode;

    // Spawn behavior
    private float emissionRate;
    private long lifetime;
    private Vec3 origin;
    private float spreadX, spreadY, spreadZ;

    // Movement over lifetime
    private Vec3 initialVelocity;
    private float speedVariance;
    private float rotationSpeed;

    // Appearance
    private Bitmap texture;
    private int frameColumns;
    private int frameRows;
    private int frameCount;
    private float opacity;
    private float scale;
    private float sizeVariance;

    // Current state
    private Set<Particle> particles;

    /**
     * Takes every setting by its field; the getters hand them to the particle filter, which reads
     * them as the draw settings of one layer.
     */
    public ParticleEmitter(String name, int maxParticles, float rotation, boolean visible, boolean looping, int blendMode,
                           float emissionRate, long lifetime, Vec3 origin, float spreadX, float spreadY, float spreadZ,
                           Vec3 initialVelocity, float speedVariance, float rotationSpeed,
                           Bitmap texture, int frameColumns, int frameRows, int frameCount, float opacity, float scale, float sizeVariance) {
        this.name = name;
        this.maxParticles = maxParticles;
        this.rotation = rotation;
        this.visible = visible;
        this.looping = looping;
        this.blendMode = blendMode;
        this.emissionRate = emissionRate;
        this.lifetime = lifetime;
        this.origin = origin;
        this.spreadX = spreadX;
        this.spreadY = spreadY;
        this.spreadZ = spreadZ;
        this.initialVelocity = initialVelocity;
        this.speedVariance = speedVariance;
        this.rotationSpeed = rotationSpeed;
        this.texture = texture;
        this.frameColumns = frameColumns;
        this.frameRows = frameRows;
        this.frameCount = frameCount;
        this.opacity = opacity;
        this.scale = scale;
        this.sizeVariance = sizeVariance;
        this.particles = new HashSet<>();
    }

    private Particle spawn(float noiseAmplitude) {
        // A positive amplitude gives a particle that adds noise on every update.
        Particle ret = noiseAmplitude > 0 ? new Particle(noiseAmplitude) : new Particle();
        Vec3 pos = origin.copyVec3();
        // The offset is uniform in [-spread/2, spread/2), so spreadX 10 gives x within ±5 of
        // origin.
        pos.x += (Math.random() * 2 - 1) * spreadX / 2;
        pos.y += (Math.random() * 2 - 1) * spreadY / 2;
        pos.z += (Math.random() * 2 - 1) * spreadZ / 2;
        // This copy becomes the acceleration while velocity starts at zero, so particles speed up
        // from rest.
        Vec3 vel = initialVelocity.copyVec3();
        // Life is lifetime times a factor in [1-v, 1+v), truncated, so lifetime 1000 with v 0.2
        // gives 800 to 1199.
        int life = (int) (lifetime * (1 + (Math.random() * 2 - 1) * speedVariance));
        return ret.setPosition(pos).setAcceleration(vel).setVelocity(new Vec3())
                .setLife(life).setDamping(rotationSpeed);
    }

    public Set<Particle> update(long interval) {
        Iterator<Particle> iterator = particles.iterator();
        Set<Particle> deadOnes = new HashSet<>();
        while (iterator.hasNext()) {
            Particle particle = iterator.next();
            // Death is checked before stepping, so a particle that dies in this step is still
            // returned once and removed on the next call.
            if (particle.isDead()) {
                deadOnes.add(particle);
            } else {
                particle.update(interval);
            }
        }
        // Removal waits until iteration ends, since removing from a HashSet mid-loop except
        // through the iterator throws ConcurrentModificationException.
        particles.removeAll(deadOnes);
        // The set is refilled every call, so after `update` it holds maxParticles, or stays empty
        // if that is zero or less.
        while (particles.size() < maxParticles) {
            particles.add(spawn(emissionRate));
        }
        return particles;
    }

    public Bitmap getTexture() {
        return texture;
    }

    public int getFrameColumns() {
        return frameColumns;
    }

    public int getFrameRows() {
        return frameRows;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public float getScale() {
        return scale;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getFrameAspectRatio() {
        // A texture 512 wide and 256 high with 4 columns and 2 rows gives 128/128 = 1.
        float frameWidth = (float) texture.getWidth() / frameColumns;
        float frameHeight = (float) texture.getHeight() / frameRows;
        return frameWidth / frameHeight;
    }

    public float getSizeVariance() {
        return sizeVariance;
    }

    public int getBlendMode() {
        return blendMode;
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

    public boolean isVisible() {
        return visible;
    }
}
