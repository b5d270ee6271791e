package com.kwai.chat.components.mydao.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One column of a table: its name, SQL type and the field that holds it in the data object.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationColumn {

    String name();

    String type();

    VariableModifier variableModifier() default VariableModifier.PRIVATE;

    VariableType variableType() default VariableType.STRING;
}
