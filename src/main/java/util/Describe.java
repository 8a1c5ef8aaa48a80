/*
 * Runtime method annotation read by TPTestListener: signature and type group a failure, while
 * value and depends feed its report line; execType and execClass default to ALL and Object.
 */
package util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Describe {

    String signature();
    Type type();
    String value() default "";
    Exec execType() default Exec.ALL;
    Class<?> execClass() default Object.class;

    static enum Exec {
        ALL, ME, SUB
    }
    String[] depends() default {};
}
