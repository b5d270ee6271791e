package com.kuaishou.im.game.location.nano;

/**
 * Carries no members; the location messages are the ImGameLocation$ classes in this package.
 */
public interface ImGameLocation {
}
