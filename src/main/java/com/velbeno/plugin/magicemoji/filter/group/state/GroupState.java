/*
 * Bundles the per-group settings for deformation, beautification, lookup, music beat and makeup
 * into one object. Its clone gives the copy its own sub-state objects, so a snapshot can be taken
 * and edits to the copy's fields leave the original alone. Each sub-state is a plain field holder
 * with its own clone, and the outer clone relies on them to separate the fields.
 */
package com.velbeno.plugin.magicemoji.filter.group.state;

import com.velbeno.plugin.magicemoji.filter.FaceFilterGroupImpl;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class GroupState implements Cloneable {
    public DeformState mDeformState  = new DeformState();
    public BeautifyState mBeautifyState = new BeautifyState();
    public LookupState mLookupState = new LookupState();
    public MusicBeatState mMusicBeatState = new MusicBeatState();
    public MakeupState mMakeupState = new MakeupState();

    /**
     * Each sub-state reference is replaced after super.clone so the copy does not share the five
     * objects with the original. The catch would return null, but it cannot run here because every
     * class involved implements Cloneable.
     */
    @Override
    public GroupState clone() {
        GroupState state = null;
        try {
            state = (GroupState) super.clone();
            state.mDeformState = mDeformState.clone();
            state.mBeautifyState = mBeautifyState.clone();
            state.mLookupState = mLookupState.clone();
            state.mMusicBeatState = mMusicBeatState.clone();
            state.mMakeupState = mMakeupState.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return state;
    }

    /**
     * A field-by-field copy, so the mMusicBeatFilter reference is shared between the original and
     * the copy.
     */
    public static class MusicBeatState implements Cloneable {
        public FaceFilterGroupImpl mMusicBeatFilter;
        public int mMusicBeatStateId = -1;

        @Override
        public MusicBeatState clone() {
            MusicBeatState state = null;
            try {
                state = (MusicBeatState) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return state;
        }
    }

    public static class LookupState implements Cloneable {
        public int mLookupType;
        public float mLookupIntensity;
        public int mLookupId = -1;
        public String mLookupPath;
        public int mLookupDimension;
        public int mLookupPicId = -3;

        @Override
        public LookupState clone() {
            LookupState state = null;
            try {
                state = (LookupState) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return state;
        }
    }

    public static class BeautifyState implements Cloneable{
        public int mBeautifyIndex = -1;
        public int mBright;
        public int mSoften;
        public boolean mFastMode;
        public boolean mBeautifyMode = true;

        @Override
        public BeautifyState clone() {
            BeautifyState state = null;
            try {
                state = (BeautifyState) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return state;
        }
    }

    /**
     * super.clone copies only the array reference, so both copies share the same mDeformValue
     * contents.
     */
    public static class DeformState implements Cloneable {
        public int mDeformIndex = -1;
        public String mDeformConfigJson;
        public float[] mDeformValue;
        @Override
        public DeformState clone() {
            DeformState state = null;
            try {
                state = (DeformState) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return state;
        }
    }

    /**
     * Copies the fields by hand into a new instance instead of using super.clone, and the
     * GPUImageFilter is shared by reference rather than duplicated.
     */
    public static class MakeupState implements Cloneable {
        public GPUImageFilter mFilter;
        public int mIndex = -1;

        @Override
        public MakeupState clone() {
            MakeupState state = new MakeupState();
            state.mIndex = mIndex;
            state.mFilter = mFilter;
            return state;
        }
    }
}
