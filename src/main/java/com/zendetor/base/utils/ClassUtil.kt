/*
 * Reports whether Class.forName can load the named class; only ClassNotFoundException yields
 * false.
 */
package com.zendetor.base.utils

object ClassUtil {

    fun isClassExists(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

}
