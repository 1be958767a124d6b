package com.garlelio.absdk.amps;

public final class R {

    private R() {
        //no instance
    }
}
