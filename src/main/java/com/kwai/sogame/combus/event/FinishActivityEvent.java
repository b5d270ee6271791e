/*
 * Tells receivers which activities to finish: a scope code picks the rule, and two tag sets supply
 * the tags it uses. The varargs constructor sets the scope first and then routes the tags by it.
 * Tags go to the excluded set for SCOPE_ALL_EXCLUDED_FINISH_TAG and to the specified set for
 * SCOPE_SPECIFIED_FINISH_TAG, and they are dropped for the other two scopes. Receivers then query
 * with the contains methods.
 */
package com.kwai.sogame.combus.event;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 关闭Activity
 *
 */
@Keep
public class FinishActivityEvent {

    //关闭所有前台任务
    public static final byte SCOPE_ALL = 0;
    //关闭栈中没有finishTag的Activity
    public static final byte SCOPE_EMPTY_FINISH_TAG = 1;
    //关闭栈中的拥有finishTag并且finishTag在指定范围内的Activity
    public static final byte SCOPE_SPECIFIED_FINISH_TAG = 2;
    //关闭所有不在指定范围内的finishTag的Activity
    public static final byte SCOPE_ALL_EXCLUDED_FINISH_TAG = 3;

    private byte scope = SCOPE_ALL;

    /**
     * Created lazily on the first add; while it is null, the contains methods treat it as holding
     * no tags.
     */
    private Set<String> excludedFinishtagset;
    private Set<String> specifiedFinishTagSet;

    public FinishActivityEvent(){
        this.scope = SCOPE_ALL;
    }

    public FinishActivityEvent(byte scope){
        this.scope = scope;
    }

    /**
     * For example, scope 2 with "a", "", null stores only "a", so containsSpecifiedFinishTag("a")
     * is true and containsExcludedFinishTag("a") is false.
     */
    public FinishActivityEvent(byte scope, String... finishTags) {
        this.scope = scope;
        if(isFinishAllExcludedTag()){
            addExcludedFinishTag(finishTags);
        }else if(isFinishSpecifiedTag()){
            addSpecifiedFinishTag(finishTags);
        }
    }


    /**
     * A null array still creates the empty set. Null or empty tags are skipped, and duplicates
     * collapse in the HashSet.
     */
    public void addSpecifiedFinishTag(String... finishTags) {
        if(null == specifiedFinishTagSet){
            specifiedFinishTagSet = new HashSet<>();
        }
        if(null != finishTags){
            for(String tag : finishTags){
                if(!TextUtils.isEmpty(tag)){
                    specifiedFinishTagSet.add(tag);
                }
            }
        }
    }

    public void addExcludedFinishTag(String... finishTags){
        if(null == excludedFinishtagset){
            excludedFinishtagset = new HashSet<>();
        }
        if(null != finishTags){
            for(String tag : finishTags){
                if(!TextUtils.isEmpty(tag)){
                    excludedFinishtagset.add(tag);
                }
            }
        }
    }

    public boolean containsExcludedFinishTag(String finishTag) {
        if(null == excludedFinishtagset || TextUtils.isEmpty(finishTag)){
            return false;
        }
        return excludedFinishtagset.contains(finishTag);
    }

    public boolean containsSpecifiedFinishTag(String finishTag) {
        if(null == specifiedFinishTagSet || TextUtils.isEmpty(finishTag)){
            return false;
        }
        return specifiedFinishTagSet.contains(finishTag);
    }

    public boolean isFinishAll(){
        return scope == SCOPE_ALL;
    }

    public boolean isFinishAllEmptyTag(){
        return scope == SCOPE_EMPTY_FINISH_TAG;
    }

    public boolean isFinishSpecifiedTag(){
        return scope == SCOPE_SPECIFIED_FINISH_TAG;
    }

    public boolean isFinishAllExcludedTag(){
        return scope == SCOPE_ALL_EXCLUDED_FINISH_TAG;
    }

}
