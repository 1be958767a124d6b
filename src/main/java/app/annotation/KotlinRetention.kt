/*
 * Declares a runtime-retained annotation for annotation classes holding one AnnotationRetention
 * value, which defaults to RUNTIME when left unspecified.
 */
package app.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@AllowedTargets(AnnotationTarget.ANNOTATION_CLASS)
internal annotation class KotlinRetention(
    val value: AnnotationRetention = AnnotationRetention.RUNTIME
)
