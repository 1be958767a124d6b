/*
 * Declares a parameterless runtime-retained marker restricted to annotation classes, itself tagged
 * with AllowedTargets(ANNOTATION_CLASS).
 */
package app.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@AllowedTargets(AnnotationTarget.ANNOTATION_CLASS)
internal annotation class ClassOnlyMarker
