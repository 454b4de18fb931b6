// Stand-in for the OpenAPI gateway's annotation documenting a parameter or model field.
package kd.bos.openapi.common.custom.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface ApiParam {
    String value();

    boolean required() default false;

    String example() default "";

    String message() default "";
}
