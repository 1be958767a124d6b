/*
 * Declares a runtime-kept annotation usable only on annotation classes, holding a vararg list of
 * AnnotationTarget values; it carries itself, listing ANNOTATION_CLASS.
 */
package app.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@AnnotationClassMarker
@AllowedTargets(AnnotationTarget.ANNOTATION_CLASS)
internal annotation class AllowedTargets(
    vararg val allowedTargets: AnnotationTarget
)
