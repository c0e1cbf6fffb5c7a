// Stand-in for the Shadow of NeoForge's Mixin, which also allows constructors.
package org.spongepowered.asm.mixin;

import java.lang.annotation.*;

/**
 * Mixin's own Shadow allows only methods and fields.
 */
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface Shadow {
    String prefix() default "shadow$";

    boolean remap() default true;

    String[] aliases() default {};
}
