package com.kwai.sogame.subbus.relation.profile;

/**
 * Holds no members.
 */
public class ProfileUpdateEnum {
}
