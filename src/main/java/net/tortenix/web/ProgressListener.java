/*
 * Receives the cumulative bytes written and the total body length from ProgressRequestBody.
 */
package net.tortenix.web;

// 进度监听接口
public interface ProgressListener {
    void onProgress(long current, long total);
}
