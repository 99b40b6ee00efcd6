package com.transsion.game.communi;

/**
 * Intent extra key names shared by both sides of the bind; the string value is what must match.
 */
public interface ExtraKeys {
    /**
     * The name of module binded over an {@link android.content.Intent}.
     */
    String bindedModuleKey = "key_binded_module";
}
