// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): a native ad's layout kind.
package xyz.adscope.amps.ad.unified.inter;

public enum AMPSUnifiedPattern {
    AD_PATTERN_UNKNOWN, AD_PATTERN_VIDEO, AD_PATTERN_TEXT_IMAGE, AD_PATTERN_3_IMAGES
}
