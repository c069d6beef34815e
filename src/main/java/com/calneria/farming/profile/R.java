package com.calneria.farming.profile;

public final class R {
    private R() {
    }
}
