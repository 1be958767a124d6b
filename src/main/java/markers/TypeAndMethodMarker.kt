/*
 * The only marker that also targets classes, besides functions, constructors and property
 * accessors; it is source-only and documented.
 */
package markers

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
        AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR,
        AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.CLASS
)
annotation class TypeAndMethodMarker
