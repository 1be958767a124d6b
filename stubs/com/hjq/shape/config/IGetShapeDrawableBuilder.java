// Stand-in for ShapeView's IGetShapeDrawableBuilder (com.hjq.shape, not served by Maven Central): a view that owns a
// ShapeDrawableBuilder.
package com.hjq.shape.config;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public interface IGetShapeDrawableBuilder {

    ShapeDrawableBuilder getShapeDrawableBuilder();
}
