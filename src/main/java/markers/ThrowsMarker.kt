/*
 * Lists the exception classes a function, constructor or accessor may throw. It is source-only
 * and, unlike the other markers, not @MustBeDocumented.
 */
package markers

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER
)
annotation class ThrowsMarker(
    val exceptionClasses: Array<KClass<out Throwable>>
)
