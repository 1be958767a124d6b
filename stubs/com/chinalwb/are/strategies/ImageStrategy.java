// Stand-in for ARE's ImageStrategy (com.chinalwb.are, not served by Maven Central): how an inserted image is
// uploaded; the stand-in editor inserts no images, so it asks nothing of it.
package com.chinalwb.are.strategies;

public interface ImageStrategy {
}
