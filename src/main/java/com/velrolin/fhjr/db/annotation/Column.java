package com.velrolin.fhjr.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库字段属性映射
 */
@Target(value = { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    /**
     * 字段的名称，即在数据库表中字段的名称
     * 
     * @return
     */
    String value();

    /**
     * 字段类型
     * 
     * @return
     */
    String type() default "varchar";
}
