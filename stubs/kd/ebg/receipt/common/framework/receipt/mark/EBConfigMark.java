// Stand-in for the receipt platform's mark of a config field; name is the setting's name, else the field's.
package kd.ebg.receipt.common.framework.receipt.mark;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kd.ebg.receipt.common.framework.receipt.constant.ConfigDataType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EBConfigMark {
    String name() default "";

    String configName();

    ConfigDataType dataType() default ConfigDataType.TEXT;

    String desc();

    String returnTip() default "";

    boolean required() default false;
}
