package com.kwai.chat.components.mydao.constraint;

/**
 * Another name of {@link TableUniqueConstraint}.
 */
public class UniqueConstraint extends TableUniqueConstraint {
}
