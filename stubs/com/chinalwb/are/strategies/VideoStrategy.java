// Stand-in for ARE's VideoStrategy (com.chinalwb.are, not served by Maven Central): uploads an inserted video
// and returns its URL.
package com.chinalwb.are.strategies;

import android.net.Uri;

public interface VideoStrategy {

    String uploadVideo(Uri uri);
}
